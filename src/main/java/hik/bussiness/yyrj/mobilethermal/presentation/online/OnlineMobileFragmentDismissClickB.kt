/*
 * Stateless dialog callback that only calls dismiss on the given bottom dialog.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object OnlineMobileFragmentDismissClickB : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) = it.dismiss()
}
