/*
 * Holds one record of extended thermal imaging settings: optics, temperature ranges, display size,
 * nested parameter objects and raw byte and int arrays. Only blendingParam is a var, so it alone
 * can be reassigned after construction.
 */
package com.dalsabex.thermallib

/**
 * Because bRes, devRealSerial and res are arrays, the generated equals and hashCode compare them
 * by reference, so copies with equal contents still differ.
 */
@NoArgsAnnotation
data class ExtendGeneralInto (
    val superResolutionMag: Int,
    val ifrIspVersion: OfflineIfrIspVersion,
    val tempDriftType: Int,
    val opticalTransmittance: Float,  //　光学窗口透过率
    val humidityTemp : Float,
    val bHumidityTempFlag : Byte,
    @Suppress("ArrayInDataClass")
    val bRes : ByteArray,
    val macroModeParam: OfflineMacroModeParam,
    @Suppress("ArrayInDataClass")
    val devRealSerial : ByteArray,
    val objectDistance: Float,
    val pixelSize : Int, //光学系统的像素尺寸
    val focusDistance: Float,
    val opticalTemp: Float,
    val movementCompaCfg: OfflineTempMovementCompaCfg,
    val displayWidth: Int,
    val displayHeight: Int,
    val ispSuperParam: TempIspSuperParam,
    var blendingParam : TempBlendingParam,
    val aboveMaxRangeTemp : Float,
    val underMinRangeTemp : Float,
    val maxRangeTemp: Float,
    val minRangeTemp: Float,
    @Suppress("ArrayInDataClass")
    val res: IntArray
)
