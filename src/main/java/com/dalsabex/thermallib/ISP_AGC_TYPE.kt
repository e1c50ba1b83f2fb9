/*
 * Pairs each constant with a fixed Int code; the codes jump from 1 to 9, so use value, not
 * ordinal.
 */
package com.dalsabex.thermallib

enum class ISP_AGC_TYPE(val value:Int) {
    ISP_AGC_TYPE_AUTO_LINE(0),         // 线性
    ISP_AGC_TYPE_AUTO_HEQ(1),          // 平台均衡
    ISP_AGC_TYPE_AUTO_(9),             // DDE增强
}
