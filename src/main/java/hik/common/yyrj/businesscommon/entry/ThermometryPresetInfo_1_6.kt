/*
 * Holds one thermometry preset for Gson, whose fields are written under the keys "a" to "f"
 * instead of their property names.
 */
package hik.common.yyrj.businesscommon.entry

import com.google.gson.annotations.SerializedName

data class ThermometryPresetInfo_1_6(
  @SerializedName("a")
  var presetIndex: Int = -1,

  @SerializedName("b")
  var isEnable: Boolean = false,

  @SerializedName("c")
  var presetType: ThermometryPresetInfoType_1_6,


  @SerializedName("d")
  var presetInfoActionType: PresetInfoActionType_1_6? = PresetInfoActionType_1_6.MODIFY,

  @SerializedName("e")
  var point: ThermalPoint_1_6?,

  @SerializedName("f")
  var thermalRange: MutableList<ThermalPoint_1_6> = mutableListOf()
)
