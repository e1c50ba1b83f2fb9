/*
 * Turns a raw temperature and an offline picture's range settings into display text, and formats
 * range tips and decimal strings. classifyTemperature compares a value with four limits, each
 * taken from the picture's extended general info when both flags are 1 and otherwise derived from
 * the configured low and high. formatRangeText uses that status to choose a plain, '~', '<' or '>'
 * form. ensureTempRange fills an all-zero range from the range index and writes it back into the
 * picture info, so later reads of the same object see the filled values. The tip formatters
 * rewrite the literal Celsius defaults -20 and 550 in a template into the chosen unit.
 */
package hik.common.yyrj.businesscommon.thermometry

import android.annotation.SuppressLint
import com.dalsabex.thermallib.OfflinePicInfoV2
import hik.common.yyrj.businesscommon.entry.OneOfflinePicInfo
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.convertFromCelsius
import hik.common.yyrj.businesscommon.ktx.convertIntTemperature
import hik.common.yyrj.businesscommon.ktx.formatOneDecimal
import hik.common.yyrj.businesscommon.ktx.toFahrenheit
import hik.common.yyrj.businesscommon.ktx.toKelvin
import hik.common.yyrj.businesscommon.ktx.unitSuffix
import java.math.BigDecimal

/**
 * Outer low limit: a value below it is LOW_OVER. Without device info it is low minus 10, so low
 * -20 gives -30.
 */
fun getUnderLowLimit(
    low: Float,
    picInfo: OfflinePicInfoV2,
) = if (picInfo.hasExtendInfoFlag.toInt() == 1 && picInfo.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1) {
    picInfo.offLineExtendInfo.extendGeneralInto.underMinRangeTemp
} else {
    low - 10
}

/**
 * Inner low limit, 5 below low by default, so low -20 gives -25. A value under it but not under
 * the outer limit is LOW.
 */
fun getLowLimit(low: Float, picInfo: OfflinePicInfoV2) =
    if (picInfo.hasExtendInfoFlag.toInt() == 1 && picInfo.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1) {
        picInfo.offLineExtendInfo.extendGeneralInto.minRangeTemp
    } else {
        low - 5
    }

// Rounds to a multiple of 5, using the truncated doubled value
fun roundToNearestFive(temperature: Float): Float {
    // Doubling and then dividing by 10 is the same as dividing by 5, and the digit left in scaled
    // % 10 decides whether to round up. For example, 153.4 → 306 → remainder 6 → 31 → 155, while
    // 157.3 → 314 → 31 → 155.
    val scaled = (temperature * 2).toInt()
    val resultHalf = if (scaled % 10 >= 5) {
        scaled / 10 + 1
    } else {
        scaled / 10
    }
    return (resultHalf * 5).toFloat()
}

/**
 * Inner high limit: high plus 2% of the span, rounded to a multiple of 5. For high 150 and low
 * -20, 150 + 3.4 = 153.4, which rounds to 155. The division is done in Float because high is
 * Float.
 */
fun getHighLimit(high: Float, low: Float, picInfo: OfflinePicInfoV2) =
    if (picInfo.hasExtendInfoFlag.toInt() == 1 && picInfo.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1) {
        picInfo.offLineExtendInfo.extendGeneralInto.maxRangeTemp
    } else {
        roundToNearestFive(high + (high - low) * 1 / 50)
    }

/**
 * Outer high limit: high plus 5% of the span, rounded. For 150 and -20, 150 + 8.5 = 158.5 → 317 →
 * 160, and values above it are HIGH_OVER.
 */
fun getOverHighLimit(high: Float, low: Float, picInfo: OfflinePicInfoV2) =
    if (picInfo.hasExtendInfoFlag.toInt() == 1 && picInfo.offLineExtendInfo.hasGeneralInfoFlag.toInt() == 1) {
        picInfo.offLineExtendInfo.extendGeneralInto.aboveMaxRangeTemp
    } else {
        roundToNearestFive(high + (high - low) * 1 / 20)
    }

/**
 * The comparisons are strict, so a value exactly on a limit falls into the milder class. With the
 * defaults for -20..150, -25 is IN_RANGE, -30 is LOW and 160 is HIGH.
 */
