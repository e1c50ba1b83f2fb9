/*
 * Both getters go through round, so the sign always matches the magnitude that is shown.
 */
package hik.common.yyrj.uicommon.temperature

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Splits a temperature into its sign and its magnitude at one decimal, for labels that show the
 * sign apart. roundingType 0 truncates toward zero; any other value rounds half up.
 */
object TemperatureConverter {

    /**
     * toString hands BigDecimal the float's short decimal text; -0.04 rounds to 0.0 in either mode
     * and shows '+', while -0.05 rounded half up becomes -0.1 and shows '-'.
     */
    private fun round(temp: Float, roundingType: Int): BigDecimal =
        BigDecimal(temp.toString()).setScale(1, if (roundingType == 0) RoundingMode.DOWN else RoundingMode.HALF_UP)

    /** '-' for a temperature below zero once rounded, '+' otherwise. */
    @JvmStatic
    fun getPrefix(temp: Float, roundingType: Int): Char =
        if (round(temp, roundingType).signum() < 0) '-' else '+'

    /** The rounded temperature without its sign. */
    @JvmStatic
    fun getTemp(temp: Float, roundingType: Int): Float = round(temp, roundingType).abs().toFloat()
}
