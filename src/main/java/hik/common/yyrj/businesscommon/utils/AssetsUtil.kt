/*
 * Copies each file in the app's guide assets folder into app storage once, and records a private
 * SharedPreferences flag so later calls return at once. copyGuideAssets lists the folder and opens
 * each asset. resolveTargetFile picks a target directory from the file extension, and copyStream
 * writes the bytes there. A write error inside copyStream is only logged, so the flag is still set
 * after a partial copy.
 */
package hik.common.yyrj.businesscommon.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager

object AssetsUtil {

    fun copyGuideAssets(context: Context) {

        val preferenced = context.getSharedPreferences("guide_move", Context.MODE_PRIVATE)
        val isMove = preferenced.getBoolean("guide", false)
        if (isMove) {
            return
        }
        val assetsList = context.assets.list("guide")

        if (assetsList != null) {
            assetsList.forEach {
                val input = context.assets.open("guide/$it")
                copyStream(input, resolveTargetFile(it))
            }
            // commit writes synchronously. This line runs whenever list returned non-null, so an
            // empty guide folder also marks the copy as done.
            preferenced.edit().putBoolean("guide", true).commit()
        }
    }

    private fun copyStream(inputStream: InputStream, file: File) {
        try {
            val fos = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var byteCount: Int
            // read returns -1 at end of stream. byteCount holds the bytes actually read, which can
            // be fewer than 1024, so only that many are written.
            while (inputStream.read(buffer, 0, buffer.size).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }
            Logger.info("AssetsUtil", "Assets target length${file.length()}")
            fos.flush()
            fos.close()
            inputStream.close()
        } catch (e: Exception) {
            Logger.error("AssetsUtil", "$e")
        }
    }

    private fun resolveTargetFile(name: String): File {
        val dir: File = when {
            name.endsWith(".raw") -> {
                //原始原始数据 测温数据
                ScopedStorageManager.instance.getTodayCaptureDir()
            }
            name.endsWith(".jpg") -> {
                //缩略图
                ScopedStorageManager.instance.getThumbnailDir()
            }
            else -> {
                //视频
                ScopedStorageManager.instance.getTodayRecordDir()
            }
        }
        LocalFileUtils.ensureDir(dir)
        // Example: the name a.raw matches the first branch, so the file goes to today's capture
        // directory under its own name.
        return File(dir, "/$name")
    }
}
