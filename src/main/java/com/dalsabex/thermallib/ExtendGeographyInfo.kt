/*
 * Pairs a GpsInfo position with an ElectronicCompass reading and an int array.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class ExtendGeographyInfo(
    val gpsInfo: GpsInfo,
    val compass: ElectronicCompass,
    @Suppress("ArrayInDataClass")
    val res: IntArray
)
