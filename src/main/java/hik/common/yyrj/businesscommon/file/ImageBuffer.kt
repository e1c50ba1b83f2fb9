/*
 * One mutable holder with four real fields; buffer, buf and length store nothing themselves but
 * read and write data and dataSize.
 */
package hik.common.yyrj.businesscommon.file

/**
 * Encoded picture bytes (a JPEG from the player or the device) to be written to a file: the first
 * dataSize bytes of data are valid; width and height are the picture's size when known, else 0.
 * buffer/buf and length are the other names callers use for data and dataSize.
 */
class ImageBuffer {
    /**
     * Setting data does not update dataSize; CaptureStore checks dataSize against data.size before
     * using the bytes.
     */
    var data: ByteArray? = null
    var dataSize: Int = 0
    var width: Int = 0
    var height: Int = 0

    var buffer: ByteArray?
        get() = data
        set(value) { data = value }

    var buf: ByteArray?
        get() = data
        set(value) { data = value }

    var length: Int
        get() = dataSize
        set(value) { dataSize = value }
}
