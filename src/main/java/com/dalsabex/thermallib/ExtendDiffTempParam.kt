package com.dalsabex.thermallib

/**
 * The temperature-difference section of the extended parameters; res compares by reference.
 */
@NoArgsAnnotation
data class ExtendDiffTempParam(
    val diffTempInterval: OfflineDiffTempInterval,
    @Suppress("ArrayInDataClass")
    val res: IntArray
)
