/*
 * Forwards each name it receives, unchanged, to the fragment's setPageName.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

internal class OnlineMobileFragmentNameSetter(
    private val fragment: OnlineMobileFragment,
) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.setPageName(name)
    }
}
