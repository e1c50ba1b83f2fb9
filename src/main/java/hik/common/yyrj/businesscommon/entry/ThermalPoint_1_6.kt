package hik.common.yyrj.businesscommon.entry

import com.google.gson.annotations.SerializedName

/**
 * A measuring point of a ThermometryPresetInfo_1_6. Like the preset's own fields, x and y are
 * kept under one-letter Gson keys.
 */
data class ThermalPoint_1_6(
  @SerializedName("a")
  var x: Short,

  @SerializedName("b")
  var y: Short
)
