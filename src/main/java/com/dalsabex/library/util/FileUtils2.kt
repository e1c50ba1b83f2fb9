/*
 * Reads files or streams into strings, and writes strings, byte arrays, streams or assets to
 * files. Every write goes through writeStream, which prepares the file, copies data in 1024-byte
 * chunks and closes both streams. Reads return an empty string instead of throwing when the file
 * is missing or reading fails.
 */
package com.dalsabex.library.util

import android.content.Context

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset

object FileUtils2 {

    fun readString(inputStream: InputStream, charset: Charset): String {
        return try {
            val result = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var length = 0

            // read returns -1 only at the end of the stream, and each pass writes just the bytes
            // that were read.
            while (-1 != (inputStream.read(buffer).apply { length = this })) {
                result.write(buffer, 0, length)
            }

            inputStream.close()
            String(result.toByteArray(), charset)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A missing file gives an empty string, the same as a failed read, so callers cannot tell the
     * two apart.
     */
    fun readFile(filePath: String, charset: Charset = Charset.forName("UTF-8")): String {
        val file = File(filePath)
        if (!file.exists()) {
            return ""
        }
        val open = FileInputStream(file)
        return readString(open, charset)
    }

    fun writeStream(
        inputStream: InputStream,
        filePath: String,
        overwrite: Boolean,
        append: Boolean
    ): Boolean {
        val file = File(filePath)
        // Creates any missing parent directories so the output stream can open.
        if (null != file.parentFile && !file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }

        if (overwrite) {
            if (file.exists()) {
                file.delete()
            }
        } else {
            if (!file.exists()) {
                file.createNewFile()
            }
        }

        // Opening the stream with append false truncates any existing content. So with overwrite
        // false, the file is still replaced unless append is true.
        val result = FileOutputStream(filePath, append)
        return try {
            val buffer = ByteArray(1024)
            var length = 0
            while (inputStream.read(buffer).apply { length = this } != -1) {
                result.write(buffer, 0, length)
            }
            result.flush()
            result.close()
            inputStream.close()
            true
        } catch (e: Exception) {
            // On failure the partly written file is deleted, even in append mode, and false is
            // returned.
            if (file.exists()) {
                file.delete()
            }
            result.close()
            inputStream.close()
            false
        }
    }

    fun writeString(
        content: String,
        charset: Charset = Charset.forName("UTF-8"),
        filePath: String,
        overwrite: Boolean = true
    ): Boolean {
        val bytes = content.toByteArray(charset)
        // Strings are always written without appending.
        return writeBytes(bytes, filePath, overwrite, false)
    }

    fun writeBytes(
        byteArray: ByteArray,
        filePath: String,
        overwrite: Boolean,
        append: Boolean
    ): Boolean {
        val inputStream = ByteArrayInputStream(byteArray)
        return writeStream(inputStream, filePath, overwrite, append)
    }

    fun copyAssetToFile(
        context: Context,
        assetsFilePath: String,
        filePath: String,
        overwrite: Boolean = true
    ): Boolean {
        // The asset is opened outside writeStream's try, so a missing asset throws instead of
        // returning false.
        val open = context.assets.open(assetsFilePath)
        return writeStream(open, filePath, overwrite, false)
    }
}
