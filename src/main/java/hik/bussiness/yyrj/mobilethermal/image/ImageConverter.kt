/*
 * Turns a raw YUV frame into a Bitmap by compressing the whole frame to JPEG in memory, then
 * decoding those JPEG bytes.
 */
package hik.bussiness.yyrj.mobilethermal.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage

import java.io.ByteArrayOutputStream
import java.io.IOException

object ImageConverter {
    fun toBitmap(format: Int, data: ByteArray, width: Int, height: Int): Bitmap {

        val image = YuvImage(data, format, width, height, null)
        val stream = ByteArrayOutputStream()
        // Quality 70 trades some detail for smaller bytes.
        image.compressToJpeg(Rect(0, 0, width, height), 70, stream)

        try {
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
    }
}