fun classifyTemperature(temperature: Float, offlinePicInfo: OfflinePicInfoV2): RangeStatus {
    val low = offlinePicInfo.tempCtrlCfgExtData.temprangeLowTemperature
    return when {
        // The low limits are checked first, so the high branch is reached only when the value is
        // not below the inner low limit.
        temperature < getLowLimit(low, offlinePicInfo) -> {
            if (temperature < getUnderLowLimit(low, offlinePicInfo)) {
                RangeStatus.LOW_OVER
            } else {
                RangeStatus.LOW
            }
        }

        temperature > getHighLimit(
            offlinePicInfo.tempCtrlCfgExtData.temprangeHighTemperature,
            offlinePicInfo.tempCtrlCfgExtData.temprangeLowTemperature,
            offlinePicInfo
        ) -> {
            if (temperature > getOverHighLimit(
                    offlinePicInfo.tempCtrlCfgExtData.temprangeHighTemperature,
                    offlinePicInfo.tempCtrlCfgExtData.temprangeLowTemperature,
                    offlinePicInfo
                )
            ) {
                RangeStatus.HIGH_OVER
            } else {
                RangeStatus.HIGH
            }
        }

        else -> RangeStatus.IN_RANGE
    }
}

fun formatRangeText(
    temperature: Float,
    prefixString: String,
    offlinePicInfoV2: OfflinePicInfoV2,
    type: ThermometryUnitType?
): String {
    // Equal ends mean there is no usable range. ensureTempRange must run before
    // classifyTemperature, which reads these fields, and it only changes them when both are 0.
    if (offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature == offlinePicInfoV2.tempCtrlCfgExtData.temprangeHighTemperature) {
        ensureTempRange(offlinePicInfoV2)
    }
    // An explicit type wins; otherwise the picture's own tempUnit decides the unit.
    val unitType = type ?: unitTypeFromInfo(offlinePicInfoV2)
    val unitSymbol = unitSuffix(unitType.value)

    return when (classifyTemperature(temperature, offlinePicInfoV2)) {
        RangeStatus.IN_RANGE -> {
            val value = unitType.convertFromCelsius(temperature)
            "$prefixString${value.formatOneDecimal()}$unitSymbol"
        }

        // Values between the inner and outer limits are shown with a leading '~'.
        RangeStatus.LOW, RangeStatus.HIGH -> {
            val value = unitType.convertFromCelsius(temperature)
            "$prefixString~${value.formatOneDecimal()}$unitSymbol"
        }

        // Past an outer limit the reading itself is not shown. The text is '<' or '>' followed by
        // the limit, so 170 with the defaults gives '>' and 160 converted to the unit.
        RangeStatus.LOW_OVER -> {
            val limit = getUnderLowLimit(
                offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature,
                offlinePicInfoV2
            )
            "$prefixString<${unitType.convertFromCelsius(limit).formatOneDecimal()}$unitSymbol"
        }

        RangeStatus.HIGH_OVER -> {
            val limit = getOverHighLimit(
                offlinePicInfoV2.tempCtrlCfgExtData.temprangeHighTemperature,
                offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature,
                offlinePicInfoV2
            )
            "$prefixString>${unitType.convertFromCelsius(limit).formatOneDecimal()}$unitSymbol"
        }
    }
}

// Fills in the range from tempRangeIdx when low and high are both 0
fun ensureTempRange(offlinePicInfoV2: OfflinePicInfoV2): Pair<Int, Int> {
    // Only an all-zero range is filled, and any other range is returned as it is. The values are
    // written into offlinePicInfoV2, so this changes the caller's object.
    if (offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature == 0f &&
        offlinePicInfoV2.tempCtrlCfgExtData.temprangeHighTemperature == 0f
    ) {
        val tempRangeIdx = offlinePicInfoV2.tempCtrlCfg.tempRangeIdx
        // Any index not listed falls back to -20..150.
        val range = when (tempRangeIdx) {
            ThermometryRangeType.NEGATIVE20_TO_150.value -> Pair(-20, 150)
            ThermometryRangeType.NEGATIVE20_TO_1500.value -> Pair(-20, 1500)
            ThermometryRangeType.POSITIVE0_TO_550.value -> Pair(-20, 550)
            else -> Pair(-20, 150)
        }
        offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature = range.first.toFloat()
        offlinePicInfoV2.tempCtrlCfgExtData.temprangeHighTemperature = range.second.toFloat()
    }
    // toInt truncates toward zero, so 150.9 becomes 150.
    return Pair(
        offlinePicInfoV2.tempCtrlCfgExtData.temprangeLowTemperature.toInt(),
        offlinePicInfoV2.tempCtrlCfgExtData.temprangeHighTemperature.toInt()
    )
}

/**
 * With null limits each unit gets a fixed default: -20 ℃ expressed as 253 K or -4 ℉. Otherwise
 * limits.first, which the Celsius branch returns as is, goes through convertIntTemperature.
 */
