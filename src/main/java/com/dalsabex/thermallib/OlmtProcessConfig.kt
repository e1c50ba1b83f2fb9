/*
 * Mutable pair of an AGC type and an ISP-processing flag.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OlmtProcessConfig(
    var agcType: Int,
    var needIspProcess: Boolean
)
