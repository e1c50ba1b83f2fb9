/*
 * Declares three dialog kinds: Emissivity, Distance and Temperature.
 */
package hik.business.yyrj.offlinethermal.widget

enum class DialogType {
    Emissivity, Distance, Temperature
}
