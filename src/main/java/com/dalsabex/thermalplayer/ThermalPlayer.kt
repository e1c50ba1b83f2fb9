/*
 * start takes a free port and plays on the surface, updateFrameData feeds that port frames, and
 * stop releases it. port is -1 while stopped and may be read from a frame-feeding thread, so each
 * method reads it once into a local. The logo is remembered so every new port gets it. A
 * main-thread check reposts itself every timeoutMillis while a port is open.
 */
package com.dalsabex.thermalplayer

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.SurfaceHolder
import com.dalsabex.library.launch.PlayListener
import org.Thermal.PlayM4.Player
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the thermal frames handed to [updateFrameData] on a surface through the thermal PlayM4
 * player: one player port per start, JPEG snapshots, recording to a file and a logo drawn over
 * the picture. With [timeoutMillis] above 0, listeners get onTimeout when no frame has arrived for
 * that long while playing.
 */
class ThermalPlayer @JvmOverloads constructor(
    private val context: Context,
    private val holder: SurfaceHolder,
    private val timeoutMillis: Long = 0L
) {

    private val player = Player.getInstance()
    /**
     * Copy-on-write, so listeners can be added while callbacks are being sent.
     */
    private val listeners = CopyOnWriteArrayList<PlayListener>()
    /**
     * Main looper, so the timeout check and onTimeout run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var port = -1

    @Volatile
    private var lastFrameTime = 0L

    private var logo: Player.PIC_ADD_INFO? = null

    private val timeoutCheck = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop once the player is stopped.
            if (port < 0) return
            // For example, with timeoutMillis 3000, a last frame at 10000 ms and a check at 13000
            // ms, the difference is 3000, which fires.
            if (SystemClock.elapsedRealtime() - lastFrameTime >= timeoutMillis) {
                listeners.forEach { it.onTimeout() }
                // Resetting the time makes the next onTimeout come one full period later instead
                // of on every check.
                lastFrameTime = SystemClock.elapsedRealtime()
            }
            handler.postDelayed(this, timeoutMillis)
        }
    }

    fun addPlayListener(listener: PlayListener) {
        listeners.add(listener)
    }

    fun start() {
        if (port >= 0) return
        val newPort = player.port
        if (newPort < 0) {
            listeners.forEach { it.onError("no free player port") }
            return
        }
        if (!holder.surface.isValid) {
            // Each failure path frees the port it took before telling the listeners.
            player.freePort(newPort)
            listeners.forEach { it.onSurfaceInvalid() }
            return
        }
        if (!player.play(newPort, holder)) {
            // Read before freePort, while the error still belongs to this port.
            val error = player.getLastError(newPort)
            player.freePort(newPort)
            listeners.forEach { it.onError("play failed: $error") }
            return
        }
        // Reapplies a logo that was set while stopped or on an earlier port.
        logo?.let { player.setAddPicInfo(newPort, it) }
        port = newPort
        // A fresh start time, so a stale value from an earlier run cannot trigger an immediate
        // timeout.
        lastFrameTime = SystemClock.elapsedRealtime()
        if (timeoutMillis > 0) {
            handler.postDelayed(timeoutCheck, timeoutMillis)
        }
        listeners.forEach { it.onStart() }
    }

    fun stop() {
        val oldPort = port
        if (oldPort < 0) return
        // Cleared first, so frames arriving on other threads stop being fed before the port is
        // stopped and freed.
        port = -1
        handler.removeCallbacks(timeoutCheck)
        player.stop(oldPort)
        player.freePort(oldPort)
        listeners.forEach { it.onStop() }
    }

    /** Feeds one frame to the player; frames arriving while stopped are dropped. */
    fun updateFrameData(data: ByteArray) {
        // One read of port, so the check and the call use the same value even if stop runs
        // meanwhile.
        val current = port
        if (current < 0) return
        lastFrameTime = SystemClock.elapsedRealtime()
        player.inputData(current, data, data.size)
    }

    /** A JPEG of the picture shown, or an empty array when the player has no picture. */
    fun takePhoto(size: Size): ByteArray {
        val current = port
        if (current < 0) return ByteArray(0)
        val jpegSize = Player.MPInteger()
        val frameTime = Player.MPInteger()
        // RGBA at the requested size bounds any JPEG of that picture.
        val buffer = ByteArray(size.width * size.height * 4)
        if (!player.getJPGEx(current, buffer, buffer.size, jpegSize, frameTime) || jpegSize.value <= 0) {
            return ByteArray(0)
        }
        // Trims the buffer to the bytes the JPEG actually uses.
        return buffer.copyOf(jpegSize.value)
    }

    /** Records the played picture at [size] into [filePath]; mode is the caller's record mode. */
    fun startRecord(filePath: String, size: Size, mode: Int): Boolean {
        val current = port
        if (current < 0) return false
        // The resolution is set before recording starts, so the file uses it.
        player.setVidRecordResolution(current, size.width, size.height)
        return player.startRecord(current, filePath)
    }

    fun stopRecord(): Boolean {
        val current = port
        if (current < 0) return false
        return player.stopRecord(current)
    }

    /** Draws [bitmap] as the logo over the picture, now and on every later start. */
    fun setLogoPicAddInfo(bitmap: Bitmap) {
        // Converted to ARGB_8888 for four bytes per pixel, which copyPixelsToBuffer writes in RGBA
        // order to match the RGBA32 type set below.
        val argb = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val buffer = ByteBuffer.allocate(argb.byteCount)
        argb.copyPixelsToBuffer(buffer)
        val info = Player.PIC_ADD_INFO()
        info.bPicAdd = 1
        info.bypDataBuf = buffer.array()
        info.nDataLen = buffer.capacity()
        info.pic_type = Player.PIC_TYPE.PIC_TYPE_EZVIZ_LOGO
        info.pic_add_type = Player.PIC_ADD_TYPE.PIC_ADD_RGBA32_TYPE
        info.nPicWidth = argb.width
        info.nPicHeight = argb.height
        info.stPicRect = Player.VRRECTF().apply {
            fLeft = 0f
            fTop = 0f
            // Right and bottom are fractions of the surface frame: a 200 px wide logo on a 1000 px
            // wide surface gives 0.2. A missing or empty frame divides by 1 instead.
            fRight = argb.width.toFloat() / (holder.surfaceFrame?.width() ?: 0).coerceAtLeast(1)
            fBottom = argb.height.toFloat() / (holder.surfaceFrame?.height() ?: 0).coerceAtLeast(1)
        }
        logo = info
        val current = port
        if (current >= 0) {
            player.setAddPicInfo(current, info)
        }
    }
}
