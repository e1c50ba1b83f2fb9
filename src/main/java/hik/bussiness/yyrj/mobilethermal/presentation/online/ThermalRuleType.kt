package hik.bussiness.yyrj.mobilethermal.presentation.online

internal enum class ThermalRuleType {
    THERMAL_PREVIEW,
    DEVICE_SETTING,
    TEMPERATURE_UNIT,
    THERMAL_RULE,
}
