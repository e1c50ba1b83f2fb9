/*
 * Plain float formulas with no rounding, so results carry float precision error.
 */
package com.dalsabex.modulelib.temperature

/**
 * Converts temperatures between Celsius, Fahrenheit and Kelvin.
 */
object TemperatureConverter {

    /**
     * For example, 100 C gives 100 * 9 / 5 + 32 = 212 F.
     */
    fun celsiusToFahrenheit(celsius: Float): Float = celsius * 9f / 5f + 32f

    fun celsiusToKelvin(celsius: Float): Float = celsius + 273.15f

    fun fahrenheitToCelsius(fahrenheit: Float): Float = (fahrenheit - 32f) * 5f / 9f

    fun kelvinToCelsius(kelvin: Float): Float = kelvin - 273.15f
}
