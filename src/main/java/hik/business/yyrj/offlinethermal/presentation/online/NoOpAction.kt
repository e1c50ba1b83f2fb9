package hik.business.yyrj.offlinethermal.presentation.online

/**
 * Action that does nothing when invoked.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
