package com.dalsabex.thermallib

/**
 * 测温控制参数（离线）
 */
@NoArgsAnnotation
data class OfflineTempCtrlCfg(
    /**
     * 使能开关
     */
    val enable :Byte,
    /**
     * 测温信息叠加流开关
     */
    val streamWithTemp : Byte,
    /**
     * 拍照叠加测温信息开关
     */
    val captureWithTemp : Byte,
    /**
     * 温度范围索引
     */
    val tempRangeIdx : Byte,
    /**
     * 温度单位
     */
    var tempUnit : Byte,
    /**
     * 原始测温数据上传间隔
     */
    val rawUploadInterval : Byte,
    /**
     * 测温元数据叠加流开关
     */
    val streamWithRaw : Byte,
    /**
     * 测温线模式
     */
    val tempLineMode : Byte,
    /**
     * 图像模式
     */
    val imageMode : Byte,
    /**
     * 距离单位
     */
    val distanceUnit : Byte,
    /** 预留 */
    val res : ByteArray,
    /** 环境发射率*/
    var emissionRatio : Float,
    /**环境温度*/
    var enviroTemp : Float,
    /**环境湿度*/
    var humidityTemp : Float,
    /**校正系数*/
    val correctTemp : Float,
    /** 参考体测温配置*/
    val specialPointTemp: OfflineSplPointThmCfg,
    /**报警颜色信息*/
    val colorInfo : OfflineAlarmColorCfg)
