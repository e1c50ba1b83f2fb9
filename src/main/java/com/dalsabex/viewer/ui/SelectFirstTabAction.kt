/*
 * Dismisses the given bottom dialog, then, if the fragment's tab layout has any child view,
 * selects its first tab.
 */
package com.dalsabex.viewer.ui

import hik.common.ui.uicommon.BottomDialog

/**
 * 选择第一个标签页动作
 * 关闭对话框并选中第一个标签页
 */
class SelectFirstTabAction(private val fragment: ViewerFragment) : (BottomDialog) -> Unit {
    override fun invoke(dialog: BottomDialog) {
        dialog.dismiss()
        if (fragment.binding.tabLayout.childCount > 0) {
            fragment.binding.tabLayout.getTabAt(0)!!.select()
        }
    }
}
