/*
 * Converts a dip value to whole pixels using the font-scaled density, rounding halves up.
 */
package hik.business.yyrj.offlinethermal.widget

import android.content.Context

fun Context.dipToPx(dipValue: Float): Int {
    val scale = resources.displayMetrics.scaledDensity
    return (dipValue * scale + 0.5f).toInt()
}
