/*
 * Data class Throwable, so equality compares errorCode and message, and message can be reassigned.
 */
package com.hikvision.thermal.data

data class ThermalOfflineOLMTException(
    val errorCode: Int,
    override var message: String? = null,
): Throwable(message)
