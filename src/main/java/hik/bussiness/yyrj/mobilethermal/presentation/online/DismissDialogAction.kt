/*
 * A stateless single shared object whose only action is to dismiss the bottom dialog it is invoked
 * with.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object DismissDialogAction : (BottomDialog) -> Unit {
    override fun invoke(p1: BottomDialog) {
        dismissDialog(p1)
    }

    fun dismissDialog(dialog: BottomDialog) {
        dialog.dismiss()
    }
}
