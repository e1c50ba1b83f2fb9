/*
 * Holds whether a key point is shown, its temperature and optional view position.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import hik.common.yyrj.businesscommon.thermometry.PointViewPosition

data class KeyPointInfo(var isShow: Boolean = false, var temperature: Float = 0.0f, var point: PointViewPosition? = null)