fun getDisplayLowBound(temperatureUnitType: ThermometryUnitType, limits: Pair<Int, Int>?): Int {
    return when (temperatureUnitType) {
        ThermometryUnitType.ThermometryUnitTypeCelsius -> limits?.first ?: -20
        ThermometryUnitType.ThermometryUnitTypeKelvin -> {
            limits?.let { temperatureUnitType.convertIntTemperature(it.first) }
                ?: 253
        }

        ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
            limits?.let { temperatureUnitType.convertIntTemperature(it.first) }
                ?: -4
        }
    }
}

/**
 * The upper end uses the same scheme: with null limits, 550 ℃ is given as 823 K or 1022 ℉.
 */
fun getDisplayHighBound(temperatureUnitType: ThermometryUnitType, limits: Pair<Int, Int>?): Int {
    return when (temperatureUnitType) {
        ThermometryUnitType.ThermometryUnitTypeCelsius -> limits?.second ?: 550
        ThermometryUnitType.ThermometryUnitTypeKelvin -> {
            limits?.let { temperatureUnitType.convertIntTemperature(it.second) }
                ?: 823
        }

        ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
            limits?.let { temperatureUnitType.convertIntTemperature(it.second) }
                ?: 1022
        }
    }
}

/**
 * tipStr is expected to hold the Celsius defaults -20 and 550 as text, and each is replaced by
 * plain substring search, so every occurrence changes. The Celsius branch leaves symbols alone and
 * returns tipStr unchanged when limits is null.
 */
fun formatTipLocalized(
    tipStr: String,
    temperatureUnitType: ThermometryUnitType,
    limits: Pair<Int, Int>?
): String {
    return when (temperatureUnitType) {
        ThermometryUnitType.ThermometryUnitTypeCelsius -> {
            limits?.let { range -> tipStr.replace("-20", range.first.toString()).replace("550", range.second.toString()) } ?: tipStr
        }

        // Besides the numbers, the ℃ symbol and the Arabic words for degrees Celsius are swapped
        // for the Kelvin forms. The null fallback writes the same 253 and 823 that
        // getDisplayLowBound and getDisplayHighBound use.
        ThermometryUnitType.ThermometryUnitTypeKelvin -> {
            limits?.let { range ->
                tipStr.replace("-20", temperatureUnitType.convertIntTemperature(range.first).toString())
                    .replace("550", temperatureUnitType.convertIntTemperature(range.second).toString())
                    .replace("℃", "K").replace("درجة مئوية", "كلفن")
            }
                ?: tipStr.replace("-20", "253")
                    .replace("550", "823")
                    .replace("℃", "K").replace("درجة مئوية", "كلفن")
        }

        // Fahrenheit works like the Kelvin branch, with -4 and 1022 and the Arabic words for
        // Fahrenheit degrees.
        ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
            limits?.let { range ->
                tipStr.replace("-20", temperatureUnitType.convertIntTemperature(range.first).toString())
                    .replace("550", temperatureUnitType.convertIntTemperature(range.second).toString())
                    .replace("℃", "℉").replace("درجة مئوية", "درجات فهرنهايت")
            }
                ?: tipStr.replace("-20", "-4")
                    .replace("550", "1022")
                    .replace("℃", "℉").replace("درجة مئوية", "درجات فهرنهايت")
        }
    }
}

/**
 * Same as formatTipLocalized, but only the ℃ symbol is replaced, so any other text naming the unit
 * stays as written.
 */
fun formatTip(
    tipStr: String,
    temperatureUnitType: ThermometryUnitType,
    limits: Pair<Int, Int>?,
): String {
    return when (temperatureUnitType) {
        ThermometryUnitType.ThermometryUnitTypeCelsius -> {
            limits?.let { range -> tipStr.replace("-20", range.first.toString()).replace("550", range.second.toString()) } ?: tipStr
        }

        ThermometryUnitType.ThermometryUnitTypeKelvin -> {
            limits?.let { range ->
                tipStr.replace("-20", temperatureUnitType.convertIntTemperature(range.first).toString())
                    .replace("550", temperatureUnitType.convertIntTemperature(range.second).toString())
                    .replace("℃", "K")
            }
                ?: tipStr.replace("-20", "253")
                    .replace("550", "823")
                    .replace("℃", "K")
        }

        ThermometryUnitType.ThermometryUnitTypeFahrenheit -> {
            limits?.let { range ->
                tipStr.replace("-20", temperatureUnitType.convertIntTemperature(range.first).toString())
                    .replace("550", temperatureUnitType.convertIntTemperature(range.second).toString())
                    .replace("℃", "℉")
            }
                ?: tipStr.replace("-20", "-4")
                    .replace("550", "1022")
                    .replace("℃", "℉")
        }
    }
}

/**
 * An unknown code falls back to ℃, while unitTypeFromValue falls back to Kelvin for the same code.
 */
