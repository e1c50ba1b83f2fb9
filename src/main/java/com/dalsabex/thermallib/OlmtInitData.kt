/*
 * Groups the screen, visible, infrared, raw-data and resolution sizes with the visible, raw,
 * calibration and ISP byte buffers as one immutable value.
 */
package com.dalsabex.thermallib

/**
 * As a data class, its generated equals and hashCode compare the ByteArray fields by reference,
 * not by content.
 */
@NoArgsAnnotation
data class OlmtInitData(
    val screenWidth:Int,
    val screenHeight:Int,
    val maxWidth:Int,
    val maxHeight:Int,
    val maxVisWidth:Int,
    val maxVisHeight:Int,
    val ifrWidth:Int,
    val ifrHeight:Int,
    val visWidth:Int,
    val visHeight:Int,
    val nCalibSize:Int,
    val pVisData:ByteArray,  //回调至上层的MIPI数据，可用来做F+C
    val pRawData: ByteArray ,  //回调至上层的热成像原始数据，可用来算温保存
    val pCalibParam: ByteArray,
    val rawDataWidth:Int,
    val rawDataHeight:Int,
    val resolutionWidth:Int,
    val resolutionHeight:Int,
    val ispBinArray: ByteArray  //色彩isp重新加载比特流
)
