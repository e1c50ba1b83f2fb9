package com.dalsabex.viewer.fusion

import android.util.Size
import com.libyuv.util.YuvUtil

/**
 * Prepares a scaled or cropped I420 frame for blending: the fusion takes its inputs as NV12.
 */
object FrameProcessor {

    /** Converts an I420 frame of [size] to a new NV12 buffer of the same size. */
    fun process(i420: ByteArray, size: Size): ByteArray {
        val nv12 = ByteArray(size.width * size.height * 3 / 2)
        YuvUtil.yuvI420ToNv12(i420, size.width, size.height, nv12)
        return nv12
    }
}
