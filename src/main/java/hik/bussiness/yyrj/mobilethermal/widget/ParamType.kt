/*
 * Names which value SettingDialog edits, selecting its range checks and stepping.
 */
package hik.bussiness.yyrj.mobilethermal.widget

enum class ParamType {
  Emissivity,
  Distance,
  Temperature
}
