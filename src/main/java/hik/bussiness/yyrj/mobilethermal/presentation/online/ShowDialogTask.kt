/*
 * Resets the fragment's paused and capturing flags. It then builds a bottom dialog that cannot be
 * cancelled, with the negative button wired to SelectFirstTabAction and the positive button to
 * OnlineMobileFragmentConfirmCloseNestedAction, and stores it on the fragment. Finally it shows
 * whatever dialog getConnectStatus returns, if that is not null. Any exception is logged under the
 * OnlineMobileFragment tag and does not propagate.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.app.Dialog
import com.common.base.util.log.Logger
import hik.bussiness.yyrj.mobilethermal.ResStrings
import hik.bussiness.yyrj.mobilethermal.StyleRes
import hik.common.ui.uicommon.BottomDialog

internal class ShowDialogTask(private val fragment: OnlineMobileFragment) : () -> Unit {
    override fun invoke() {
        try {
            // The flags are cleared before the dialog is built, so they stay reset even if
            // building or showing the dialog throws.
            fragment.isPaused = false
            fragment.isCapturing = false

            fragment.setAlertDialog(
                BottomDialog(fragment.requireContext(), StyleRes.dialog)
                    .setTitleText(ResStrings.dialogTitle)
                    .setMessage(ResStrings.dialogContent)
                    .setNegativeText(ResStrings.dialogLeftText)
                    .setPositiveText(ResStrings.dialogRightText)
                    .setDialogCancelable(false)
                    .setNegativeClickListener(SelectFirstTabAction(fragment))
                    .setPositiveClickListener(OnlineMobileFragmentConfirmCloseNestedAction(fragment))
            )

            val dialog: Dialog? = fragment.getConnectStatus()
            dialog?.show()
        } catch (e: Exception) {
            Logger.e("OnlineMobileFragment", "navigateion$e")
        }
    }
}
