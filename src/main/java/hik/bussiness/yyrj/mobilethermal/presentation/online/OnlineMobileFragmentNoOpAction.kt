/*
 * Zero-argument callback with an empty body, usable wherever a function value is required.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

internal object OnlineMobileFragmentNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
