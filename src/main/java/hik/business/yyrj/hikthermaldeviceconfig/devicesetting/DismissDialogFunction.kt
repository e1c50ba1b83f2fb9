/*
 * Stateless callback object that only dismisses the BottomDialog it receives.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import hik.common.ui.uicommon.BottomDialog

internal object DismissDialogFunction : (BottomDialog) -> Unit {
    override fun invoke(dialog: BottomDialog) {
        dialog.dismiss()
    }
}
