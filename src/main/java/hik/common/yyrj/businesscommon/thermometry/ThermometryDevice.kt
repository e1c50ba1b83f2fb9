package hik.common.yyrj.businesscommon.thermometry

import hik.common.yyrj.businesscommon.entry.ThermometryUnitType

/**
 * 表示设备支持的测温属性信息，分别有发射率、距离、环境温度、温度单位，各个功能开关等信息分别有。
 */
data class ThermometryDevice(
    var emissivity: Float = 0.0F,                                //发射率
    var distance: Float = 0.0F,                                  //距离
    var environmentTemperature: Int = 0,                         //环境温度
    var thermometryUnit: ThermometryUnitType = ThermometryUnitType.ThermometryUnitTypeCelsius,     //温度单位
    var enableCenterTem: Boolean = false,                        //中心点测温
    var enableHighTem: Boolean = false,                          //最高点测温
    var enableLowTem: Boolean = false,                           //最低点测温
    var presetInfoArray: MutableList<ThermometryPresetInfo> = ArrayList(),               //测温框配置信息
    var pseudoColor: PaletteColor = PaletteColor.HotWhite,       //伪彩配置
    var pseudoColorArray: MutableList<PaletteColor> = ArrayList(),                        //伪彩列表
    var thermalMode: ThermalMode = ThermalMode.MODE_THERMAL,     //热成像模式
    var isShowThermalModel: Boolean = true,                      //是否显示热图像
    var isShowThermalRegionModel: Boolean = true,                //区域测温
    var visiblePercent: Int = 0,                                 //可见光
    var blendingEnable: Boolean = false,                         //融合
    var allString: String = ""
)
