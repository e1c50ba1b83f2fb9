package hik.business.yyrj.offlinethermal.presentation.online

/**
 * Thermal functions the online screen can show.
 */
enum class ThermalFunctionType {
    THERMAL_PREVIEW, // 测温预览
    DEVICE_SETTING, // 设备设置
    TEMPERATURE_UNIT, // 温度单位
    PSEUDO, // 伪彩
    THERMAL_RULE, // 测温规则
    MICPHONE // 麦克风
}
