/*
 * Shows USB frames through a ThermalPlayer created without extra options. Incoming bs bytes go
 * straight to the player. start and stop also switch USB preview on or off in F1UsbModuleHelper.
 */
package com.dalsabex.viewer.preview

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.f1module.F1UsbModuleHelper
import com.dalsabex.library.launch.PlayListener
import com.dalsabex.thermalplayer.ThermalPlayer

/**
 * description: USB前端
 */
class UsbPreview(private val surfaceView: SurfaceView, private val ratioSize: Size) : Preview {

    private val player = ThermalPlayer(surfaceView.context, surfaceView.holder)

    /**
     * Reports true even though the player's stop result is not checked.
     */
    override fun stopRecording(): Boolean {
        player.stopRecord()
        return true
    }

    override fun startRecording(filePath: String): ByteArray? {
        player.startRecord(filePath, ratioSize, 0)
        return player.takePhoto(ratioSize)
    }

    override fun takePhoto(): ByteArray? = player.takePhoto(ratioSize)

    /**
     * Only bs reaches the player, and nv12Data and yuvImgSize are ignored. A null bs skips the
     * frame.
     */
    override fun updateFrame(bs: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size) {
        bs?.let {
            player.updateFrameData(it)
        }
    }

    /**
     * The player starts before USB preview is enabled. stop reverses both steps in the same order.
     */
    override fun start() {
        player.start()
        F1UsbModuleHelper.USB_SetPreviewEnable(true)
    }

    override fun stop() {
        player.stop()
        F1UsbModuleHelper.USB_SetPreviewEnable(false)
    }

    /**
     * Listeners are never registered, so they receive no events from this preview.
     */
    override fun addPlayListener(listener: PlayListener) {
        return
    }

    override fun setLogo() {
        return
    }

    companion object
}
