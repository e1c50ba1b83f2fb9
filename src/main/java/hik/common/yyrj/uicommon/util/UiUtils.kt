package hik.common.yyrj.uicommon.util

import android.content.res.Resources

/**
 * Screen-unit conversion for code that sizes windows without a view at hand.
 */
object UiUtils {

    /** dp to whole pixels with the system display metrics. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
