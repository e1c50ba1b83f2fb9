package hik.common.yyrj.businesscommon.entry

/**
 * 测温标注
 */
enum class ThermalKeyPoint{
    /** 最高温标注 */
    HIGHEST,

    /** 最低温标注 */
    LOWEST,

    /** 中心点温度标注 */
    CENTER
}
