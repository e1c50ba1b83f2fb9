/*
 * Converts camera YUV frames. compressYuvToJpeg encodes a whole frame to JPEG bytes through
 * YuvImage. nv21ToBitmap turns NV21 data into an ARGB_8888 bitmap with RenderScript's YUV-to-RGB
 * intrinsic. The RenderScript context and the intrinsic are stored in the object, created on the
 * first nv21ToBitmap call and reused afterwards. The input and output allocations are created and
 * destroyed within each call.
 */
package com.dalsabex.library.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import android.util.Size
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * YUV格式转换工具
 */
object YuvConverter {
    private var renderScript: RenderScript? = null
    private var yuvToRgbScript: ScriptIntrinsicYuvToRGB? = null

    /**
     * yuv压缩成jpeg
     *
     * @param yuvImageData
     */
    fun compressYuvToJpeg(
        yuvImageData: ByteArray, yuvImgSize: Size,
        format: Int = ImageFormat.NV21, quality: Int = 100//输出jpeg压缩比范围为[0,100]
    ): ByteArray {
        // Null strides make YuvImage assume tightly packed rows for the given width.
        val yuv =
            YuvImage(yuvImageData, format, yuvImgSize.width, yuvImgSize.height, null)
        val byteArrayOutS = ByteArrayOutputStream()
        // If compression reports failure, the flush is skipped and the stream's current contents
        // are returned, which may be an empty array.
        if (yuv.compressToJpeg(
                Rect(0, 0, yuvImgSize.width, yuvImgSize.height), quality, byteArrayOutS
            )
        ) {
            try {
                byteArrayOutS.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return byteArrayOutS.toByteArray()
    }

    /**
     * NV21(YUV420SP)转位图
     * @param context
     * @param nv21Data
     * @param yuvImgSize
     */
    fun nv21ToBitmap(context: Context, nv21Data: ByteArray, yuvImgSize: Size): Bitmap {
        // The first call's context creates the RenderScript that all later calls reuse.
        renderScript = renderScript ?: RenderScript.create(context)
        yuvToRgbScript =
            yuvToRgbScript ?: ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))
        // The input is a flat byte array holding the whole frame. For NV21 that is width × height
        // × 3/2, so 640×480 gives 460,800 bytes.
        val yuvType = Type.Builder(renderScript, Element.U8(renderScript)).setX(nv21Data.size)
        val `in` = Allocation.createTyped(renderScript, yuvType.create(), Allocation.USAGE_SCRIPT)
        val rgbaType =
            Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(yuvImgSize.width)
                .setY(yuvImgSize.height)
        val out = Allocation.createTyped(renderScript, rgbaType.create(), Allocation.USAGE_SCRIPT)
        // The data must be copied in before setInput and forEach run the conversion into out,
        // which is then copied into the bitmap.
        `in`.copyFrom(nv21Data)
        yuvToRgbScript?.setInput(`in`)
        yuvToRgbScript?.forEach(out)
        val bitmap = Bitmap.createBitmap(
            yuvImgSize.width,
            yuvImgSize.height, Bitmap.Config.ARGB_8888
        )
        out.copyTo(bitmap)
        // Only the allocations made in this call are released; renderScript and yuvToRgbScript
        // stay alive for the next call.
        `in`.destroy()
        out.destroy()
        return bitmap
    }
}
