/*
 * Each extension passes its receiver as the first argument to the top-level function of the same
 * name and adds no logic, so results match the plain calls exactly.
 */
package hik.common.yyrj.businesscommon.ktx

import hik.common.yyrj.businesscommon.entry.ThermometryUnitType

/*
 * Receiver forms of the temperature helpers of TemperatureKt and TemperatureTime, as most callers
 * write them.
 */

fun Float.formatOneDecimal(): String = formatOneDecimal(this)

/**
 * The inner call resolves to the two-argument top-level function, because the receiver form takes
 * only one argument.
 */
fun ThermometryUnitType.convertFromCelsius(temperature: Float): Float = convertFromCelsius(this, temperature)

fun ThermometryUnitType.convertIntTemperature(temperature: Int): Int = convertIntTemperature(this, temperature)

fun Float.toFahrenheit(): Float = toFahrenheit(this)

fun Float.toKelvin(): Float = toKelvin(this)

fun Float.toCelsius(): Float = toCelsius(this)

fun Float.kelvinToCelsius(): Float = kelvinToCelsius(this)

fun Int.toFahrenheitInt(): Int = toFahrenheitInt(this)

fun Int.toKelvinInt(): Int = toKelvinInt(this)

/**
 * The Int receiver is the ThermometryUnitType value, the same as unitSuffix's argument.
 */
fun Int.unitSymbol(): String = unitSymbol(this)

/** The unit sign for a ThermometryUnitType value: ℃, ℉, or K for any other. */
fun unitSuffix(type: Int): String = unitSymbol(type)
