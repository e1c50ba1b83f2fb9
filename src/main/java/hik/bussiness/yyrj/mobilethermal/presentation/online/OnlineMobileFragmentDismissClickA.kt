/*
 * Stateless dialog callback that just dismisses the bottom dialog it receives.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import hik.common.ui.uicommon.BottomDialog

internal object OnlineMobileFragmentDismissClickA : (BottomDialog) -> Unit {
    override fun invoke(it: BottomDialog) = it.dismiss()
}
