/*
 * Callback contract that reports a page change, or a point position being checked or unchecked on
 * a given page.
 */
package hik.business.yyrj.offlinethermal.widget

import hik.common.yyrj.businesscommon.thermometry.PointViewPosition

interface ScaleListener {
    fun onPageChanged(page: Int)
    fun onItemSelected(
        page: Int,
        pointViewPosition: PointViewPosition,
        checkState: Boolean
    )
}
