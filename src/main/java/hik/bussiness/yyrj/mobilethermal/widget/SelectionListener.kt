/*
 * Callback for mode changes and for point selection with position and visibility.
 */
package hik.bussiness.yyrj.mobilethermal.widget

import hik.common.yyrj.businesscommon.thermometry.PointViewPosition

interface SelectionListener {
  fun onModeChanged(mode: Int)

  fun onPointSelected(
    mode: Int,
    pointViewPosition: PointViewPosition?,
    isShow: Boolean
  )
}
