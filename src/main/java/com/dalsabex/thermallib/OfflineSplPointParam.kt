/*
 * Holds one point's enable and show flags as bytes, plus reserved bytes.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineSplPointParam(
    var bEnable: Byte,
    var bShow: Byte,
    var res: ByteArray
)
