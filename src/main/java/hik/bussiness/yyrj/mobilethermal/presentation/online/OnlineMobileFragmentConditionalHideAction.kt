/*
 * Hides the fragment's panel on each call, but only if the flag given at construction is true.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

internal class OnlineMobileFragmentConditionalHideAction(
    private val enabled: Boolean,
    private val fragment: OnlineMobileFragment,
) : () -> Unit {
    override fun invoke() {
        if (enabled) fragment.hidePanel()
    }
}
