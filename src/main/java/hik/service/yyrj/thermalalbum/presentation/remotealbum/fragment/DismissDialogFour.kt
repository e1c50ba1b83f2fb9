/*
 * Stateless singleton that works as a (BottomDialog) -> Unit and closes the dialog it is given.
 */
package hik.service.yyrj.thermalalbum.presentation.remotealbum.fragment

import hik.common.ui.uicommon.BottomDialog

object DismissDialogFour : (BottomDialog) -> Unit {
    override fun invoke(dialog: BottomDialog) {
        dismissDialog(dialog)
    }

    private fun dismissDialog(dialog: BottomDialog) {
        dialog.dismiss()
    }

}
