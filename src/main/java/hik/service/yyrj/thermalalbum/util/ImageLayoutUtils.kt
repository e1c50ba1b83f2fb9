/*
 * Sets both sides of a layout's size from the screen's pixel size and an image's size; a zero or
 * negative image size changes nothing.
 */
package hik.service.yyrj.thermalalbum.util

import android.content.Context
import android.view.ViewGroup

/** Sizes a view to show a picture of the given size whole on the screen, keeping its aspect ratio (written from its caller, AlbumHorizontalFragment). */
object ImageLayoutUtils {
    fun fit(context: Context, params: ViewGroup.LayoutParams, imageWidth: Int, imageHeight: Int) {
        if (imageWidth <= 0 || imageHeight <= 0) return
        // The ratios are compared by cross-multiplying in Long, which needs no division and cannot
        // overflow Int. On a 1080 by 1920 screen, a 4000 by 3000 image gets 1080 by 810, and a
        // 1000 by 3000 image gets 640 by 1920.
        val metrics = context.resources.displayMetrics
        // The picture takes the full width, unless its height would then not fit the screen.
        if (metrics.widthPixels.toLong() * imageHeight <= metrics.heightPixels.toLong() * imageWidth) {
            params.width = metrics.widthPixels
            params.height = (metrics.widthPixels.toLong() * imageHeight / imageWidth).toInt()
        } else {
            params.height = metrics.heightPixels
            params.width = (metrics.heightPixels.toLong() * imageWidth / imageHeight).toInt()
        }
    }
}
