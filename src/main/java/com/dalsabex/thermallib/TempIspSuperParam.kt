package com.dalsabex.thermallib

/**
 * The ISP super-resolution setting: its switch and reserved values.
 */
@NoArgsAnnotation
data class TempIspSuperParam(
    val superEn: Int,
    @Suppress("ArrayInDataClass")
    val res: IntArray
)
