/*
 * Callback contract for overlay edits on a page: a rectangle drawn, labels added, a color removed
 * or swapped, or everything cleared.
 */
package hik.business.yyrj.offlinethermal.widget

import android.graphics.RectF
import java.util.LinkedList

interface OverlayListener {
    fun onRemove(color: Int)
    fun onRectDrawn(page: Int, color: Int, rect: RectF)
    fun onColorChanged(page: Int, outColor: Int, inColor: Int)
    fun onClear()
    fun onLabelsAdded(page: Int, color: Int, labels: LinkedList<String>, rect: RectF)
}
