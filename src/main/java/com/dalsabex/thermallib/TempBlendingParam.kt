/*
 * Holds the blending switch, the visible-light contrast level and optional reserved ints.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class TempBlendingParam (
    val blendingEn: Int, //温度融合使能
    val curVisDegree: Int, //可见光对比亮度
    val res: IntArray ?= null
)
