/*
 * Holds an integer image mode, four single-byte flags and a byte array.
 */
package com.dalsabex.thermallib

/**
 * The generated equals and hashCode compare res by array reference, not by its contents.
 */
@NoArgsAnnotation
data class OfflineMacroModeParam (
    val imageMode: Int,
    val macroModeFlag: Byte,
    val tempDisLock: Byte,
    val opticalTransLock: Byte,
    val tempRangeModeLock: Byte,
    val res: ByteArray
)
