/*
 * Groups integer fusion settings with a TvfRect and an IntArray; procMode is the only var, so only
 * it can be reassigned after construction.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineTvfFusionParamsV0(
    val expoThr: Int,
    val pipFusionEn: Int,
    val hpfSelect: Int,
    val hpfRad: Int,
    val shrinkThr: Int,
    val multiple: Int,
    val clipMultiple: Int,
    val lowInfoRatio: Int,
    val lfcLow: Int,
    val lfcHigh: Int,
    var procMode: Int,
    val pipRect: TvfRect,
    val res: IntArray
)
