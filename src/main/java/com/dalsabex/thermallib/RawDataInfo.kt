/*
 * Pairs a raw pack header with a raw buffer and its stored length.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
class RawDataInfo(
    val ifrRawPackHeader: IfrRawPackHeader,
    val rawDataLen: Int,
    val rawDataBuf: ByteArray
)
