/*
 * Copies a bundled asset into the app's cache directory under the same name, so code that needs a
 * real file path can read it.
 */
package com.hikvision.thermal.presentation.common

import android.content.Context

import java.io.File
import java.io.FileOutputStream

import com.common.base.util.log.Logger

object AssetUtils {

    fun copyFromAssets(context: Context, fileName: String) {
        // 复制文件
        //context.cacheDir 当前应用缓存目录
        val dirs = context.cacheDir
        if (!dirs.exists()) {
            dirs.mkdir()
        }
        val outFile = File(dirs, fileName)
        // Any earlier copy is removed first, so the result matches the current asset.
        if (outFile.exists()) {
            outFile.delete()
        }
        val inputStream = context.assets.open(fileName)
        val fileOutputStream = FileOutputStream(outFile)
        val buffer = ByteArray(1024)
        var byteCount: Int
        // Reads up to 1024 bytes per pass and writes only the count actually read; read returns -1
        // at the end of the stream.
        while (inputStream.read(buffer, 0, buffer.size).also { byteCount = it } != -1) {
            fileOutputStream.write(buffer, 0, byteCount)
        }
        Logger.log("AssetUtils", outFile.length().toString())
        fileOutputStream.flush()
        fileOutputStream.close()
        inputStream.close()
    }
}
