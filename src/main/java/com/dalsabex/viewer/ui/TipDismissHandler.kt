/*
 * Dismisses an arrow tip dialog and then stores a true boolean flag through MmkvUtils.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.library.util.MmkvUtils
import hik.common.ui.uicommon.ArrowTipDialog

internal class TipDismissHandler(private val tipType: Int) : (ArrowTipDialog) -> Unit {
    fun dismissAndSaveTip(it: ArrowTipDialog) {
        it.dismiss()
        // A tipType of 0 sets the point-tips key. Every other value, negatives included, sets the
        // box-tips key.
        if (tipType == 0) {
            MmkvUtils.putBoolean("drawable_point_tips", true)
        } else {
            MmkvUtils.putBoolean("drawable_box_tips", true)
        }
    }

    override fun invoke(it: ArrowTipDialog) = dismissAndSaveTip(it)
}
