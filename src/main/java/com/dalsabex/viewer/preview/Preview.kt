/*
 * Declares what every preview supports: starting and stopping, pushing frames in, taking photos,
 * recording to a file, and setting listeners and a logo.
 */
package com.dalsabex.viewer.preview

import android.util.Size
import com.dalsabex.library.launch.PlayListener

/**
 * description: 预览接口
 */
interface Preview {

    fun takePhoto(): ByteArray?

    fun stopRecording(): Boolean

    fun startRecording(filePath: String): ByteArray?

    fun addPlayListener(listener: PlayListener)

    fun setLogo()

    fun updateFrame(bs: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size)

    fun start()

    fun stop()
}
