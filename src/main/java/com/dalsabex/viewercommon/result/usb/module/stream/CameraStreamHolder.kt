package com.dalsabex.viewercommon.result.usb.module.stream

import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.modulelib.ModuleMarker

/**
 * 回显用的码流回调
 */
class CameraStreamHolder : ModuleMarker {
    /**
     * Set by the module that registers the display stream; read as null until it is set.
     */
    var streamCallback: IStreamCallback? = null
}
