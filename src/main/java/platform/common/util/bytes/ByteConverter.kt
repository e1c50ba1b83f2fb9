/*
 * Copies a string's UTF-8 bytes into a fixed array, never growing the array.
 */
package platform.common.util.bytes

/**
 * Byte helpers used by the firmware-code request (UpdateRepositoryImpl).
 */
object ByteConverter {
    /** Copies the bytes of [text] into the start of [dest], as many as fit. */
    @JvmStatic
    fun stringToBytes(text: String, dest: ByteArray) {
        val bytes = text.toByteArray()
        // Text longer than dest is cut off, and the bytes of dest past the text stay as they were.
        System.arraycopy(bytes, 0, dest, 0, minOf(bytes.size, dest.size))
    }
}
