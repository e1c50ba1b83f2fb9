package com.dalsabex.thermallib

/**
 * The picture-in-picture rectangle of the fusion: top-left corner and size.
 */
@NoArgsAnnotation
data class TvfRect(
    val axisX: Int,
    val axisY: Int,
    val width: Int,
    val height: Int
)
