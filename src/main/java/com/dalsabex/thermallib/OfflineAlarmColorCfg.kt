/*
 * Carries a colorType code and a high/low temperature pair; equals compares res by reference.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineAlarmColorCfg(
        var colorType:Byte,
        val res: ByteArray,
        var highTemperature:Float,
        var lowTemperature:Float
)
