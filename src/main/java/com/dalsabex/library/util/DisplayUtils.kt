/*
 * Uses the system display metrics, and adding 0.5 before truncation rounds the result. For
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
 */
package com.dalsabex.library.util

import android.content.res.Resources

object DisplayUtils {

    /**
     * Converts dp to pixels with the screen density, rounding to the nearest pixel.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
