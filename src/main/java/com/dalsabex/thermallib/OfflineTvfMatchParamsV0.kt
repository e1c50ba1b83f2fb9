/*
 * Groups integer match settings for scale, offset, rotation and two resolutions with two
 * IntArrays; every property is a val.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineTvfMatchParamsV0(
    val afBack: Int,
    val afBackPre: Int,
    val afCurRatio: Int,
    val scaleHor: Int,
    val scaleVer: Int,
    val offsetHor: Int,
    val offsetVer: Int,
    val offsetMat: IntArray,
    val rotateAngle: Int,
    val res: IntArray,
    val resoulutionVIS: Int,
    val resoulutionTHM: Int
) {
}
