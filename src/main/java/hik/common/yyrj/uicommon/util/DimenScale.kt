/*
 * Rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875 plus 0.5, so 8 px.
 */
package hik.common.yyrj.uicommon.util

import android.content.res.Resources

/**
 * Scales the dp sizes the dialogs lay out by hand to pixels of the device's screen.
 */
object DimenScale {

    @JvmStatic
    fun px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
