/*
 * Bundles the match, fusion and denoise parameter sets with an integer array into one value.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineDspFusionParamsV0(
    val tvfMatchParam: OfflineTvfMatchParamsV0,
    val tvfFusionParam: OfflineTvfFusionParamsV0,
    val tvfDenoiseParam: OfflineTvfDenoiseParamsV0,
    val res: IntArray
)
