/*
 * A dialog callback that stores "1" under the "agc_guide" key through MmkvUtils and then dismisses
 * the dialog it was given.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import com.dalsabex.library.util.MmkvUtils

import hik.common.ui.uicommon.UiDialog

internal object AgcGuideConfirm : Function1<UiDialog, Unit> {
    override fun invoke(t: UiDialog) {
        MmkvUtils.putString("agc_guide", "1")
        t.dismiss()
    }
}
