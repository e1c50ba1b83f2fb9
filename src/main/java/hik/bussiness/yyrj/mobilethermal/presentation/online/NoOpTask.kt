/*
 * A shared no-argument callback that does nothing, for places needing () -> Unit.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

object NoOpTask : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
