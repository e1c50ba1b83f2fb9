/*
 * Stores the confirmed comment text in the view model's remarkText. If the function menu exists,
 * its comment icon is turned on for non-empty text and off for empty text.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

internal class SaveCommentAction(fragment: OffLineFragment) : Function1<String, Unit> {
    private val fragment: OffLineFragment
    init {
        this.fragment = fragment
    }

    override fun invoke(it: String) {
        fragment.offLineViewModel.remarkText = it
        val functionMenu =
            fragment.offLineBinding.functionMenu
        if (functionMenu != null) {
            functionMenu.setCommentIconStatus(it.length > 0)
        }
    }
}
