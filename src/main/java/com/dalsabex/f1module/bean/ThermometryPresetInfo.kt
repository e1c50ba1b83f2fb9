/*
 * A mutable preset record that starts with index -1 and disabled, with no point and an empty range
 * list.
 */
package com.dalsabex.f1module.bean

import android.graphics.PointF

data class ThermometryPresetInfo(
    var presetIndex: Int = -1,
    var isEnable: Boolean = false,
    var presetType: Int = 0,
    var presetInfoActionType: Int = 1,
    var point: PointF? = null,
    var thermalRange: MutableList<PointF> = mutableListOf()
)
