/*
 * A lazily created singleton with two writers that share one input check: data must be present and
 * dataSize must lie between 1 and data.size, otherwise false is returned and nothing is written.
 * saveImage passes those bytes to writeBytesToFile; saveThumbnail decodes them and writes a scaled
 * JPEG itself.
 */
package hik.common.yyrj.businesscommon.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Writes captured pictures and their thumbnails. The picture bytes are written as they are; a
 * thumbnail is the picture decoded, scaled to at most THUMBNAIL_WIDTH pixels wide and stored as a
 * JPEG.
 */
class CaptureStore private constructor() {

    companion object {
        private const val THUMBNAIL_WIDTH = 320

        private val INSTANCE by lazy { CaptureStore() }

        @JvmStatic
        fun getInstance(): CaptureStore = INSTANCE
    }

    fun saveImage(imageBuffer: ImageBuffer, filePath: String): Boolean {
        val data = imageBuffer.data ?: return false
        // Prevents reading past the array or writing an empty file; only the first dataSize bytes
        // are used.
        if (imageBuffer.dataSize <= 0 || imageBuffer.dataSize > data.size) return false
        return writeBytesToFile(data, imageBuffer.dataSize, filePath, false)
    }

    fun saveThumbnail(imageBuffer: ImageBuffer, filePath: String): Boolean {
        val data = imageBuffer.data ?: return false
        if (imageBuffer.dataSize <= 0 || imageBuffer.dataSize > data.size) return false
        val picture = BitmapFactory.decodeByteArray(data, 0, imageBuffer.dataSize) ?: return false
        // The height keeps the aspect ratio in integer arithmetic: a 1280x720 picture becomes
        // 320x180 (720*320/1280). Pictures no wider than 320 are written at their own size, never
        // enlarged.
        val thumbnail = if (picture.width > THUMBNAIL_WIDTH) {
            Bitmap.createScaledBitmap(
                picture, THUMBNAIL_WIDTH, picture.height * THUMBNAIL_WIDTH / picture.width, true
            )
        } else {
            picture
        }
        return try {
            // Creates missing parent folders. Its result is ignored, so a failure shows up as the
            // stream open throwing into the catch.
            File(filePath).parentFile?.mkdirs()
            // The result of compress is returned, so a failed encode gives false even though the
            // file may already have been created.
            FileOutputStream(filePath).use { thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
