/*
 * Callback that hands a submitted name string to the fragment's setSelectedId; invoke forwards to
 * onNameSubmitted.
 */
package hik.business.yyrj.offlinethermal.presentation.online

internal class NameSubmitAction(private val fragment: OnlineReFragment) : (String) -> Unit {

    fun onNameSubmitted(name: String) {
        fragment.setSelectedId(name)
    }

    override fun invoke(name: String) {
        onNameSubmitted(name)
    }
}
