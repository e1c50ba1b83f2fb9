/*
 * Reports the screen size and the status bar height from the system Resources, which describe the
 * whole display rather than any app window.
 */
package com.dalsabex.library.util

import android.content.res.Resources

object ScreenUtils {
    /**
     * Both sizes are read once, when the object is first used, so later changes such as rotation
     * are not picked up.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val screenHeight = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun getScreenWidth(): Int {
        return screenWidth;
    }

    /**
     * @return 状态栏高度. 无法获取时返回0;
     */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such framework dimen exists.
        return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
    }
}
