package com.dalsabex.thermallib

/**
 * 测温控制配置扩展数据(离线)
 */
@NoArgsAnnotation
data class OfflineTempCtrlCfgExtData(
    /**
     * 高温模式测温温度上限
     */
    var temprangeHighTemperature : Float,
    /**
     * 低温模式测温温度下限
     */
    var temprangeLowTemperature : Float,
    /**
     * 预留字节
     */
    val reserved : ByteArray)
