/*
 * Callback for redraw events: a color at a point, a region, text labels with positions, and
 * clearing.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import android.graphics.RectF

import java.util.LinkedList

interface DrawCallback {
  fun onColorChanged(x: Int, y: Int, color: Int)

  fun onRegionChanged(x: Int, y: Int, regionPosition: RectF?)

  fun onDrawLabels(
    startX: Int,
    startY: Int,
    strings: LinkedList<String>?,
    positions: RectF?
  )

  fun onClear()
}
