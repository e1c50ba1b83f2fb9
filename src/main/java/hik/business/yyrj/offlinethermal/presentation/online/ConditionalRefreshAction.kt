/*
 * Calls OnlineReFragment.onReconnect for the fragment only if shouldRefresh was true at
 * construction, otherwise nothing.
 */
package hik.business.yyrj.offlinethermal.presentation.online

internal class ConditionalRefreshAction(
    private val shouldRefresh: Boolean,
    private val fragment: OnlineReFragment
) : () -> Unit {
    override fun invoke() {
        if (shouldRefresh) OnlineReFragment.onReconnect(fragment)
    }
}
