/*
 * Pairs a byte buffer with the number of its bytes in use.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

data class OfflinePicYQKInfo(
    var byteArray: ByteArray,
    var byteArrayLen: Int
)
