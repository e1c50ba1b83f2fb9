/*
 * Pairs a character set byte with a reserved byte array.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class STOfflineTextInfo(
    val characterSet:Byte,
    val res:ByteArray)
