/*
 * A mutable holder for image and video adjustments. It nests a sight cursor bean and a bad point
 * bean, and each starts at point (0, 0).
 */
package com.dalsabex.modulelib.bean

import android.graphics.Point
import java.io.Serializable

data class ImageVideoAdjustBean(
    var imageFlipStyle: Int = 0,
    var corridor: Int = 0,
    var digitalZoom: Int = 0,
    var sightCursorBean: SightCursorBean = SightCursorBean(),
    var badPointBean: BadPointBean = BadPointBean()
) {

    /**
     * Each default instance builds its own Point, so beans made with the defaults never share one
     * mutable point.
     */
    data class BadPointBean(
        var enableCursor: Int = 0,
        var cursorShiftMode: Int = 0,
        var point: Point = Point(0, 0),
        var pointXShiftLeft: Int = 0,
        var pointXShiftRight: Int = 0,
        var pointYShiftUp: Int = 0,
        var pointYShiftDown: Int = 0,
        var pointDelete: Int = 0
    ) : Serializable

    /**
     * Holds only an Int enable flag and a position. Unlike BadPointBean, it has no shift or delete
     * fields.
     */
    data class SightCursorBean(
        var enableCursor: Int = 0,
        var point: Point = Point(0, 0)
    ) : Serializable
}
