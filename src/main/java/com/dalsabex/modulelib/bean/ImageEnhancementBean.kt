/*
 * A mutable holder for image enhancement settings. Every field defaults to zero or false, so the
 * no-argument constructor gives a fully zeroed state.
 */
package com.dalsabex.modulelib.bean

data class ImageEnhancementBean(
    var paletteMode: Int = 0,
    var birdWatchingMode: Int = 0,
    var highLightMode: Int = 0,
    var wideTemperatureEnable: Boolean = false,
    var wideTemperatureUp: Int = 0,
    var wideTemperatureDown: Int = 0,
    var wideTemperatureWork: Int = 0,
    var ispAgcMode: Int = 0
)
