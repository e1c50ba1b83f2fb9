/*
 * Zero-argument callback with an empty body, for places needing a function value.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

internal object OnlineMobileFragmentEmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
