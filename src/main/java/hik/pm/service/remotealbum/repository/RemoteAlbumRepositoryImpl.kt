/*
 * Fetches pictures, video cover images and recordings from a networked device through the native
 * NET_DVR SDK and writes them to local storage. Loading goes through loadRemoteFile, which picks
 * the picture or video loader. Both loaders fill an entry's jpegBuffer, taking it from the shared
 * LruCache (keyed by file name) before asking the device. Saving reads that buffer:
 * saveEntriesState writes each picture to raw and thumbnail paths, and saveVideos downloads each
 * recording by name, polls its progress, trims it and stores a cover image. Both save loops report
 * a SaveState per entry through a callback, along with the next entry's buffer.
 */
package hik.pm.service.remotealbum.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.dalsabex.library.util.MmkvUtils
import com.sun.jna.Memory
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.R
import hik.common.yyrj.businesscommon.entry.RemoteAlbumEntry
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.file.buildNamedFileName
import hik.common.yyrj.businesscommon.file.deleteErrorFiles
import hik.common.yyrj.businesscommon.file.getPrefixedName
import hik.common.yyrj.businesscommon.file.getRawFilePath
import hik.common.yyrj.businesscommon.file.getRecordPath
import hik.common.yyrj.businesscommon.file.getTempPath
import hik.common.yyrj.businesscommon.file.getThumbnailPath
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus
import hik.common.yyrj.businesscommon.utils.requestStatus
import com.common.base.util.log.Logger
import hik.pm.service.remotealbum.model.LoadState
import hik.pm.service.remotealbum.model.MediaType
import hik.pm.service.remotealbum.model.OperationState
import hik.pm.service.remotealbum.model.SaveState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class RemoteAlbumRepositoryImpl : RemoteAlbumRepository {
    /**
     * Counts loader work. It is bumped on each successful picture fetch, and once for every video
     * entry that started with no buffer, whether the cover came from the cache, came from the
     * device or failed.
     */
    private var loadedCount: Int = 0

    /**
     * Returns the file at path, creating it empty if it is absent. An existing file is returned as
     * is and is overwritten by the caller. An IOException during creation is logged and yields
     * null, which writeBytesToFile treats as a failed write.
     */
    private fun getOrCreateFile(path: String): File? {
        val file = File(path)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                Logger.e(TAG, "$e")
                e.printStackTrace()
                return null
            }
        }
        return file
    }

    /**
     * Fills item.jpegBuffer and item.rawFile on the IO dispatcher. It does nothing, yet still
     * reports COMPLETE, when the coroutine is inactive or the buffer is already set. A cache hit
     * sets only jpegBuffer. A device failure returns ERROR carrying the code from
     * NET_DVR_GetLastError.
     */
    private suspend fun loadPictureToLruCache(
        userId: Int,
        item: RemoteAlbumEntry,
        lruCache: LruCache<String, ByteArray?>
    ): LoadState {
        return withContext(Dispatchers.IO) {
            if (isActive && item.jpegBuffer == null) {
                item.jpegBuffer = lruCache[item.name]
                if (item.jpegBuffer == null) {
                    // The device path is pathName, a slash and name: pathName "/a" with name
                    // "b.jpg" gives "/a/b.jpg". It is encoded as GBK, with one extra byte for the
                    // terminating zero.
                    val picName = item.pathName + "/" + item.name
                    val sFileName = picName
                    val dwSFileLen: Int =
                        sFileName.toByteArray(charset("GBK")).size + 1

                    val lpInFileName: Memory = Memory(dwSFileLen.toLong())
                    // The receive buffer is sized to item.size and zeroed before it is copied into
                    // native memory.
                    val lpInFileBuf: ByteArray = ByteArray(item.size)
                    lpInFileName.setString(0, sFileName, "GBK")
                    val lpPictureBuffer: Memory = Memory(item.size.toLong())
                    lpPictureBuffer.write(0, lpInFileBuf, 0, lpInFileBuf.size)
                    // Four-byte out-parameter, zeroed first, into which NET_DVR_GetPicture_V30
                    // writes the number of bytes it actually returned.
                    val picSize: Memory = Memory(4)
                    picSize.write(0, IntArray(1), 0, 1)

                    if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetPicture_V30(
                            userId, lpInFileName, lpPictureBuffer, item.size, picSize
                        )
                    ) {
                        val errCode: Int =
                            HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                        Logger.d("loadPictureToLruCache", "errCode = $errCode")
                        return@withContext LoadState(OperationState.ERROR, errCode)
                    } else {
                        loadedCount++
                        // comparison result is not used
                        loadedCount>2000
                    }
                    try {
                        Logger.d("loadPictureToLruCache", "size ${picSize.getInt(0)}")
                        // jpegBuffer keeps only the returned length, while rawFile copies the
                        // whole item.size buffer. For example, size 5000 with 4200 bytes returned
                        // gives a 4200-byte jpegBuffer and a 5000-byte rawFile.
                        val temp = lpPictureBuffer.getByteArray(0, picSize.getInt(0))
                            ?: return@withContext LoadState(OperationState.ERROR)
                        val rawFile = lpPictureBuffer.getByteArray(0, lpInFileBuf.size)
                            ?: return@withContext LoadState(OperationState.ERROR)
                        // The buffer is cached under item.name only after a successful fetch, so
                        // later loads of the same name skip the device.
                        lruCache.put(item.name, temp)
                        item.jpegBuffer = temp
                        item.rawFile = rawFile
                    } catch (e: Error) {
                        e.printStackTrace()
                        return@withContext LoadState(OperationState.ERROR)
                    }
                }
            }
            return@withContext LoadState(OperationState.COMPLETE)
        }
    }

    /**
     * Works like the picture loader but fetches the cover file into a fixed buffer. A device error
     * is only logged: the method still returns COMPLETE and leaves jpegBuffer null, and
     * saveRemoteRecordFile then writes a placeholder cover.
     */
    private suspend fun loadVideoToLruCache(
        userId: Int,
        item: RemoteAlbumEntry,
        lruCache: LruCache<String, ByteArray?>
    ): LoadState {
        return withContext(Dispatchers.IO) {
            if (isActive && item.jpegBuffer == null) {
                item.jpegBuffer = lruCache[item.name]
                if (item.jpegBuffer == null) {
                    val picName = item.pathName + "/" + item.name
                    // For example, "/a/v1.mp4" becomes "/a/v1.THM". A name without ".mp4" is sent
                    // unchanged.
                    val sFileName = picName.replace(".mp4", ".THM")
                    val dwSFileLen: Int =
                        sFileName.toByteArray(charset("GBK")).size + 1

                    val lpInFileName: Memory = Memory(dwSFileLen.toLong())
                    val video_max = 200 * 1024 * 1024
                    // Both the heap array and the native Memory are 200*1024*1024 = 209,715,200
                    // bytes, allocated for every entry that misses the cache.
                    val lpInFileBuf: ByteArray = ByteArray(video_max)
                    lpInFileName.setString(0, sFileName, "GBK")
                    val lpPictureBuffer: Memory = Memory(video_max.toLong())
                    lpPictureBuffer.write(0, lpInFileBuf, 0, lpInFileBuf.size)
                    val picSize: Memory = Memory(4)
                    picSize.write(0, IntArray(1), 0, 1)

                    if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetPicture_V30(
                            userId, lpInFileName, lpPictureBuffer, video_max, picSize
                        )
                    ) {
                        val errCode: Int =
                            HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                        Logger.d("loadPictureToLruCache", "errCode = $errCode")
                    } else {
                        try {
                            Logger.d("loadPictureToLruCache", "size ${picSize.getInt(0)}")
                            val temp = lpPictureBuffer.getByteArray(0, picSize.getInt(0))
                                ?: return@withContext LoadState(OperationState.ERROR)
                            lruCache.put(item.name, temp)
                            item.jpegBuffer = temp
                        } catch (e: Error) {
                            e.printStackTrace()
                            return@withContext LoadState(OperationState.ERROR)
                        }
                    }
                }
                loadedCount++
            }
            return@withContext LoadState(OperationState.COMPLETE)
        }
    }

    /**
     * Rewrites the file at path in place without its first 40 bytes, on the IO dispatcher. It
     * returns 0 on success, and -1 for files longer than Int.MAX_VALUE or when an Error is caught.
     * The remainder is read fully into memory before FileOutputStream truncates the file, so the
     * read must come before the stream is opened.
     */
    private suspend fun removeVideoHikHeader(path: String): Int {
        return withContext(Dispatchers.IO) {
            try {
                val fileSize = System.currentTimeMillis()
                var length = File(path).length()
                if (length > Int.MAX_VALUE) {
                    Logger.d(TAG, "Record File is too Big $fileSize")
                    return@withContext -1
                }
                val inRandomAccessFile = RandomAccessFile(path, "rw")
                var realContentStartPos = 40
                inRandomAccessFile.seek(realContentStartPos.toLong())

                // For example, a 1040-byte file yields a 1000-byte array holding everything from
                // offset 40 onward.
                val b = ByteArray(length.toInt() - realContentStartPos)
                inRandomAccessFile.read(b)
                val outputStream = FileOutputStream(path)
                outputStream.write(b)
                outputStream.flush()

                inRandomAccessFile.close()
                outputStream.close()
            } catch (e: Error) {
                Logger.d(TAG, "$e")
                return@withContext -1
            }
            return@withContext 0
        }
    }

    /**
     * Writes bytes to path, replacing any content. It returns false if the file cannot be created
     * or the write throws. After a failed write the partial file is deleted, and the stream is
     * closed in finally in every case.
     */
    private fun writeBytesToFile(path: String, bytes: ByteArray): Boolean {
        var success = true
        val picFile = getOrCreateFile(path) ?: return false
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(picFile)
            fos.write(bytes, 0, bytes.size)
            fos.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!picFile.delete()) {
                Logger.e(TAG, "delete picFile failed")
            }
            success = false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success
    }

    /**
     * Writes item.jpegBuffer to a raw path and a thumbnail path derived from the prefixed name,
     * then passes the entry to saveToDcim. It returns false when there is no buffer, a path helper
     * returns null or the raw write fails. Results of the thumbnail writes are ignored.
     */
    private fun saveRemoteImageFile(
        item: RemoteAlbumEntry,
        context: Context
    ): Boolean {
        item.jpegBuffer?.let {
            val fileName = getPrefixedName(item.name)
            val filePath = getRawFilePath(fileName) ?: return false
            // message is built but not logged
            "saveRemoteImageFile: 111  ${item.name}"
            // The check is case-sensitive, so only a lowercase "thm" in the name selects the
            // "$"-based branch below.
            if (!item.name.contains("thm")) {
                // These are plain substring replacements over the whole path, directories
                // included. Without "_VIS", ".jpg" and ".jpeg" become ".raw", "NE_T" becomes "E_O"
                // and "IMG" is removed, so ".../IMG_NE_T1.jpg" becomes ".../_E_O1.raw".
                val rawFilePath = when {
                    filePath.contains("_VIS") -> {
                        filePath.replace("_VIS", "").replace("IMG", "")
                    }
                    else -> {
                        filePath.replace(".jpg", ".raw").replace("NE_T", "E_O").replace(".jpeg", ".raw").replace("IMG", "")
                    }
                }
                // The raw path receives the same jpegBuffer bytes as the thumbnail.
                if (!writeBytesToFile(rawFilePath, it)) {
                    return false
                }
                val thumbnailPath = getThumbnailPath(fileName) ?: return false
                if (filePath.contains("_VIS")) {
                    writeBytesToFile(
                        thumbnailPath.replace("_VIS", "").replace("IMG", ""), it
                    )
                } else {
                    writeBytesToFile(thumbnailPath.replace("NE_T", "E_O").replace("IMG", ""), it)
                }
                saveToDcim(item, context)

            } else {
                // Only when the path splits into exactly two parts on "$" is the second part
                // replaced by item.name. For example, "dir/a$old" with name "x.thm" gives
                // "dir/a$x.thm".
                val rawFilePathList = filePath.split("$").toMutableList()
                var rawFilePathBuilder = ""
                if (rawFilePathList.size == 2) {
                    rawFilePathList[1] = item.name
                    rawFilePathBuilder = rawFilePathList[0] + "$" + rawFilePathList[1]
                }
                val newRawFilePath = rawFilePathBuilder.replace("IMG", "")
                if (!writeBytesToFile(newRawFilePath, item.jpegBuffer!!)) {
                    return false
                }
                val thumbnailPath = getThumbnailPath(fileName) ?: return false
                // The thumbnail keeps the part before the first "$" and appends "$" plus
                // item.name, without checking how many parts the split produced.
                val thumbnailPathList = thumbnailPath.split("$").toMutableList()
                val thumbnailPathBuilder = thumbnailPathList[0] + "$" + item.name
                val newThumbnailPath = thumbnailPathBuilder.replace("IMG", "")
                writeBytesToFile(newThumbnailPath, it)

                saveToDcim(item, context)
            }
            return true
        } ?: return false
    }

    /**
     * Downloads one recording into a temp path, waits until it completes, trims it with
     * removeVideoHikHeader, writes a cover image and, if asked, copies the result to public
     * storage. It returns 0 on success and -1 when a path helper, the stop call or trimming fails.
     * Download failures return the SDK error code instead.
     */
    private suspend fun saveRemoteRecordFile(
        item: RemoteAlbumEntry, userId: Int, context: Context,
        saveInPublicStorage: Boolean, copyFile: (String, String) -> Unit
    ): Int {
        val byteArray = item.jpegBuffer
        val normalRecordName = item.name
        val recordName: String = buildNamedFileName(item.name)
        val filePath = getTempPath(recordName.replace(".mp4", "")) ?: return -1
        val publicFilePath = getRecordPath(recordName.replace(".mp4", "")) ?: return -1
        item.path.set(filePath)

        val sFileName = item.pathName + "/" + normalRecordName
        val file = sFileName
        val dwSFileLen: Int = file.toByteArray(charset("GBK")).size + 1
        val lpInFileName: Memory = Memory(dwSFileLen.toLong())
        lpInFileName.setString(0, item.pathName + "/" + normalRecordName, "GBK")

        val localFile = filePath
        // The device name is sent as GBK but the local path as UTF-8, each with one byte added for
        // the terminating zero.
        val dwLocalFileLen: Int = localFile.toByteArray(charset("UTF-8")).size + 1
        val lpInLocalSFileName: Memory = Memory(dwLocalFileLen.toLong())
        lpInLocalSFileName.setString(0, filePath, "UTF-8")

        val getFileByNameHandle = HCNetSDKJNAInstance.getInstance().NET_DVR_GetFileByName(
            userId,
            lpInFileName,
            lpInLocalSFileName
        )

        // A handle of -1 means the download never started, so there is nothing to stop before
        // returning the error code.
        if (getFileByNameHandle == -1) {
            val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
            Logger.d(
                TAG,
                "saveRemoteRecordFile errCode = $errCode  getFileByNameHandle = $getFileByNameHandle"
            )

            return errCode
        } else {
            Logger.d(TAG, "getFileByNameHandle = $getFileByNameHandle")
        }

        // The zeroed four-byte input is passed with command 1. If this call fails, the handle is
        // stopped before the error code is returned.
        val lpInValue: Memory = Memory(4)
        lpInValue.setInt(0, 0)
        val playBackControlResult = HCNetSDKJNAInstance.getInstance().NET_DVR_PlayBackControl_V40(
            getFileByNameHandle,
            1,
            lpInValue, 0, null, null
        )

        if (!playBackControlResult) {
            val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
            HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(getFileByNameHandle)
            Logger.d(
                TAG,
                "saveRemoteRecordFile errCode = $errCode  playBackControlResult = $playBackControlResult"
            )

            return errCode
        } else {
            Logger.d(TAG, "playBackControlResult = $playBackControlResult")

            // Polls progress every 200 ms until it reads 100; reaching 100 still waits one more
            // delay before the loop exits. Any value outside 0..100 counts as failure: the handle
            // is stopped and the SDK error is returned. Cancellation during the delay stops the
            // handle before it is rethrown, so the native download does not keep running.
            while (true) {
                var pos =
                    HCNetSDKJNAInstance.getInstance().NET_DVR_GetDownloadPos(getFileByNameHandle)
                if (pos !in 0..100) {
                    val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                    HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(getFileByNameHandle)
                    return errCode
                } else {
                    try {
                        delay(200)
                    } catch (e: CancellationException) {
                        HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(getFileByNameHandle)
                        throw e
                    }
                }
                if (pos == 100) {
                    break
                }
            }

            // Trimming runs only when stopping the finished download reports success.
            val stopGetFileResult =
                HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(getFileByNameHandle)
            Logger.d(TAG, "NET_DVR_StopGetFile = $stopGetFileResult")
            if (stopGetFileResult) {
                if (removeVideoHikHeader(filePath) != 0) {
                    return -1
                }
            } else {
                return -1
            }
        }

        // The cover goes to the thumbnail path with ".mp4" removed. When no buffer was loaded, the
        // bundled img_nopicture drawable is PNG-encoded and written instead. Neither write result
        // is checked.
        var picName = getThumbnailPath(recordName) ?: return -1
        //保存封面图
        if (byteArray == null){
            val drawable = BitmapFactory.decodeResource(context.resources, R.drawable.img_nopicture)
            val byteArrayOutputStream =  ByteArrayOutputStream()
            drawable.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            var recordName = picName
            recordName = recordName.replace(".mp4", "")
            writeBytesToFile(recordName, byteArrayOutputStream.toByteArray())
        }else{
            var recordName = picName
            recordName = recordName.replace(".mp4", "")
            writeBytesToFile(recordName, byteArray)
        }

        // item.path is switched to the public path before the copy runs, so it names the public
        // copy from this point on.
        if (saveInPublicStorage) {
            item.path.set(publicFilePath)
            copyFile(filePath, publicFilePath)
        }
        return 0
    }

    /**
     * Discards the loader's LoadState, so callers see the outcome only through the entry's buffers
     * and the cache.
     */
    override suspend fun loadRemoteFile(
        mediaType: MediaType,
        userId: Int,
        entry: RemoteAlbumEntry, lruCache: LruCache<String, ByteArray?>
    ) {
        if (mediaType == MediaType.PICTURE) {
            loadPictureToLruCache(userId, entry, lruCache)
        } else {
            loadVideoToLruCache(userId, entry, lruCache)
        }
    }

    /**
     * Saves pictures in list order and calls onSaveState once per entry. A successful save reports
     * PART and a failure reports ERROR with code -1. The callback also gets the next entry's
     * jpegBuffer, or null after the last entry. An empty list makes no call.
     */
    override fun saveEntriesState(
        pictureList: List<RemoteAlbumEntry>,
        application: Context,
        onSaveState: (SaveState, ByteArray?) -> Unit
    ) {
        val length = pictureList.size - 1
        for (i in 0..length) {
            val state = if (saveRemoteImageFile(pictureList[i], application)) {
                if (i < pictureList.size) {
                    SaveState(OperationState.PART)
                } else {
                    SaveState(OperationState.COMPLETE)
                }
            } else {
                SaveState(OperationState.ERROR, -1)
            }
            // message is built but not logged
            "save state = $state"
            if (i == pictureList.size - 1) {
                onSaveState(state, null)
            } else {
                onSaveState(state, pictureList[i + 1].jpegBuffer)
            }
        }
    }

    /**
     * Downloads each recording in turn, copying to public storage through ScopedStorageManager
     * when saveInPublicStorage is set. A zero return code reports PART. Any other code deletes
     * that name's files through deleteErrorFiles and reports ERROR with the code. Cancellation
     * thrown by a download ends the loop.
     */
    override suspend fun saveVideos(
        context: Context, list: List<RemoteAlbumEntry>, userId: Int, saveInPublicStorage: Boolean, onSaveState: (SaveState, String?, ByteArray?) -> Unit,
    ) {
        val length = list.size - 1
        for (i in 0..length) {
            val retCode = saveRemoteRecordFile(
                list[i],
                userId,
                context,
                saveInPublicStorage,
                { src, des ->
                    ScopedStorageManager.INSTANCE.copyFile(src, des)
                })
            val state = if (retCode == 0) {
                if (i < list.size) {
                    SaveState(OperationState.PART)
                } else {
                    SaveState(OperationState.COMPLETE)
                }
            } else {
                deleteErrorFiles(list[i].name)
                SaveState(OperationState.ERROR, retCode)
            }
            // This value is the next entry's name rather than a file path, and it is null after
            // the last entry.
            val path = if (i < list.size - 1) list[i + 1].name else null
            if (i == length) {
                onSaveState(state, path, null)
            } else {
                onSaveState(state, path, list[i + 1].jpegBuffer)
            }
        }
    }

    /**
     * Sends the album string as the body of a PUT to the device's storage-file delete endpoint
     * with timeout 200000, and returns the Outcome from requestStatus.
     */
    override fun deleteStorageFile(album: String): Outcome<ResponseStatus> {
        return requestStatus(
            TAG,
            "PUT /ISAPI/ContentMgmt/storageFile/delete?format=json",
            inputData = album,
            timeout = 200000
        )
    }

    /**
     * Decodes jpegBuffer into a Bitmap, then saves it to the gallery only when the "svae_dcim"
     * preference is true; the decode happens either way. jpegBuffer must be non-null, or the !!
     * throws.
     */
    fun saveToDcim(item: RemoteAlbumEntry, application: Context){
        val byteArray = item.jpegBuffer!!
        val bitmap = BitmapFactory.decodeByteArray(item.jpegBuffer, 0, byteArray.size)
        val isSaveToDcim: Boolean = MmkvUtils.getBoolean("svae_dcim")
        if (isSaveToDcim)
            LocalFileUtils.saveBitmapToGallery(application, bitmap)
    }

    companion object {
        private const val TAG = "RemoteAlbumRepoImpl"
    }
}
