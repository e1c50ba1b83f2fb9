/*
 * Reads a dimension resource through the app Context as a whole number of pixels.
 */
package com.dalsabex.library.util

import androidx.annotation.DimenRes

import com.dalsabex.library.AppContext

object DimenUtils {

    fun getDimensionPixelOffset2(@DimenRes id: Int): Int {
        val context = AppContext.getContext()
        context.resources.getDimension(id)
        // getDimensionPixelOffset truncates the pixel value toward zero, while
        // getDimensionPixelSize rounds it.
        val dimensionPixelOffset = context.resources.getDimensionPixelOffset(id)
        context.resources.getDimensionPixelSize(id)
        return dimensionPixelOffset
    }
}
