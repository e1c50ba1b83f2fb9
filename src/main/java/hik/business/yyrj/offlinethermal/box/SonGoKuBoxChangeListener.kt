/*
 * Callbacks for a box's inner-rectangle updates and gesture release.
 */
package hik.business.yyrj.offlinethermal.box

import android.graphics.RectF

interface SonGoKuBoxChangeListener{

    fun onBoxChanged(point: RectF)

    fun onBoxReleased()

}
