/*
 * Two alternative modes, TEMP_MODE and AGC_MODE; no behaviour is attached here.
 */
package hik.business.yyrj.offlinethermal.widget

enum class ThermalMode2 {
    TEMP_MODE,
    AGC_MODE
}
