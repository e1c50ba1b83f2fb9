/*
 * Drops clicks that come within 500 ms of the last accepted one.
 */
package com.dalsabex.viewercommon.ext

import android.view.View

/**
 * 防抖动点击监听
 */
abstract class ThrottleClickListener(private val onThrottleClick: (view: View) -> Unit) :
    View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    companion object {
        private const val MIN_CLICK_DELAY_TIME = 500L
    }

    // 记录上次点击时间
    private var lastClickTime: Long = 0

    /**
     * lastClickTime starts at 0, so the first click passes, and it is reset only on accepted
     * clicks: clicks at 1000, 1400 and 1600 ms fire at 1000 and 1600.
     */
    override fun onClick(view: View) {
        // 防止快速点击
        if (System.currentTimeMillis() - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onThrottleClick(view)
            // 重置点击时间
            lastClickTime = System.currentTimeMillis()
            "onClick: 点击 $view"
        }else {
            "onThrottleClick: 重复点击 $view"
        }
    }
}
