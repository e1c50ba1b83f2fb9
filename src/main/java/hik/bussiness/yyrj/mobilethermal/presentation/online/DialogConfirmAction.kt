/*
 * Confirm handler for a top tip dialog, usable as a (TopTipDialog) -> Unit listener: it shows the
 * fragment's hint, then dismisses the dialog.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.bussiness.yyrj.mobilethermal.ResStrings
import hik.common.ui.uicommon.TopTipDialog

internal class DialogConfirmAction(private val fragment: OnlineMobileFragment) :
    (TopTipDialog) -> Unit {
    override fun invoke(p1: TopTipDialog) {
        onDialogConfirm(p1)
    }

    fun onDialogConfirm(dialog: TopTipDialog) {
        fragment.showHint(ResStrings.hintTitle, ResStrings.hintMessage)
        dialog.dismiss()
    }
}
