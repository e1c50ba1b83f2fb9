package com.dalsabex.viewer.preview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Size
import android.view.SurfaceHolder
import com.dalsabex.library.launch.PlayListener
import com.dalsabex.viewer.fusion.FrameTransformer
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * description: 直接画到 SurfaceHolder 上的前端：每帧 NV12 转成位图画满画布；拍照得到当前画面的
 * JPEG；录像把每帧 NV12 原样追加进文件。
 */
open class HolderPreview(private val holder: SurfaceHolder) : Preview {

    protected val listeners = CopyOnWriteArrayList<PlayListener>()
    @Volatile
    private var started = false
    @Volatile
    private var lastBitmap: Bitmap? = null
    private var recorder: FileOutputStream? = null
    protected var logo: Bitmap? = null

    override fun takePhoto(): ByteArray? {
        val bitmap = lastBitmap ?: return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    @Synchronized
    override fun stopRecording(): Boolean {
        val file = recorder ?: return false
        file.close()
        recorder = null
        return true
    }

    @Synchronized
    override fun startRecording(filePath: String): ByteArray? {
        recorder?.close()
        recorder = FileOutputStream(filePath)
        return takePhoto()
    }

    override fun addPlayListener(listener: PlayListener) {
        listeners.add(listener)
    }

    override fun setLogo() {
        return
    }

    override fun updateFrame(bs: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size) {
        if (!started) return
        synchronized(this) { recorder?.write(nv12Data) }
        val bitmap = FrameTransformer.toBitmap(nv12Data, yuvImgSize)
        lastBitmap = bitmap
        val canvas: Canvas = holder.lockCanvas() ?: return
        try {
            canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
            logo?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }

    override fun start() {
        if (!holder.surface.isValid) {
            listeners.forEach { it.onSurfaceInvalid() }
            return
        }
        started = true
        listeners.forEach { it.onStart() }
    }

    override fun stop() {
        if (!started) return
        started = false
        stopRecording()
        listeners.forEach { it.onStop() }
    }
}
