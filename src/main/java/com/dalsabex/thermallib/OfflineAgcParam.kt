/*
 * Carries byte mode codes and a high/low temperature pair; the generated equals compares
 * tempAgcRes by reference.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineAgcParam(
        var tempAgcMode:Byte,
        var ispAgcMode:Byte,
        val tempAgcRes: ByteArray,
        var highTemperature:Float,
        var lowTemperature:Float
)
