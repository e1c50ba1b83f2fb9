/*
 * Converts floats and ints to and from four-byte arrays; the float pair uses little-endian order
 * and the int pair big-endian, so each reader undoes its own writer.
 */
package com.dalsabex.thermallib

fun byte2float(b: ByteArray, pos: Int): Float {
    var bits = 0
    bits = bits or (b[0 + pos].toInt() and 0xFF)
    // Masking after the shift clears the sign-extended bits of a negative byte: 0x80 shl 8 gives
    // 0xFFFF8000, which is masked to 0x8000.
    bits = bits or (b[1 + pos].toInt() shl 8 and 0xFFFF)
    bits = bits or (b[2 + pos].toInt() shl 16 and 0xFFFFFF)
    bits = bits or (b[3 + pos].toInt() shl 24)
    return java.lang.Float.intBitsToFloat(bits)
}

fun byteArrayToInt(b: ByteArray, pos: Int): Int {
    return (b[3 + pos].toInt() and 0xFF)
            .or(b[2 + pos].toInt() and 0xFF shl 8)
            .or(b[1 + pos].toInt() and 0xFF shl 16)
            .or(b[0 + pos].toInt() and 0xFF shl 24)
}

fun float2byte(f: Float): ByteArray {
    val bits = java.lang.Float.floatToIntBits(f)
    val b = ByteArray(4)
    for (i in b.indices) {
        // Writes the bytes big-endian here; the swap loop below reverses them.
        b[i] = (bits shr 24 - i * 8).toByte()
    }
    val len = b.size
    val dest = ByteArray(len)
    System.arraycopy(b, 0, dest, 0, len)
    var temp: Byte
    for (i in 0 until len / 2) {
        temp = dest[i]
        dest[i] = dest[len - i - 1]
        dest[len - i - 1] = temp
    }
    return dest
}

fun intToByteArray(a: Int): ByteArray {
    return byteArrayOf(
        (a shr 24 and 0xFF).toByte(),
        (a shr 16 and 0xFF).toByte(),
        (a shr 8 and 0xFF).toByte(),
        (a and 0xFF).toByte()
    )
}
