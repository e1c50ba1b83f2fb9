package hik.common.yyrj.businesscommon.thermometry

import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.entry.getThermometryUnitType

/**
 * Maps the device's numeric codes to the network-device screens' palette and unit types.
 */
object ThermalValueMapper {

    /** The palette whose code is value; an unknown code falls back to HotWhite. */
    fun getPseudoColorByValue(value: Int): PaletteColor =
        PaletteColor.values().firstOrNull { it.value == value } ?: PaletteColor.HotWhite

    /** 0, 1 and 2 are Celsius, Fahrenheit and Kelvin; any other value is Celsius. */
    fun getThermometryUnitByValue(value: Byte): ThermometryUnitType = getThermometryUnitType(value.toInt())
}
