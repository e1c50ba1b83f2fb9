package hik.common.yyrj.businesscommon.entry

/**
 * 企业版-测温报警区域
 */
enum class ThermalAlarmArea{
    /** 最高温报警 */
    HIGH,

    /** 最低温报警 */
    LOW,

    /** 温差报警 */
    RANGE,

    /** 安检一体化-目标取样测温 */
    INSULATION
}
