/*
 * Converts dp to pixels with rounding and reads the default display's width in pixels.
 */
package com.hikvision.thermal.presentation.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import app.util.DebugLog

fun Context.dpToPx(dp: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding half with the sign of dp, then truncating, rounds away from zero: at density 2.0, 3.3
    // dp gives 7 and -3.3 dp gives -7.
    return (dp * scale + 0.5f * if (dp >= 0) 1 else -1).toInt()
}

fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    //获取当前屏幕的分辨率
    val disMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(disMetrics)
    DebugLog.logDebug("屏幕宽度（不包含导航栏）：" + disMetrics.widthPixels + " px")
    return disMetrics.widthPixels
}
