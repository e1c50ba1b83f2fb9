/*
 * Wraps an action as a BottomDialog callback that dismisses the dialog before running the action.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import hik.common.ui.uicommon.BottomDialog

internal class DismissAndInvokeHandler(private val action: (BottomDialog) -> Unit) : (BottomDialog) -> Unit {
    override fun invoke(dialog: BottomDialog) {
        dialog.dismiss()
        action(dialog)
    }
}
