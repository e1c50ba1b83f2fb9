/*
 * Gives each gain mode, manual or automatic, a fixed integer code from 0 to 3, exposed through
 * value.
 */
package hik.common.yyrj.businesscommon.entry

/**
 * 红外自动增益类型
 */
enum class OlmtAgcType(val value : Int) {
    OLMT_AGC_TYPE_MANUAL_CL(0),         //手动-线性
    OLMT_AGC_TYPE_MANUAL_TEMP(1),       //手动-温度
    OLMT_AGC_TYPE_AUTO_LINE(2),         //自动-线性
    OLMT_AGC_TYPE_AUTO_HEQ(3)           //自动-高对比度
}
