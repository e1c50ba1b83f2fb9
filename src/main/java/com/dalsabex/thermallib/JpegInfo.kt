/*
 * Holds a byte buffer and a separate mutable length that is never checked against buf.size.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
class JpegInfo(var length: Int, var buf: ByteArray)
