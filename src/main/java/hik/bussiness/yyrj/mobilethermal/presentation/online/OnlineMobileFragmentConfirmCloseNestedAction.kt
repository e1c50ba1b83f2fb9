/*
 * Dialog confirm callback: sends the fragment to its device config step, and only after that call
 * returns dismisses the given dialog.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal class OnlineMobileFragmentConfirmCloseNestedAction(
    private val fragment: OnlineMobileFragment,
) : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) {
        fragment.toHikThermalDeviceConfig()
        it.dismiss()
    }
}
