/*
 * Describes one thermometry preset: its index (-1 until set), enable flag, point or frame type,
 * action, and either one point or a list of points.
 */
package hik.common.yyrj.businesscommon.entry

import java.util.ArrayList

data class ThermometryPresetInfo(
    var presetIndex: Int = -1, //预置位编号
    var isEnable: Boolean = false,//预置位使能
    var presetType: ThermometryPresetInfoType, //预置位类型
    var presetInfoActionType: PresetInfoActionType? = PresetInfoActionType.MODIFY,//动作类型
    var point: ThermalPoint?, //点测温
    var thermalRange: List<ThermalPoint> = ArrayList(),  //框测温

) {
}
