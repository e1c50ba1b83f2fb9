package hik.business.yyrj.offlinethermal.presentation.offline

/**
 * Callback for a changed text value together with an index.
 */
interface ValueChangeListener {
    fun onValueChanged(text: String, index: Int)
}
