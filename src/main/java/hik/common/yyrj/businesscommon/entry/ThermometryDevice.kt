package hik.common.yyrj.businesscommon.entry

import java.io.Serializable

/*
* 热成像的配置信息
* */

data class ThermometryDevice constructor(
    var emissivity: Float = 0.98f,//发射率
    var distance: Float = 1f,//距离
    var alarmkey: Boolean = false,
    var alarm: Float = 37.5f,//告警机温值
    var environmentTemperature: Int = 0,
    var thermometryUnit: ThermometryUnitType = ThermometryUnitType.ThermometryUnitTypeCelsius,//测温单位
    var enableCenterTem: Boolean = false,//开启中心测温
    var enableHighTem: Boolean = true,//开启最高温
    var enableLowTem: Boolean = false,//开启最低温
    var enableCustomPointTem: Boolean = false,
    var enableTemperatureCompensate: Boolean = true,
    var presetInfoArray: MutableList<ThermometryPresetInfo> = mutableListOf(),
    var pseudoColor: PseudoColor = PseudoColor.IronRed2,//伪彩色
    var thermalMode: ThermalMode = ThermalMode.MODE_THERMAL//热成像模式
) : Serializable {

}
