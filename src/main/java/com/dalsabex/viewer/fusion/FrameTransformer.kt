package com.dalsabex.viewer.fusion

import android.graphics.Bitmap
import android.util.Size
import com.libyuv.util.YuvUtil

/**
 * The frame conversions of the preview managers: the module's raw thermal data to an NV12 image,
 * NV12 scaling, rotation and scaling of NV21 camera frames, and NV12 to a bitmap.
 */
object FrameTransformer {

    /**
     * The raw thermal data (one 16-bit little-endian value per pixel, or one byte per pixel when
     * the data holds no more) as a grey NV12 image of [firSize], stretched linearly from the
     * lowest value (black) to the highest (white). Data too short for [firSize] gives a black
     * image.
     */
    fun transformFir(raw: ByteArray, firSize: Size): ByteArray {
        val pixels = firSize.width * firSize.height
        val nv12 = ByteArray(pixels * 3 / 2)
        nv12.fill(128.toByte(), pixels)
        if (pixels == 0 || raw.size < pixels) return nv12
        val wide = raw.size >= pixels * 2
        val values = IntArray(pixels) { i ->
            if (wide) (raw[2 * i].toInt() and 0xff) or ((raw[2 * i + 1].toInt() and 0xff) shl 8)
            else raw[i].toInt() and 0xff
        }
        val min = values.minOrNull()!!
        val range = values.maxOrNull()!! - min
        for (i in 0 until pixels) {
            nv12[i] = if (range == 0) 0 else ((values[i] - min) * 255 / range).toByte()
        }
        return nv12
    }

    /** An NV12 frame of [srcSize] scaled (bilinear) to [dstSize]. */
    fun resizeFrame(nv12: ByteArray, srcSize: Size, dstSize: Size): ByteArray {
        val i420 = ByteArray(srcSize.width * srcSize.height * 3 / 2)
        YuvUtil.yuvNV12ToI420(nv12, srcSize.width, srcSize.height, i420)
        val scaled = ByteArray(dstSize.width * dstSize.height * 3 / 2)
        YuvUtil.yuvScaleI420(i420, srcSize.width, srcSize.height, scaled, dstSize.width, dstSize.height, 3)
        val out = ByteArray(scaled.size)
        YuvUtil.yuvI420ToNv12(scaled, dstSize.width, dstSize.height, out)
        return out
    }

    /**
     * An NV21 camera frame of [srcSize] turned clockwise by [rotation] degrees (360 is none);
     * [dstSize] is the size after the turn.
     */
    fun rotateYuv(nv21: ByteArray, srcSize: Size, dstSize: Size, rotation: Int): ByteArray {
        val i420 = ByteArray(dstSize.width * dstSize.height * 3 / 2)
        YuvUtil.yuvCompress(nv21, srcSize.width, srcSize.height, i420, srcSize.width, srcSize.height, 0, rotation, false)
        val out = ByteArray(i420.size)
        YuvUtil.yuvI420ToNV21(i420, dstSize.width, dstSize.height, out)
        return out
    }

    /** An NV21 frame of [srcSize] scaled (bilinear) to [dstSize]. */
    fun resizeYuv(nv21: ByteArray, srcSize: Size, dstSize: Size): ByteArray {
        val i420 = ByteArray(dstSize.width * dstSize.height * 3 / 2)
        YuvUtil.yuvCompress(nv21, srcSize.width, srcSize.height, i420, dstSize.width, dstSize.height, 3, 0, false)
        val out = ByteArray(i420.size)
        YuvUtil.yuvI420ToNV21(i420, dstSize.width, dstSize.height, out)
        return out
    }

    /** An NV12 frame of [size] as an ARGB bitmap (BT.601 video range). */
    fun toBitmap(nv12: ByteArray, size: Size): Bitmap {
        val w = size.width
        val h = size.height
        val colors = IntArray(w * h)
        for (y in 0 until h) {
            val uvRow = w * h + (y / 2) * w
            for (x in 0 until w) {
                val luma = (nv12[y * w + x].toInt() and 0xff) - 16
                val u = (nv12[uvRow + (x / 2) * 2].toInt() and 0xff) - 128
                val v = (nv12[uvRow + (x / 2) * 2 + 1].toInt() and 0xff) - 128
                val c = 1.164f * luma
                val r = (c + 1.596f * v).toInt().coerceIn(0, 255)
                val g = (c - 0.392f * u - 0.813f * v).toInt().coerceIn(0, 255)
                val b = (c + 2.017f * u).toInt().coerceIn(0, 255)
                colors[y * w + x] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888)
    }
}
