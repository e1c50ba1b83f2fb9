/*
 * Holds picture bytes, the count of valid bytes, and the picture's pixel size.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.util.Size

data class OfflinePicBean(
    var picByteArray: ByteArray,
    var picByteLen: Int,
    var picSize: Size
)
