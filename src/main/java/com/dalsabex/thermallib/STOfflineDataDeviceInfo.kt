/*
 * Holds device model, serial number, lens type byte, res1 bytes, resolution and time.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class STOfflineDataDeviceInfo(
    val devModel: String,
    val devSerialno: String,
    val thermalLensType: Byte,
    val res1: ByteArray,
    val resolution: Int,
    val time: Int
)
