/*
 * Dismisses a TitleContentDialog, then runs the optional wrapped action with that dialog.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import hik.common.yyrj.uicommon.widget.TitleContentDialog

internal class DismissWidgetAndInvokeHandler(private val action: ((TitleContentDialog) -> Unit)?) :
    (TitleContentDialog) -> Unit {
    override fun invoke(dialog: TitleContentDialog) {
        dialog.dismiss()
        // A null action makes this a plain dismiss.
        action?.invoke(dialog)
    }
}
