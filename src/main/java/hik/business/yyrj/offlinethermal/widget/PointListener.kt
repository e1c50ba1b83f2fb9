/*
 * Callbacks for a point that moved, given by index, and a rectangle that was updated.
 */
package hik.business.yyrj.offlinethermal.widget

import android.graphics.RectF

interface PointListener {

    fun onPointMoved(n: Int, rectF: RectF)
    fun onRectUpdated(rectF: RectF)

}
