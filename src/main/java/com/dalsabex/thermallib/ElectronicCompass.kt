package com.dalsabex.thermallib

/**
 * Orientation from the electronic compass, in degrees.
 */
@NoArgsAnnotation
data class ElectronicCompass(
    val fAzimuth: Float,
    val fPitch: Float,
    val fRoll: Float
)
