package com.dalsabex.viewercommon.result.usb.module.stream

import com.jalnoza.Interface.FStreamCallBack
import com.jalnoza.jna.JALNOZAByJNA
import com.dalsabex.modulelib.ModuleMarker

/**
 * JNA方式和SDK接口方式的两种码流回调
 */
class StreamCallbacks(
    val jnaCallback: JALNOZAByJNA.FStreamCallBack?,
    val callback: FStreamCallBack?
) : ModuleMarker
