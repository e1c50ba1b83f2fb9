/*
 * One marked temperature point: whether shown, its reading, and its position.
 */
package hik.bussiness.yyrj.mobilethermal.offline

import hik.common.yyrj.businesscommon.thermometry.PointViewPosition

data class KeyPointInfo(
    val isShow:Boolean = false,
    val temperature: Float = 0.0f,
    val point: PointViewPosition? = null
)
