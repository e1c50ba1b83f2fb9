/*
 * Converts bitmaps to and from encoded bytes, and makes cropped or scaled copies, each through one
 * platform call.
 */
package com.dalsabex.library.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import java.io.ByteArrayOutputStream

object BitmapUtils {

    @JvmStatic
    fun bitmapToBytes(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): ByteArray {
        val baos = ByteArrayOutputStream()
        // Quality 100 is the highest setting; PNG ignores it because it is lossless.
        bitmap.compress(format, quality, baos)
        return baos.toByteArray()
    }

    @JvmStatic
    fun bytesToBitmap(byteArray: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, x: Int, y: Int, cropWidth: Int, cropHeight: Int): Bitmap {
        var width = cropWidth
        var height = cropHeight

        // Clamps the crop to the right edge. For example, x 80 and cropWidth 50 on a bitmap 100
        // pixels wide gives a width of 20.
        if (x + cropWidth > bitmap.width) {
            width = bitmap.width - x
            val s = "crop: width fixed $x $width ${bitmap.width}"
        }
        if (y + cropHeight > bitmap.height) {
            height = bitmap.height - y
            val s = "crop: height fixed $y $height ${bitmap.height}"
        }

        return Bitmap.createBitmap(bitmap, x, y, width, height)
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, targetWidth: Float, targetHeight: Float): Bitmap {
        // Each scale factor is the target size over the source size. For example, scaling 200
        // pixels wide down to 100 gives 0.5.
        val scaleX = targetWidth / bitmap.width
        val scaleY = targetHeight / bitmap.height
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)
        // Passing true filters the bitmap while it is scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
