/*
 * A callback that keeps the OfflineAlarmDialog passed at construction and dismisses it each time
 * it is invoked.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import hik.business.yyrj.offlinethermal.widget.OfflineAlarmDialog

internal class FunctionMenuDismissG(dialog: OfflineAlarmDialog) : Function0<Unit> {
    private val dialog: OfflineAlarmDialog
    init {
        this.dialog = dialog
    }

    override fun invoke() {
        dialog.dismiss()
    }
}