fun unitSymbol(temperatureValue: Int): String = when (temperatureValue) {
    ThermometryUnitType.ThermometryUnitTypeCelsius.value -> "℃"
    ThermometryUnitType.ThermometryUnitTypeFahrenheit.value -> "℉"
    ThermometryUnitType.ThermometryUnitTypeKelvin.value -> "K"
    else -> "℃"
}

fun unitTypeFromValue(temperatureValue: Int): ThermometryUnitType = when (temperatureValue) {
    ThermometryUnitType.ThermometryUnitTypeCelsius.value -> ThermometryUnitType.ThermometryUnitTypeCelsius
    ThermometryUnitType.ThermometryUnitTypeFahrenheit.value -> ThermometryUnitType.ThermometryUnitTypeFahrenheit
    ThermometryUnitType.ThermometryUnitTypeKelvin.value -> ThermometryUnitType.ThermometryUnitTypeKelvin
    else -> ThermometryUnitType.ThermometryUnitTypeKelvin
}

/**
 * tempUnit is a byte, widened with toInt before matching, and unknown values map to Kelvin.
 */
fun unitTypeFromInfo(offlinePicInfoV2: OfflinePicInfoV2): ThermometryUnitType = when (offlinePicInfoV2.tempCtrlCfg.tempUnit.toInt()) {
    ThermometryUnitType.ThermometryUnitTypeCelsius.value -> ThermometryUnitType.ThermometryUnitTypeCelsius
    ThermometryUnitType.ThermometryUnitTypeFahrenheit.value -> ThermometryUnitType.ThermometryUnitTypeFahrenheit
    ThermometryUnitType.ThermometryUnitTypeKelvin.value -> ThermometryUnitType.ThermometryUnitTypeKelvin
    else -> ThermometryUnitType.ThermometryUnitTypeKelvin
}

/**
 * The input is taken as Celsius, since that case returns it unchanged; an unknown unit code also
 * returns it unchanged.
 */
fun convertTemperature(unit: Byte, temperature: Float): Float = when (unit.toInt()) {
    ThermometryUnitType.ThermometryUnitTypeCelsius.value -> temperature
    ThermometryUnitType.ThermometryUnitTypeFahrenheit.value -> temperature.toFahrenheit()
    ThermometryUnitType.ThermometryUnitTypeKelvin.value -> temperature.toKelvin()
    else -> temperature
}

/**
 * For example, "2.345" becomes "2.35".
 */
fun formatTwoDecimals(temp: String): String = roundHalfUp(temp, 2)

// Pads a single decimal digit with a trailing 0
fun roundHalfUp(temp: String, scale: Int): String {
    // BigDecimal(String) keeps the decimal digits exactly, so no binary float error enters the
    // rounding. A non-numeric string throws NumberFormatException.
    val bTemp = BigDecimal(temp)
    val result = bTemp.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
    // With scale 1, "1.25" rounds to "1.3" and is returned as "1.30". A scale-0 result has no dot
    // and is left alone.
    return if (result.contains(".") && result.split(".")[1].length == 1) result + "0" else result
}

fun roundDown(temp: String, scale: Int): String {
    val bTemp = BigDecimal(temp)
    // ROUND_DOWN truncates toward zero: "2.349" with scale 2 gives "2.34", and "-2.349" gives
    // "-2.34".
    return bTemp.setScale(scale, BigDecimal.ROUND_DOWN).toString()
}

/**
 * Builds a three-line Max, Min and Avg block headed by S and regionIndex, then adds it to
 * rectangleList, whose list must accept add. unitType is an int code, and unknown codes become
 * Kelvin. The first formatRangeText call may fill an all-zero range in offlinePicInfo, which the
 * next two calls then read.
 */
@SuppressLint("SetTextI18n")
fun appendTemperatureSummary(
    boxChangeNotifyInfo: ThermometryRegion,
    regionIndex: Int,
    oneOfflinePicInfo: OneOfflinePicInfo,
    unitType: Int,
    offlinePicInfo: OfflinePicInfoV2
) {
    val unit = unitTypeFromValue(unitType)
    val text = buildString {
        append(formatRangeText(boxChangeNotifyInfo.maxTemperature, "S$regionIndex\nMax    ", offlinePicInfo, unit))
        append("\n")
        append(formatRangeText(boxChangeNotifyInfo.minTemperature, "Min    ", offlinePicInfo, unit))
        append("\n")
        append(formatRangeText(boxChangeNotifyInfo.averageTemperature, "Avg    ", offlinePicInfo, unit))
    }
    (oneOfflinePicInfo.rectangleList as MutableList<String>).add(text)
}
