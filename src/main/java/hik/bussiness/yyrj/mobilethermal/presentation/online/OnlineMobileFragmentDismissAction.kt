/*
 * Dialog callback whose only effect is to dismiss the bottom dialog passed in.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object OnlineMobileFragmentDismissAction : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) = it.dismiss()
}
