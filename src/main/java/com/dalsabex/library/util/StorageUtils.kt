/*
 * Resolves app and public storage paths and the free space on the first storage volume.
 * getAvailableSpace relies on getFirstVolumePath, which takes the first entry from the private
 * getVolumePaths. That method calls a StorageManager method by reflection, so any failure there
 * becomes null and then 0 bytes.
 */
package com.dalsabex.library.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import java.lang.reflect.Method
import java.util.Locale

object StorageUtils {

    @JvmStatic
    fun getAppExternalPath(context: Context): String {
        // The !! turns a null result from getExternalFilesDir into a NullPointerException.
        return context.getExternalFilesDir(null)!!.absolutePath //应用外部文件夹路径
    }

    //外部公共目录根路径
    //参数说明： DIRECTORY_MUSIC、DIRECTORY_PODCASTS、DIRECTORY_RINGTONES、DIRECTORY_ALARMS、
    // DIRECTORY_NOTIFICATIONS、DIRECTORY_PICTURES、DIRECTORY_MOVIES、DIRECTORY_DOWNLOADS、DIRECTORY_DCIM、DIRECTORY_DOCUMENTS
    @JvmStatic
    fun getExternalPublicDirPath(type: String = Environment.DIRECTORY_DOWNLOADS): String {
        return Environment.getExternalStoragePublicDirectory(type).absolutePath
    }

    /**
     * 返回所有存储卷的路径
     */
    @JvmStatic
    private fun getVolumePaths(context: Context): Array<String>? {
        var paths: Array<String>? = null
        try {
            // getVolumePaths is looked up by name at runtime. Any lookup, invoke or cast exception
            // is caught, and null is returned.
            val storageManager = context.getSystemService("storage") as StorageManager
            val getVolumePaths: Method =
                StorageManager::class.java.getMethod("getVolumePaths")
            val invoke = getVolumePaths.invoke(storageManager)
            paths = invoke as Array<String>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paths
    }

    /**
     * 获取第一个存储卷的可用空间
     *
     * @return 非失败值返回单位字节，失败返回0
     */
    @JvmStatic
    fun getAvailableSpace(context: Context): Long {
        var availableSpace: Long = 0
        // A null path skips the block and the method returns 0; an empty path returns 0 early.
        getFirstVolumePath(context)?.let {
            if (it.isEmpty()) {
                return 0
            }
            val path = StatFs(it)

            // Before API 18, only int block counts exist. Both are widened before multiplying,
            // since 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000, which exceeds
            // Int.MAX_VALUE.
            availableSpace = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                path.blockSize.toLong() * path.availableBlocks.toLong()
            } else {
                path.availableBytes
            }
            // Dividing by 1024 twice gives megabytes, and dividing once more gives gigabytes:
            // 5,368,709,120 bytes becomes 5120.0 and then 5.0.
            val readableByteNumber = availableSpace * 1.0f / 1024 / 1024

            val readableGbNumber = readableByteNumber / 1024

            //将源码空间值转换为更易理解的值，显视时再用
            val gbAvailableSpace =
                "getPISAvailableSpace: " + String.format(Locale.CHINA, "%.2f", readableByteNumber) + "  " + String.format(
                    Locale.CHINA,
                    "%.2f",
                    readableGbNumber
                )

        }

        return availableSpace
    }

    /**
     * 获取第一个存储卷的路径
     */
    @JvmStatic
    fun getFirstVolumePath(context: Context): String? {
        val volumePaths = getVolumePaths(context)
        // A failed reflection call (null) and a device reporting no volumes both give null here.
        if (volumePaths.isNullOrEmpty()) {
            return null
        }
        return volumePaths[0]
    }

}
