/*
 * Holds folder locations under external storage plus small file helpers: recursive delete, hex
 * digest of a file, parsing package and firmware names, reading a capture's embedded text remark,
 * and saving a bitmap to MediaStore. rootDir can be changed with setRootDir. The capture, record
 * and thumbnail paths are built from rootDir on each call, so they follow such changes. logDir is
 * fixed when the object is first set up.
 */
package hik.common.yyrj.businesscommon.file

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.common.base.util.log.Logger
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtLib
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object LocalFileUtils {
    /**
     * Both folders default to directories directly under external storage, and only rootDir can be
     * changed later.
     */
    private var rootDir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "thermal"

    private var tvisionDir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "T-Vision"

    /**
     * Built once from the initial rootDir, so setRootDir does not move it.
     */
    private val logDir = rootDir + File.separator + "log"

    private val EMPTY = ""

    private val rawExtension = ".raw"
    private val jpegExtension = ".jpeg"
    /**
     * Returns true when dir already exists as a directory. Otherwise it returns the mkdirs result,
     * which is false if a plain file holds the path.
     */
    fun ensureDir(dir: File): Boolean {
        return if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        } else {
            true
        }
    }

    fun setRootDir(rootDir: String) {
        LocalFileUtils.rootDir = rootDir
    }

    private val TAG = "LocalFileUtils"

    fun deleteRecursively(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                Logger.debug(TAG, file.absolutePath)
                // Children are deleted before the directory, because File.delete fails on a
                // non-empty directory. A null listing returns without deleting the directory
                // itself.
                val files = file.listFiles() ?: return
                var i = 0
                val length = files.size
                while (i < length) {
                    if (files[i].isDirectory) {
                        deleteRecursively(files[i])
                        i++
                    } else {
                        files[i].delete()
                        i++
                    }
                }
            }
            file.delete()
        }
    }

    fun getJpegExtension(): String {
        return jpegExtension
    }

    fun getRawExtension(): String {
        return rawExtension
    }

    fun computeMd5(firmwareFile: File): String? {
        var localFile: FileInputStream? = null
        if (!firmwareFile.exists()) {
            return null
        }
        val buffer = ByteArray(1024)
        val localMessageDigest: MessageDigest
        try {
            // The digest algorithm is looked up by name, and a failed lookup returns null instead
            // of throwing.
            localMessageDigest = MessageDigest.getInstance(EMPTY)
        } catch (localNoSuchAlgorithmException: Exception) {
            localNoSuchAlgorithmException.printStackTrace()
            return null
        }
        try {
            localFile = FileInputStream(firmwareFile)
            // Reads in 1024-byte chunks until read returns -1, and feeds the digest only the len
            // bytes actually read.
            var len = localFile.read(buffer, 0, 1024)
            while (len != -1) {
                localMessageDigest.update(buffer, 0, len)
                len = localFile.read(buffer, 0, 1024)
            }
        } catch (localIOException: Exception) {
            // On a read failure the stream is closed here and null is returned, so the close below
            // runs only after a full read.
            localIOException.printStackTrace()
            try {
                localFile?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            return null
        }
        try {
            localFile!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Signum 1 makes BigInteger treat the digest as unsigned. toString(16) drops leading
        // zeros, so a digest whose first byte is 0x0a prints as "a…" with 31 characters.
        val hash = BigInteger(1, localMessageDigest.digest()).toString(16)
        Logger.info(TAG, "md5 res = $hash")
        // Left-pads with '0' up to 32 characters. For example, a 30-character hash gives position
        // 2, so the result is two zeros followed by the hash. Hashes of 32 or more characters are
        // returned unchanged.
        if (hash.length < 32) {
            val afterChars = CharArray(32)
            val position = 32 - hash.length
            for (i in 0 until position) {
                afterChars[i] = '0'
            }
            for (i in hash.indices) {
                afterChars[position + i] = hash[i]
            }
            val md5 = String(afterChars)
            Logger.info(TAG, "md5 after = $md5")
            return md5
        }
        return hash
    }

    fun computeFileMd5(filePath: String): String? {
        return computeMd5(File(filePath))
    }

    fun getExternalRoot(): String {
        return Environment.getExternalStorageDirectory().absolutePath + ""
    }

    fun getCaptureDir(): String {
        return "$rootDir/capture"
    }

    fun getRecordDir(): String {
        return "$rootDir/record"
    }


    fun getRootDir(): String {
        return rootDir
    }

    fun getTvisionDir(): String {
        return tvisionDir
    }

    fun getThumbnailDir(): String {
        return "$rootDir/.thumbnails"
    }


    fun getThermalPicDir() : String{
        return Environment.getExternalStorageDirectory().absolutePath + "/thermalPic"
    }

    /**
     * 取 URL 倒数第二段（去掉 "-"）与最后一段，用 "_" 拼接成文件名
     */
    fun buildPackageFileName(packageUrl: String): String? {
        // For "a/v1-2-3/pkg.bin" the segments end with "v1-2-3" and "pkg.bin", giving
        // "v123_pkg.bin". Trailing empty segments from a final slash are dropped first. With a
        // single segment, length - 2 is negative and the result is null.
        val nameList = packageUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val length = nameList.size
        return if (length - 2 >= 0) {
            nameList[length - 2].replace("-", "") + "_" + nameList[length - 1]
        } else null
    }

    /**
     * 按 "_$" 拆成两段，再从中解析日期和版本号
     */
    fun parseFileName(fileName: String): FileName? {
        // Splits on the literal text "_$", not a regex. For "fw_V2_$D1.3.1" this gives version
        // "V2", date "D1", versionNumber "3" and dotVersion "V2.3.1".
        val nameList = fileName.split("_$")
        if (nameList.size != 2) {
            return null
        }
        // Indexing [1] throws if the first part has no underscore, and dates[1] throws if the
        // second part has no dot.
        val version = nameList[0].split('_')[1]
        val dates = nameList[1].split('.')
        val date = dates[0]
        val versionNumber = dates[1]
        val dotVersion = if (dates.size == 3) "$version.$versionNumber.${dates[2]}" else "$version.$versionNumber"
        // version is passed twice, in the second and the last positions.
        return FileName(date, version, versionNumber, dotVersion, version)
    }


    /**
     * 读取抓图文件信息及其中保存的文字备注; path 为文件路径或抓图目录中的文件名, 找不到或无法解析时返回 null
     */
    fun getFileInfo(path: String): FileInfo? {
        // A path that is not an existing file falls back to a lookup by its bare name with the raw
        // extension removed. If that lookup also fails, the method returns null.
        val file = File(path).takeIf { it.isFile }
            ?: ScopedStorageManager.getInstance().findFilePath(File(path).name.removeSuffix(rawExtension), true)?.let { File(it) }
            ?: return null
        val info = OfflinePicInfoV2()
        // The whole file is read into memory and decomposed, and any nonzero result counts as
        // failure.
        if (OlmtLib.getInstance().offlinePicDecomposeV2(file.readBytes(), info) != 0) {
            return null
        }
        // When the flag is nonzero, the remark is decoded as UTF-8 from the first textFileLength
        // bytes; otherwise it is EMPTY.
        val remark = if (info.hasTextRemarkFlag.toInt() == 0) EMPTY else
            String(info.textRemarkInfo.textFile, 0, info.textRemarkInfo.textFileLength, Charsets.UTF_8)
        return FileInfo(file.absolutePath, remark)
    }

    /**
     * 把bitmap保存到独立相册
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Boolean {
        // The current time in milliseconds is used as the display name, so two saves in the same
        // millisecond share a name.
        val timeMillis = System.currentTimeMillis().toString()
        val path = Environment.DIRECTORY_PICTURES + "/Thermal Album"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, timeMillis)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH exists only from Android Q, so on older versions the image goes to the
        // default image location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, path)
        }
        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // A null insert Uri or a null output stream returns false. The compress result is not
        // checked.
        val insertUri = resolver.insert(external, values) ?: return false
        resolver.openOutputStream(insertUri)?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        } ?: return false
        return true
    }


}
