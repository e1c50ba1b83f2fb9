/*
 * Holds a replaceable temperature interval array and a fixed res array; equals compares both by
 * reference.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineDiffTempInterval(
        var tempInterval: FloatArray,
        val res: IntArray
)
