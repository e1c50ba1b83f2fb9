/*
 * Dialog confirm callback that moves the fragment to its device config step first, then dismisses
 * the dialog it was handed.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal class OnlineMobileFragmentConfirmCloseAction(
    private val fragment: OnlineMobileFragment,
) : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) {
        fragment.toHikThermalDeviceConfig()
        it.dismiss()
    }
}
