/*
 * Builds file paths under the app's external files and external cache directories for thumbnails,
 * captures, recordings, firmware and cache, and copies finished captures or recordings into the
 * shared media library. One lazily created instance holds a Context that init or setContext must
 * set before any other method runs. Dated paths use today's date, and path methods that create
 * their directory return null when ensureDir reports failure. saveImage and saveVideo go through
 * saveMedia, which inserts a MediaStore row and then has copyFileToUri stream the bytes in and
 * publish the item.
 */
package hik.common.yyrj.businesscommon.file

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.common.base.util.log.Logger
import app.storage.StorageSpace
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale

class ScopedStorageManager {
    /**
     * Reading this before init or setContext throws UninitializedPropertyAccessException, so every
     * path and media method depends on that call coming first.
     */
    private lateinit var context: Context

    companion object {
        /**
         * SYNCHRONIZED mode means the first access from any thread creates the single instance and
         * later threads get that same object.
         */
        val INSTANCE: ScopedStorageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScopedStorageManager()
        }

        /** The same instance under the other names callers use. */
        val instance: ScopedStorageManager get() = INSTANCE
        val lazyInstance: ScopedStorageManager get() = INSTANCE
        /**
         * JvmName is required because the instance property already compiles to a JVM getter named
         * getInstance, which this function would clash with.
         */
        @JvmName("instanceOf") fun getInstance() = INSTANCE
        /**
         * Renamed for the same reason: the lazyInstance property already produces a
         * getLazyInstance getter.
         */
        @JvmName("lazyInstanceOf") fun getLazyInstance() = INSTANCE
    }

    // 设置使用的context
    fun init(context: Context) {
        // Calling init again replaces the Context that all later calls use.
        this.context = context
    }

    fun setContext(context: Context) = init(context)

    // 获取缩略图目录
    fun getThumbnailDir() = getExternalFilesFile("/.thumbnails")

    // 获取缩略图路径*.jpg,restoreCloud表示是否需要确保缩略图目录存在
    fun getThumbnailPath(fileName: String,restoreCloud: Boolean): String {
        val thumbDir = getThumbnailDir()

        if (restoreCloud) {
            // Only creates the folder when restoreCloud is true; deleteThumbnail passes false, so
            // a delete never creates a directory.
            LocalFileUtils.ensureDir(thumbDir)
        }

        // For example, fileName "abc" gives <external files>/.thumbnails/abc.jpg.
        return thumbDir.absolutePath + "/" + fileName + ".jpg"
    }

    // 删除缩略图*.jpg
    fun deleteThumbnail(fileName: String) {
        // The delete result is ignored, so a missing thumbnail is not an error.
        File(getThumbnailPath(fileName,false)).delete()
    }

    // 获取缓存路径,获取/cache目录,如果确保增量，则检测目录不存在会增量
    fun getCachePath(fileName: String, ensureDir:Boolean) : String {
        val cacheDir = getExternalFilesFile("/cache")

        if (ensureDir)
            LocalFileUtils.ensureDir(cacheDir)

        return cacheDir.absolutePath + "/"  + fileName
    }

    // 抓图目录，外部存储的
    fun getCaptureDir() = getExternalFilesFile("/capture")
    //  日期结构化文件夹
    // 形式类似/2020-08-17
    fun getTodayCaptureDir():File {
        // %tF formats the date as year-month-day, for example 2020-08-17. The clock is read on
        // every call, so two calls made either side of midnight return different folders.
        val today = String.format(Locale.getDefault(), "%tF", Calendar.getInstance())//2011-06-28

        return getExternalFilesFile("/capture/"+today)
    }

    /**
     * date must use the same year-month-day form to match the folders that getTodayCaptureDir
     * creates.
     */
    fun getCaptureDirByDate(date:String) = getExternalFilesFile("/capture/$date")

    // 获取当天抓图路径*.jpg,ensureDir表示是否要确保目录存在
    fun getCaptureImagePath(fileName:String, ensureDir:Boolean):String? {

        val captureDir = getCaptureDir()
//  检测如果是文件则删除掉,这样才能创建文件夹
        if (captureDir.exists() && captureDir.isFile)
            // A plain file at the capture path would block creating the dated subfolder, so it is
            // removed first.
            captureDir.delete()

        val todayCaptureDir = getTodayCaptureDir()

        if (ensureDir)
            // null comes back only when ensureDir is true and the folder cannot be made; with
            // false the path is returned even if the folder is missing.
            if (!LocalFileUtils.ensureDir(todayCaptureDir))
                return null

        return todayCaptureDir.absolutePath + File.separator + fileName + ".jpg"
    }

    // 获取当天抓图路径,ensureDir表示是否要确保目录存在
    fun getCaptureFilePath(fileName:String, ensureDir:Boolean):String? {

        val captureDir = getCaptureDir()
//  检测如果是文件则删除掉,这样才能创建文件夹
        if (captureDir.exists() && captureDir.isFile)
            captureDir.delete()

        val todayCaptureDir = getTodayCaptureDir()

        if (ensureDir)
            if (!LocalFileUtils.ensureDir(todayCaptureDir))
                return null

        // Same folder logic as getCaptureImagePath, but the extension comes from
        // LocalFileUtils.getRawExtension, matching what findFilePath looks for when raw is true.
        return todayCaptureDir.absolutePath + "/" + fileName+LocalFileUtils.getRawExtension()
    }

    // 在抓图目录(含各日期子目录)中查找名为fileName的抓图, raw为true找*.raw, 否则找*.jpg; 找不到返回null
    fun findFilePath(fileName: String, raw: Boolean): String? {
        val name = fileName + if (raw) LocalFileUtils.getRawExtension() else ".jpg"
        // walk descends from the capture folder through every date subfolder. If the same name
        // exists on several dates, the first one the walk reaches is returned.
        return getCaptureDir().walk().firstOrNull { it.isFile && it.name == name }?.absolutePath
    }

    // 获取固件路径，返回文件路径, 改变为缓存路径
    fun getFirmwarePath(packageUrl:String) : String? {
        val firmwareName = LocalFileUtils.buildPackageFileName(packageUrl)

        return getFirmwareDir().let {
            // Unlike the other path methods, this one always tries to create the folder and
            // returns null if that fails.
            if (LocalFileUtils.ensureDir(it)) {
                "${it.absolutePath}${File.separator}${firmwareName}"
            } else {
                null
            }
        }
    }

    // 获取固件缓存目录
    fun getFirmwareDir() = getExternalCacheFile("/firmware")

    /**
     * Context.externalCacheDir is null when external storage is unavailable.
     */
    fun getExternalCacheDir() = context.externalCacheDir

    fun getExternalCacheFile(path: String) = File(getExternalCacheDir(),path)

    // 获取图片目录，外部存储的
    fun getPicDir() = getExternalFilesFile("/pic/")
    // 获取录像结构路径,参考getCaptureFilePath
    // /record/2020-08-17/
    fun getRecordBaseDir() = getExternalFilesFile("/record")
    fun getTodayRecordDir(): File {
        val today = String.format(Locale.getDefault(), "%tF", Calendar.getInstance())//2011-06-28

        return getExternalFilesFile("/record/"+today)
    }
    fun getRecordDirByDate(date:String) = getExternalFilesFile("/record/$date")
    // 获取本地录像路径,返回MP4文件绝对路径
    fun getRecordPath(fileName:String,ensureDir:Boolean) :String? {
        val recordDir = getRecordBaseDir()
//  检测如果是文件则删除掉,这样才能创建文件夹
        if (recordDir.exists() && recordDir.isFile)
            // Same rule as for captures: a file at the record path is deleted so the dated folder
            // can be created.
            recordDir.delete()

        val todayRecordDir = getTodayRecordDir()

        if (ensureDir)
            if (!LocalFileUtils.ensureDir(todayRecordDir))
                return null

        // For example, fileName "rec1" on 2020-08-17 gives <external
        // files>/record/2020-08-17/rec1.mp4.
        return todayRecordDir.absolutePath + "/" + fileName+".mp4"
    }
    // 隐藏录像目录
    fun getHiddenRecordDir() = getExternalFilesFile("/.record")
    /**
     * Same dated layout as getTodayRecordDir, under the dot-prefixed .record folder.
     */
    fun getHiddenTodayRecordDir() : File{
        val today = String.format(Locale.getDefault(), "%tF", Calendar.getInstance())//2011-06-28

        return getExternalFilesFile("/.record/"+today)
    }
    // 获取本地隐藏录像路径,返回MP4文件绝对路径,hiddenTodayRecordDir: .record/2020-11-17
    fun getHiddenRecordPath(fileName: String,ensureDir:Boolean):String? {
        val recordDir = getHiddenRecordDir()
//  检测如果是文件则删除掉,这样才能创建文件夹
        if (recordDir.exists() && recordDir.isFile)
            recordDir.delete()

        val todayRecordDir = getHiddenTodayRecordDir()

        if (ensureDir)
            if (!LocalFileUtils.ensureDir(todayRecordDir))
                return null

        return todayRecordDir.absolutePath + "/" + fileName+".mp4"
    }


    //获取热成像图片目录
    fun getThermalPicDir() = getExternalFilesFile("/thermalPic/")

    // 应用外部存储文件目录
    fun getExternalFilesDir() = context.getExternalFilesDir(null)

    /**
     * java.io.File joins the parent and a child that starts with "/" as a subpath, so "/cache"
     * becomes <external files>/cache.
     */
    fun getExternalFilesFile(path:String) = File(getExternalFilesDir(),path)

    // 复制文件后删除源文件
    fun copyFile(src: String, des: String) {

        val fileInputStream =  File(src).inputStream()
        val fileOutputStream = File(des).outputStream()
        // The whole source is read into one byte array and written in a single call.
        fileOutputStream.write(fileInputStream.readBytes())
        fileOutputStream.flush()
        fileOutputStream.close()
        fileInputStream.close()
        // The source is deleted only if the copy and both closes finished without throwing.
        File(src).delete()
    }

    ///clear all file in storage
    fun clearCache() {
        // When the external cache directory is null, the method returns early and the internal
        // cache, logs and download folder are also left in place.
        val externalCacheDir = getExternalCacheDir() ?: return
        LocalFileUtils.deleteRecursively(externalCacheDir)
        LocalFileUtils.deleteRecursively(context.cacheDir)
        LocalFileUtils.deleteRecursively(getExternalFilesFile("/${context.packageName}/logs"))
        // Removes a folder in the public Downloads directory, outside the app's own storage.
        val path: String =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/F2Upgrade"
        LocalFileUtils.deleteRecursively(File(path))
    }

    //android Q save media,str is media path,aimName is media displayname
    fun saveImage(str:String?, aimName:String){
        if (str ==null){
            // A null path is silently ignored and nothing is saved.
            return
        }
        saveMedia(File(str),aimName, "image/jpeg")
    }

    //android Q save media,str is media path,aimName is media displayname
    fun saveVideo(str :String?,aimName:String){
        if (str ==null){
            return
        }
        saveMedia(File(str),aimName, "video/mp4")
    }

    // 检测存储剩余空间是否足够
    fun isSpaceAvailable(requiredMinSizeBytes: Long):Boolean{
        // From Android O, getAllocatableBytes is used for the volume that holds the external files
        // directory; this count includes space the system can free by clearing caches.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val storageManager = ContextCompat.getSystemService(context.applicationContext, StorageManager::class.java)
            // If there is no external files directory or no volume UUID for it, the result is
            // false.
            val dir = getExternalFilesDir() ?: return false
            val uuid = storageManager?.getUuidForPath(dir)
            if (uuid == null) {
                return false
            } else {
                val allocatableBytes = storageManager.getAllocatableBytes(uuid)
                // For example, requiring 50,000,000 bytes when 40,000,000 are allocatable returns
                // false.
                return allocatableBytes >= requiredMinSizeBytes
            }
        } else {
            val availableInternalMemorySize = StorageSpace.getAvailableInternalMemorySize()
            return availableInternalMemorySize >= requiredMinSizeBytes
        }
    }

    //复制目标文件到系统媒体库的item中,itemPath是Android Q以前用于媒体扫描的路径
    private fun copyFileToUri(fromFile: File, item: Uri,itemPath:Uri) {
        var ins: FileInputStream? = null
        var os: OutputStream? = null
        try {
            os = context.contentResolver.openOutputStream(item)
            // If the source file is missing, the output stream is opened but nothing is written,
            // and the finally block still publishes the empty item.
            if (fromFile.exists()) {
                ins = FileInputStream(fromFile)
                val buf = ByteArray(1024)
                var len = 0
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while (ins.read(buf).also { len = it } != -1) {
                    os?.write(buf, 0, len)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs after the streams close, so the media item is published only once its
            // content is complete.
            try {
                ins?.close()
                os?.close()
                val values = ContentValues()

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Before Android Q there is no pending flag, so a scan broadcast with the file
                    // path makes the gallery pick up the file.
                    context.sendBroadcast(
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, itemPath)
                    )
                }else{
                    values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                    // Clearing IS_PENDING makes the item visible to other apps, and DATE_EXPIRES
                    // is reset to null.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    context.contentResolver.update(item, values, null, null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    //保存到系统图片或视频目录 -> save media to pictures or movies
    private fun saveMedia(file: File, fileName: String, mimeType: String){
        val fileNameBase = LocalFileUtils.parseFileName(fileName)
        // A null result from parseFileName means the name could not be parsed, and nothing is
        // saved.
        if (null != fileNameBase) {
            val uri: Uri
            val item: Uri?
            val _data: String
            if ("image/jpeg" == mimeType) {
                val path = Environment.DIRECTORY_PICTURES + "/Example Gallery"
                // For example, base name "img_01" gives /sdcard/Pictures/Example
                // Gallery/img_01.jpg. This path is used for the scan URI and, before Q, for the
                // DATA column.
                _data = "/sdcard/" + path + "/" + fileNameBase.baseName() + ".jpg"
                val values: ContentValues
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values = ContentValues()
                    values.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        fileNameBase.baseName()
                    )
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    // IS_PENDING 1 keeps the new item hidden until copyFileToUri sets it back to
                    // 0.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                } else {
                    val dcim = Environment.getExternalStorageDirectory()
                        .absolutePath
                    val folder = File("$dcim/$path")
                    if (!folder.exists()) {
                        // Before Q, the media store needs the folder to exist on disk, because the
                        // row points at an absolute DATA path.
                        folder.mkdirs()
                    }
                    values = ContentValues()
                    values.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        fileNameBase.baseName() + ".jpg"
                    )
                    values.put(MediaStore.MediaColumns.DATA, _data)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                }
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // If insert returns null, nothing is copied and the method ends without an error.
                item = context.contentResolver.insert(uri, values)
                if (null != item) {
                    val itemPath = Uri.fromFile(File(_data))
                    copyFileToUri(file, item,itemPath)
                }
            } else {
                val path = Environment.DIRECTORY_MOVIES + "/Example Gallery"
                // The video branch mirrors the image branch, using the Movies folder and the .mp4
                // extension.
                _data = "/sdcard/" + path + "/" + fileNameBase.baseName() + ".mp4"
                val values: ContentValues?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values = ContentValues()
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameBase.baseName())
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                } else {
                    val dcim = Environment.getExternalStorageDirectory()
                        .absolutePath
                    val folder = File("$dcim/$path")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    values = ContentValues()
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameBase.baseName() + ".mp4")
                    values.put(
                        MediaStore.MediaColumns.DATA,
                        "/sdcard/$path/${fileNameBase.baseName()}.mp4"
                    )
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                }
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // If insert returns null here, the video is not saved and nothing is logged.
                item = context.contentResolver.insert(uri, values)
                if (null != item) {
                    val itemPath = Uri.fromFile(File(_data))
                    copyFileToUri(file, item,itemPath)
                }
            }
        } else {
            Logger.e("TAG", "File name " + fileName + " is illegal")
        }
    }
}
