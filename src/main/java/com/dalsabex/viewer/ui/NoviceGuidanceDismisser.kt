/*
 * A function object that, when invoked with a menu holder, stores "1" under the key
 * novice_guidance through MmkvUtils and then dismisses that menu.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.library.util.MmkvUtils
import hik.common.ui.uicommon.MobileMenuHolder

/**
 * 新手引导消失处理器
 * 处理新手引导的消失逻辑
 */
object NoviceGuidanceDismisser : (MobileMenuHolder) -> Unit {
    override fun invoke(menu: MobileMenuHolder) {
        dismissNoviceGuidance(menu)
    }

    /**
     * 消失新手引导
     * @param menu 菜单持有者
     */
    private fun dismissNoviceGuidance(menu: MobileMenuHolder) {
        MmkvUtils.putString("novice_guidance", "1")
        menu.dismiss()
    }
}
