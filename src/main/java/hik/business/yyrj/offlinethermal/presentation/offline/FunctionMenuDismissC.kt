/*
 * A callback that keeps the PopupMenuDialog passed at construction and dismisses it each time it
 * is invoked.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import hik.business.yyrj.offlinethermal.widget.PopupMenuDialog

internal class FunctionMenuDismissC(dialog: PopupMenuDialog) : Function0<Unit> {
    private val dialog: PopupMenuDialog
    init {
        this.dialog = dialog
    }

    override fun invoke() {
        dialog.dismiss()
    }
}
