/*
 * Stateless singleton callback that just dismisses the given BottomDialog and does nothing more.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import hik.common.ui.uicommon.BottomDialog

internal object DismissDialogHandler : (BottomDialog) -> Unit {
    override fun invoke(dialog: BottomDialog) {
        dialog.dismiss()
    }
}
