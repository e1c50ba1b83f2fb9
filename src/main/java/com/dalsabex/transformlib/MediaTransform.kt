/*
 * Declares the native MediaTransform library's entry points, loaded when the object is first used,
 * for initialising, feeding and stopping a transform.
 */
package com.dalsabex.transformlib

object MediaTransform {
    @JvmStatic
    external fun transformInit(filePath: String?): Int
    @JvmStatic
    external fun startVideoTransform(buffer: ByteArray?, cur_ts: Long, size: Int, width: Int, height: Int): Int
    @JvmStatic
    external fun startAudioTransform(buffer: ByteArray?, cur_ts: Long, size: Int): Int
    @JvmStatic
    external fun stopTransform(): Int

    init {
        System.loadLibrary("MediaTransform")
    }
}
