/*
 * Immutable version and date bytes; the generated equals compares res by array reference.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineAlogrithmCommonVersion(
        val vMainID: Byte,
        val vSubID: Byte,
        val vModID: Byte,
        val vYear: Byte,
        val vMonth: Byte,
        val vDay: Byte,
        val res: ByteArray
)
