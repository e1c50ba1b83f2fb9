/*
 * Writes the string "1" under the novice_guidance key in MMKV before dismissing the menu holder it
 * is given.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import com.dalsabex.library.util.MmkvUtils
import hik.common.ui.uicommon.MobileMenuHolder

/**
 * 记录新手引导已展示，并关闭弹窗。
 */
internal object OnlineMobileFragmentNoviceGuideDismiss : (MobileMenuHolder) -> Unit {
    override fun invoke(it: MobileMenuHolder) {
        MmkvUtils.putString("novice_guidance", "1")
        it.dismiss()
    }
}
