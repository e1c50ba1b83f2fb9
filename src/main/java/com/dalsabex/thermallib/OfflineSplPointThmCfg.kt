/*
 * Groups the reflected-temperature switch and value and the distance with the display parameters
 * for the highest, lowest and centre points.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineSplPointThmCfg(
    val reflectTempEnable: Byte, //反射温度是否使能
    val res: ByteArray,
    var reflectTemp: Float,//反射温度值
    var distance: Float ,//距离
    val maxPointParam: OfflineSplPointParam, //最高点参数
    val minPointParam: OfflineSplPointParam, //最低点参数
    val centerPointParam: OfflineSplPointParam //中心点参数
)
