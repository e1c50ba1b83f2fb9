/*
 * Carries offline body-temperature compensation settings as bytes, floats and an int, followed by
 * a reserved byte array.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class StOffLineDataBodyParam(
    val iCompenMode:Byte,
    val iDebugCmd :Byte,
    val bEnable : Byte,
    val tempMode : Byte,  //0:环境温度扰动，1:体温扰动，2：智能扰动
    val f32ManualBodyDiffTemp:Float,
    val f32AutoBodyDiffTemp:Float,
    var f32AutoExtEnvTemp : Float,
    val f32AutoSmartCorrectionTemp:Float,
    val envTempSensorType : Int,//环境温度源：0:表示设备测温传感器，1:表示外部温度传感器
    val res:ByteArray
)
