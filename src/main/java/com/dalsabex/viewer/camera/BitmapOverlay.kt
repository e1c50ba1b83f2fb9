/*
 * Draws an overlay view's bitmap onto a background bitmap at the spot where the overlay sits on
 * screen, turning screen offsets into background-bitmap pixels before WatermarkUtils draws it.
 */
package com.dalsabex.viewer.camera

import android.graphics.Bitmap
import android.view.View
import com.dalsabex.library.util.WatermarkUtils

object BitmapOverlay {
    
    fun mergeBitmaps(
        firView: View,
        firBitmap: Bitmap,
        agcView: View,
        agcBitmap: Bitmap
    ): Bitmap {
        val loc = IntArray(2)
        firView.getLocationOnScreen(loc)
        val bgX = loc[0]
        val bgY = loc[1]

        // loc is reused, so the background's coordinates must be copied out before this call
        // overwrites them.
        agcView.getLocationOnScreen(loc)
        val imgX = loc[0]
        val imgY = loc[1]

        // Bitmap pixels per view pixel, taken from widths and also used vertically: a 1080-wide
        // bitmap in a 540-wide view gives 2, so an overlay 30 px to the right lands at x 60.
        val ratio = firBitmap.width.toFloat() / firView.width
        val x = (imgX - bgX) * ratio
        val y = (imgY - bgY) * ratio

        return WatermarkUtils.drawImageWatermark(
            firBitmap,
            offsetX = x,
            offsetY = y,
            watermark = agcBitmap,
            scale = ratio,
        )
    }
}
