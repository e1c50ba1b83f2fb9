// Stand-in for GYUV (com.louisgeek.gyuv), a small libyuv-based JNI library: no registry serves it and
// its native code is not in the tree. This Kotlin object does the same conversions, scaling and
// cropping in plain Kotlin. I420 = Y plane, then U and V planes of (w/2)x(h/2); NV12/NV21 = Y, then
// one interleaved UV/VU plane; NV16 = Y, then one interleaved UV plane of full height.
package com.louisgeek.gyuv

object GYUV {

    fun gyuvNV12ToI420(src: ByteArray, width: Int, height: Int, dst: ByteArray) {
        semiPlanarToI420(src, width, height, dst, false)
    }

    fun gyuvNV21ToI420(src: ByteArray, width: Int, height: Int, dst: ByteArray) {
        semiPlanarToI420(src, width, height, dst, true)
    }

    /** mode 0 samples the nearest pixel; any other mode filters bilinearly. */
    fun gyuvI420Scale(src: ByteArray, width: Int, height: Int, dst: ByteArray, dstWidth: Int, dstHeight: Int, mode: Int) {
        val cw = (width + 1) / 2
        val ch = (height + 1) / 2
        val dcw = (dstWidth + 1) / 2
        val dch = (dstHeight + 1) / 2
        val ySize = width * height
        val dySize = dstWidth * dstHeight
        val filter = mode != 0
        scalePlane(src, 0, width, height, dst, 0, dstWidth, dstHeight, filter)
        scalePlane(src, ySize, cw, ch, dst, dySize, dcw, dch, filter)
        scalePlane(src, ySize + cw * ch, cw, ch, dst, dySize + dcw * dch, dcw, dch, filter)
    }

    /** Copies the dstWidth x dstHeight window at (left, top) of an I420 frame into dst. */
    fun gyuvI420Crop(src: ByteArray, width: Int, height: Int, dst: ByteArray, dstWidth: Int, dstHeight: Int, left: Int, top: Int) {
        val cw = (width + 1) / 2
        val ch = (height + 1) / 2
        val dcw = (dstWidth + 1) / 2
        val dch = (dstHeight + 1) / 2
        val ySize = width * height
        val dySize = dstWidth * dstHeight
        cropPlane(src, 0, width, dst, 0, dstWidth, dstHeight, left, top)
        cropPlane(src, ySize, cw, dst, dySize, dcw, dch, left / 2, top / 2)
        cropPlane(src, ySize + cw * ch, cw, dst, dySize + dcw * dch, dcw, dch, left / 2, top / 2)
    }

    /** Each NV12 chroma row is the average of the two NV16 rows it covers. */
    fun gyuvNV16ToNV12(src: ByteArray, width: Int, height: Int, dst: ByteArray) {
        val rowBytes = (width + 1) / 2 * 2
        val ySize = width * height
        System.arraycopy(src, 0, dst, 0, ySize)
        for (y in 0 until (height + 1) / 2) {
            val row0 = ySize + 2 * y * rowBytes
            val row1 = ySize + minOf(2 * y + 1, height - 1) * rowBytes
            val out = ySize + y * rowBytes
            for (x in 0 until rowBytes) {
                dst[out + x] = (((src[row0 + x].toInt() and 0xff) + (src[row1 + x].toInt() and 0xff) + 1) shr 1).toByte()
            }
        }
    }

    private fun semiPlanarToI420(src: ByteArray, width: Int, height: Int, dst: ByteArray, vFirst: Boolean) {
        val chromaSize = (width + 1) / 2 * ((height + 1) / 2)
        val ySize = width * height
        System.arraycopy(src, 0, dst, 0, ySize)
        val u = ySize
        val v = ySize + chromaSize
        val first = if (vFirst) v else u
        val second = if (vFirst) u else v
        for (i in 0 until chromaSize) {
            dst[first + i] = src[ySize + 2 * i]
            dst[second + i] = src[ySize + 2 * i + 1]
        }
    }

    private fun scalePlane(src: ByteArray, srcOff: Int, sw: Int, sh: Int, dst: ByteArray, dstOff: Int, dw: Int, dh: Int, filter: Boolean) {
        if (sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0) return
        val xRatio = sw.toFloat() / dw
        val yRatio = sh.toFloat() / dh
        for (y in 0 until dh) {
            val out = dstOff + y * dw
            if (!filter) {
                val row = srcOff + minOf((y * yRatio).toInt(), sh - 1) * sw
                for (x in 0 until dw) {
                    dst[out + x] = src[row + minOf((x * xRatio).toInt(), sw - 1)]
                }
                continue
            }
            val fy = maxOf(0f, (y + 0.5f) * yRatio - 0.5f)
            val y0 = minOf(fy.toInt(), sh - 1)
            val y1 = minOf(y0 + 1, sh - 1)
            val wy = fy - y0
            val row0 = srcOff + y0 * sw
            val row1 = srcOff + y1 * sw
            for (x in 0 until dw) {
                val fx = maxOf(0f, (x + 0.5f) * xRatio - 0.5f)
                val x0 = minOf(fx.toInt(), sw - 1)
                val x1 = minOf(x0 + 1, sw - 1)
                val wx = fx - x0
                val top = (src[row0 + x0].toInt() and 0xff) * (1 - wx) + (src[row0 + x1].toInt() and 0xff) * wx
                val bottom = (src[row1 + x0].toInt() and 0xff) * (1 - wx) + (src[row1 + x1].toInt() and 0xff) * wx
                dst[out + x] = (top * (1 - wy) + bottom * wy + 0.5f).toInt().toByte()
            }
        }
    }

    private fun cropPlane(src: ByteArray, srcOff: Int, srcStride: Int, dst: ByteArray, dstOff: Int, dw: Int, dh: Int, left: Int, top: Int) {
        for (y in 0 until dh) {
            System.arraycopy(src, srcOff + (top + y) * srcStride + left, dst, dstOff + y * dw, dw)
        }
    }
}
