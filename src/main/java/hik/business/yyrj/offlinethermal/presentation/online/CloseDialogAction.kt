/*
 * Singleton callback that closes the BottomDialog passed in, with invoke delegating straight to
 * dismissDialog.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object CloseDialogAction : (BottomDialog) -> Unit {
    fun dismissDialog(dialog: BottomDialog) {
        dialog.dismiss()
    }

    override fun invoke(dialog: BottomDialog) {
        dismissDialog(dialog)
    }
}
