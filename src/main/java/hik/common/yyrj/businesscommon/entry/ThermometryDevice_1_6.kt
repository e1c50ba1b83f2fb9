/*
 * Holds thermometry settings that Gson reads and writes under short one-letter JSON keys (e to q),
 * except enableTemperatureCompensate, which keeps its full name. Every parameter has a default, so
 * Kotlin gives the class a no-argument constructor. Gson can then create the object with these
 * defaults and overwrite only the keys present in the JSON. Implementing Serializable also lets
 * the whole object be passed through Java serialization.
 */
package hik.common.yyrj.businesscommon.entry

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ThermometryDevice_1_6(
    @SerializedName(value = "e")
    var emissivity: Float = 0.98f, //辐射率
    @SerializedName(value = "f")
    var distance: Float = 1f, //测距
    @SerializedName(value = "g")
    var alarmkey: Boolean = true, //温度报警key
    @SerializedName(value = "h")
    var alarm: Float = 37.5f, //温度报警
    @SerializedName(value = "i")
    var environmentTemperature: Int = 0, //环境温度
    @SerializedName(value = "j")
    var thermometryUnit: ThermometryUnitType_1_6 = ThermometryUnitType_1_6.ThermometryUnitTypeCelsius,//测温数据单位
    @SerializedName(value = "k")
    var enableCenterTem: Boolean = false,//中心温度
    @SerializedName(value = "l")
    var enableHighTem: Boolean = true,//最高温度
    @SerializedName(value = "m")
    var enableLowTem: Boolean = false,//最低温度
    @SerializedName(value = "n")
    var enableCustomPointTem: Boolean = false,//自定义点温度
    @SerializedName(value = "enableTemperatureCompensate")
    var enableTemperatureCompensate: Boolean = true,//温度补偿使能，默认为TRUE

    @SerializedName(value = "o")
    var presetInfoArray: List<ThermometryPresetInfo_1_6> = ArrayList(),//预置位
    @SerializedName(value = "p")
    var pseudoColor: PseudoColor_1_6 = PseudoColor_1_6.IronRed2,//热成像显示模式
    @SerializedName(value = "q")
    var thermalMode: ThermalMode_1_6 = ThermalMode_1_6.MODE_THERMAL,//模式
) : Serializable
