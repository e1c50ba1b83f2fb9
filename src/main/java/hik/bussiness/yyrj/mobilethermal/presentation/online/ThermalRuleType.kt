/*
 * Four thermal-related categories: preview, device setting, temperature unit and rule.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

enum class ThermalRuleType {
    THERMAL_PREVIEW,
    DEVICE_SETTING,
    TEMPERATURE_UNIT,
    THERMAL_RULE,
}
