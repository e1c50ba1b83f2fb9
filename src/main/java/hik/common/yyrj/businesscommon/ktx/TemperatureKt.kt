/*
 * Converts temperatures between Celsius, Fahrenheit and Kelvin in Float and Int forms; it also has
 * two helpers that return the same failure string resource.
 */
package hik.common.yyrj.businesscommon.ktx

import android.content.Context
import hik.common.yyrj.businesscommon.R

fun Context.getDealWithFailureHint(errorCode: Int): String {
    return getString(R.string.ToDealWithFailure)
}

fun Context.getDealWithFailureText(errorCode: Int): String {
    return getString(R.string.ToDealWithFailure)
}

/**
 * 摄氏度 -> 华氏度
 */
fun toFahrenheit(base: Float): Float {
    // The value is computed as Double and narrowed to Float, so 37 gives 98.6.
    return (base * 1.8 + 32.0).toFloat()
}

fun toFahrenheitInt(base: Int): Int {
    // Integer division truncates: 37 gives 333 / 5 = 66, plus 32 = 98 rather than 98.6.
    return base * 9 / 5 + 32
}

fun toKelvin(base: Float): Float {
    return (base + 273.15).toFloat()
}

fun toKelvinInt(base: Int): Int {
    return base + 273
}

fun kelvinToCelsius(base: Float): Float {
    return (base - 273.15).toFloat()
}

/**
 * 华氏度 -> 摄氏度
 */
fun toCelsius(base: Float): Float {
    return ((base - 32.0) / 1.8).toFloat()
}
