package com.dalsabex.thermallib

/**
 * A rule point on the 0..1000 normalized scale of the image.
 */
@NoArgsAnnotation
data class VcaPoint(
    val x: Short,
    val y: Short
)
