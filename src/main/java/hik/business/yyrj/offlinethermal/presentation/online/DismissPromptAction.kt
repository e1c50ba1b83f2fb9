/*
 * Public singleton callback that dismisses the passed BottomDialog, with invoke delegating to
 * dismissDialog.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

object DismissPromptAction : (BottomDialog) -> Unit {
    fun dismissDialog(dialog: BottomDialog) {
        dialog.dismiss()
    }

    override fun invoke(dialog: BottomDialog) {
        dismissDialog(dialog)
    }
}
