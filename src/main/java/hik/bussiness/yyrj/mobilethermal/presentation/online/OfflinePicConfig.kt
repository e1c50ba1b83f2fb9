/*
 * A mutable holder for picture size, scale, left and top offsets, processing mode and frame time.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import android.util.Size

data class OfflinePicConfig(
    var size: Size,
    var scale: Int,
    var left: Int,
    var top: Int,
    var procMode: Int,
    var frameTime: Int
)
