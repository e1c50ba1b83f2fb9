/*
 * Renders thermal frames through a ThermalPlayer bound to the surface's holder. Photos and
 * recordings are taken at ratioSize. updateFrame turns each NV12 frame into thermal data info
 * before handing it to the player. ViewerSettings.enabled decides whether that info comes from the
 * NV12 data alone or also from a buffer decoded from built private info.
 */
package com.dalsabex.viewer.preview

import android.graphics.BitmapFactory
import android.util.Size
import android.view.SurfaceView
import com.dalsabex.f1module.helper.ThermalHelper
import com.dalsabex.library.AppContext
import com.dalsabex.library.launch.PlayListener
import com.dalsabex.thermalplayer.ThermalPlayer
import com.dalsabex.viewer.bitmap.ThermalFrameDecoder
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.upgrade.ThermalInfoBuilder

class ThermalPreview(private val surfaceView: SurfaceView, private val ratioSize: Size) : Preview {

    /**
     * Counts every updateFrame call, including calls whose frame never reaches the player.
     */
    private var frameCount = 0L
    private val player = ThermalPlayer(surfaceView.context, surfaceView.holder, 15000L)

    override fun stopRecording() = player.stopRecord()

    override fun addPlayListener(listener: PlayListener) = player.addPlayListener(listener)

    /**
     * decodeStream returns null when the asset is not a decodable image, and that null is still
     * passed to the player.
     */
    override fun setLogo() {
        val assetManager = AppContext.context.resources.assets
        val inputStream = assetManager.open("logo_hik.png")
        val logoImage = BitmapFactory.decodeStream(inputStream)
        player.setLogoPicAddInfo(logoImage)
    }

    /**
     * Starts recording, then returns a snapshot at ratioSize from the same player, so the result
     * is never null.
     */
    override fun startRecording(filePath: String): ByteArray {
        player.startRecord(filePath, ratioSize, 1)
        return player.takePhoto(ratioSize)
    }

    override fun takePhoto(): ByteArray {
        return player.takePhoto(ratioSize)
    }

    override fun updateFrame(bs: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size) {
        ++frameCount
        // With the setting off, thermal info is built from the NV12 frame alone.
        if (!ViewerSettings.enabled) {
            val yuvThermalDataInfo = ThermalHelper.getYuvThermalDataInfo(nv12Data, yuvImgSize, 25, 0)
            player.updateFrameData(yuvThermalDataInfo)
            return
        }

        val buildPrivateInfo = ThermalInfoBuilder.buildPrivateInfo(true)
        // This decoded buffer replaces the caller's bs on this path. When decoding yields null,
        // the frame is dropped and the player keeps its previous frame.
        val bs = ThermalFrameDecoder.decode(buildPrivateInfo)
        if (bs != null) {
            val thermalDataInfo = ThermalHelper.getThermalDataInfo(bs, nv12Data, yuvImgSize, 25, 0)
            player.updateFrameData(thermalDataInfo)
        }
    }

    override fun start() = player.start()

    override fun stop() = player.stop()

    companion object
}
