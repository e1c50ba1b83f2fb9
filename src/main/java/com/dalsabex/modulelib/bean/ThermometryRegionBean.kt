/*
 * Serializable value holding a region's point, size and on/off flag, defaulting to zeros and off.
 */
package com.dalsabex.modulelib.bean

import android.graphics.Point
import android.util.Size
import java.io.Serializable

data class ThermometryRegionBean(
        val region: Point = Point(0, 0),
        val regionSize: Size = Size(0, 0),
        val enable: Boolean = false // 温度区域是否打开
) : Serializable
