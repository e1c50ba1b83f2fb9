/*
 * Holds one preset entry; presetType and point have no defaults, so every caller must pass them,
 * while presetIndex starts at -1 and the nullable action starts at MODIFY.
 */
package hik.common.yyrj.businesscommon.thermometry

data class ThermometryPresetInfo (
    var presetIndex: Int = -1,                                              //预置点编号
    var isEnable: Boolean = false,                                          //预置点使能
    var presetType: ThermometryPresetType,                                  //测温框类型：点或者框
    var presetInfoActionType: EditAction? = EditAction.MODIFY,                     //编辑action类型
    var point: PlayItem?,                                             //点测温属性
    var thermalRange: List<PlayItem> = ArrayList()                                  //测温范围
)
