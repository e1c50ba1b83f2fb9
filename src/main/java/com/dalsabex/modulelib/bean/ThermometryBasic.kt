/*
 * Mutable settings holder with a default for every field, so Kotlin callers name only what they
 * set. The eleven-argument constructor fills the F1 switches, mode, unit and emissionRatio; its
 * temp argument fills distance, irw fills alert, rnw fills alarm and reflective fills
 * reflectiveEnable, and every other field keeps its default. The read-only flags and the unitIndex
 * and alarmText aliases read and write these same fields, so there is no second copy to keep in
 * step.
 */
package com.dalsabex.modulelib.bean

/**
 * Thermometry settings of a USB module. The F1 module fills the first group (its temperature
 * control message), the F2 module the second (its thermometry basic parameters). Numbers the
 * devices take as text are kept as strings.
 */
class ThermometryBasic(
    // F1: global temperature display and temperature control
    var centerTempShow: Boolean = false,
    var maxTempShow: Boolean = false,
    var minTempShow: Boolean = false,
    var tempShowEnable: Boolean = false,
    var displayMode: Int = 0,
    var tempUnit: Int = 0,
    var emissionRatio: String = "0.97",
    @JvmField var distance: String = "0",
    var reflectTemp: String = "0",
    var alarm: String = "0",
    var alarmKey: Boolean = false,
    // F2: thermometry basic parameters
    var displayMaxTemperatureEnabled: Boolean = false,
    var displayMinTemperatureEnabled: Boolean = false,
    var displayAverageTemperatureEnabled: Boolean = false,
    var displayCenTempEnabled: Boolean = false,
    var temperatureUnit: Int = 1,
    var temperatureRange: Int = 0,
    var calibrationCoefficientEnabled: Boolean = false,
    var calibrationCoefficient: Int = 0,
    var externalOpticsWindowCorrection: Int = 0,
    var externalOpticsTransmit: Int = 0,
    @JvmField var emissivity: String = "0",
    var reflectiveEnable: Boolean = false,
    var reflectiveTemperature: String = "0",
    var thermomrtryInfoDisplayPosition: Int = 0,
    var thermometryStreamOverlay: Int = 0,
    var alert: String = "0",
    var showAlarmColorEnabled: Boolean = false
) {

    /**
     * The F1 reset values: the three display switches and the display enable, then display mode,
     * unit, emissivity, distance, alert and alarm thresholds and reflection switch.
     */
    constructor(
        centerTempShow: Boolean,
        maxTempShow: Boolean,
        minTempShow: Boolean,
        tempShowEnable: Boolean,
        mode: Int,
        unit: Int,
        emiss: String,
        temp: String,
        irw: String,
        rnw: String,
        reflective: Boolean
    ) : this(
        centerTempShow = centerTempShow,
        maxTempShow = maxTempShow,
        minTempShow = minTempShow,
        tempShowEnable = tempShowEnable,
        displayMode = mode,
        tempUnit = unit,
        emissionRatio = emiss,
        distance = temp,
        alert = irw,
        alarm = rnw,
        reflectiveEnable = reflective
    )

    /** Whether temperature display is on at all. */
    val enable: Boolean
        get() = tempShowEnable

    /**
     * These read only the F2 switches; the F1 flags maxTempShow and minTempShow play no part.
     */
    val isShowAvgTemp: Boolean
        get() = displayAverageTemperatureEnabled

    val isShowMaxTemp: Boolean
        get() = displayMaxTemperatureEnabled

    val isShowMinTemp: Boolean
        get() = displayMinTemperatureEnabled

    /** The F2 temperature unit code (1 = C, 2 = F, 3 = K). */
    var unitIndex: Int
        get() = temperatureUnit
        set(value) {
            // Writes the F2 temperatureUnit, which defaults to 1, not the F1 tempUnit, which
            // defaults to 0.
            temperatureUnit = value
        }

    /** The alarm threshold as the device encodes it, (temperature + 100) * 10. */
    var alarmText: String
        get() = alarm
        set(value) {
            // Reads and writes the F1 alarm field only; alert is a separate field that this alias
            // never touches.
            alarm = value
        }

    fun setDistance(distance: String) {
        this.distance = distance
    }

    /**
     * Same arrangement as setDistance, for the F2 emissivity, not emissionRatio, the F1 value that
     * defaults to 0.97.
     */
    fun setEmissivity(emissivity: String) {
        this.emissivity = emissivity
    }

    /** The temperature level (range) the module measures in. */
    fun setTemperatureLevel(level: Int) {
        // Stores the level in temperatureRange without any check.
        temperatureRange = level
    }
}
