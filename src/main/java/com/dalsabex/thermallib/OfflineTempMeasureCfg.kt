package com.dalsabex.thermallib

/**
 * 离线测温体系数
 */
@NoArgsAnnotation
data class OfflineTempMeasureCfg(
    /**
     * 测温控制参数
     */
    val stOfflineTempCtrlCfg: OfflineTempCtrlCfg,
    /**
     * 测温规则参数(动态)
     */
    val stOfflineTempRuleCfg: OfflineTempRuleCfgDynamic,
    /**
     * agc模式下的调节参数配置
     */
    val stOfflineAgcParam: OfflineAgcParam,
    /**
     * 调色板索引
     */
    var paletteMode: Byte,
    /**
     * 预留字节
     */
    val res: ByteArray
)
