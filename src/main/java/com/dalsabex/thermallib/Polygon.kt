/*
 * Stores a vertex count and nullable points; pointNum is not checked against pos.size.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class Polygon(
    val pointNum: Int,
    val pos: Array<VcaPoint?>
)
