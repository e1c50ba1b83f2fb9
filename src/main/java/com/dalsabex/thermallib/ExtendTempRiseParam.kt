/*
 * Groups temperature-rise fields, including a three-level nested float coefficient array.
 */
package com.dalsabex.thermallib

/**
 * The generated equals compares res and fRiseTempCompCoeff by reference.
 */
@NoArgsAnnotation
data class ExtendTempRiseParam (
    val bEnabled: Byte,
    @Suppress("ArrayInDataClass")
    val res: ByteArray,
    val eType: Int,
    val fRiseTempCompCoeff: Array<Array<FloatArray>>,
    val fMaxTemperatureRise: Float,
    val fColdStartRate: Float,
    val fColdStartRise: Float
)
