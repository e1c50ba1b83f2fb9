/*
 * Picture bytes, their valid length and pixel size, plus an orientation value.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.util.Size

data class OfflinePicKJGBean(
    var picByteArray: ByteArray,
    var picByteLen: Int,
    var picSize: Size,
    var orientation: Int
)
