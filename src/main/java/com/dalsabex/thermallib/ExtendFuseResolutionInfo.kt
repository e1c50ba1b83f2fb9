package com.dalsabex.thermallib

/**
 * Resolutions of the spliced visible and thermal pictures; scalingRange 1 selects the wide ISP
 * downscale range.
 */
@NoArgsAnnotation
data class ExtendFuseResolutionInfo(
    val visWidth: Int,
    val visHeight: Int,
    val thmWidth: Int,
    val thmHeight: Int,
    val scalingRange: Int
)
