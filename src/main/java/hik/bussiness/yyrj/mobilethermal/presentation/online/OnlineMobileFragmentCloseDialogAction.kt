/*
 * Dialog callback that only dismisses the bottom dialog it is handed.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object OnlineMobileFragmentCloseDialogAction : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) = it.dismiss()
}
