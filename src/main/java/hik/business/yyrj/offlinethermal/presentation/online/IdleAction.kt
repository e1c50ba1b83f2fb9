/*
 * Singleton no-argument callback whose invoke body is empty.
 */
package hik.business.yyrj.offlinethermal.presentation.online

internal object IdleAction : () -> Unit {
    override fun invoke() {}
}
