/*
 * Holds process-wide viewer state in mutable fields, and persists the dual mode and visible-offset
 * preferences through MmkvUtils key-value storage. detectDeviceType checks the device returned by
 * UsbDeviceHelper and writes its result into both deviceType and activeType. The other fields are
 * plain globals that callers set.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.AppContext
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.usb.UsbDeviceHelper
import com.dalsabex.viewercommon.result.display.DisplayState

object UsbViewerState {
    var visible: Boolean = false
    var deviceType: DisplayState = DisplayState.Idle
    var activeType: DisplayState = DisplayState.Idle
    var isReady: Boolean = false
        private set
    var active: Boolean = false
    var displayMode: Int = 0
    var moduleInfo: UsbModuleInfo = UsbModuleInfo()
    var locked: Boolean = false

    fun detectDeviceType(): DisplayState {
        var type: DisplayState = DisplayState.Idle
        val device = UsbDeviceHelper.findFirstUsbDevice(AppContext.getContext())
        // The display state follows the product id of the attached device from this vendor
        if (device != null && device.vendorId == 11231) {
            // Any other vendor or product id, or no device, leaves the state Idle.
            if (device.productId == 320) type = DisplayState.Active
            else if (device.productId == 258) type = DisplayState.Stopped
        }
        deviceType = type
        activeType = type
        return type
    }

    fun isDual(): Boolean = MmkvUtils.getBoolean("VIEWER_IS_DUAL")

    fun isShowVis(): Boolean = MmkvUtils.getBoolean("VIEWER_SHOW_VIS")

    fun loadShowVisOffset(defaultDx: Float, defaultDy: Float): Pair<Float, Float> {
        val dx2Str = MmkvUtils.getString("VIEWER_SHOW_VIS_DX2", defaultDx.toString())
        val dy2Str = MmkvUtils.getString("VIEWER_SHOW_VIS_DY2", defaultDy.toString())
        // toFloat throws NumberFormatException if a stored string does not parse.
        return Pair(dx2Str.toFloat(), dy2Str.toFloat())
    }

    fun setDual(dual: Boolean) {
        MmkvUtils.putBoolean("VIEWER_IS_DUAL", dual)
    }

    /**
     * The values are stored as strings under the keys loadShowVisOffset reads, so they round-trip
     * through toString and toFloat.
     */
    fun saveShowVisOffset(dx: Float, dy: Float) {
        MmkvUtils.putString("VIEWER_SHOW_VIS_DX2", dx.toString())
        MmkvUtils.putString("VIEWER_SHOW_VIS_DY2", dy.toString())
    }
}
