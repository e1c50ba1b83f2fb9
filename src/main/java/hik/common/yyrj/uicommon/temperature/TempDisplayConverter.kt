package hik.common.yyrj.uicommon.temperature

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Fits a temperature to the precision its display mode (the module's temperature level) shows:
 * one decimal in the first level, whole degrees in the higher ones.
 */
object TempDisplayConverter {

    /** The number of decimals shown for a temperature in the given display mode. */
    @JvmStatic
    fun toAccuracy(temp: Float, displayMode: Int): Byte = if (displayMode == 0) 1 else 0

    /** The temperature rounded half up to the decimals of its display mode. */
    @JvmStatic
    fun toTemp(temp: Float, displayMode: Int): Float =
        BigDecimal(temp.toString()).setScale(toAccuracy(temp, displayMode).toInt(), RoundingMode.HALF_UP).toFloat()
}
