/*
 * Builds timestamped names for capture, record and temp files, turns them into paths through
 * ScopedStorageManager, and writes image bytes to those paths. Capture data goes from a
 * PlayInitParam's playerType buffer into an ImageBuffer. CaptureStore then writes that buffer as a
 * full image and a thumbnail. saveCapture calls its callback with the name and both paths only
 * after the main image is saved. Deleting a capture removes the file and the thumbnail found from
 * the same name. prepareRecordFile passes a new name to its listener, then stores the resolved
 * path in the channel's title and creates the empty file.
 */
package hik.common.yyrj.businesscommon.file

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Size
import app.window.param.ChannelInfo
import app.window.param.PlayInitParam
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.utils.StreamUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

/**
 * 删除第一个名称包含 errorFileName 的文件
 */
fun deleteErrorFiles(errorFileName: String) {
    // Names are sorted before matching, so only the alphabetically first match in today's record
    // directory is deleted, and the return ends the scan. A null listing deletes nothing.
    val fileDir = ScopedStorageManager.getInstance().getTodayRecordDir()
    val files = fileDir.list()
    files?.sortedArray()?.forEach {
        if (it.contains(errorFileName)) {
            Logger.info(
                "DeleteErrorCode",
                "deleted file name $it"
            )
            File(fileDir.absolutePath + "/" + it).delete()
            return
        }
    }
}

fun getTimestamp(): String {
    val calendar = Calendar.getInstance()
    // Calendar months are zero-based, hence the +1. Seven fields are passed from year down to
    // millisecond, so the format string takes them in that order.
    return String.format(
        Locale.getDefault(),
        "",
        calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.HOUR_OF_DAY],
        calendar[Calendar.MINUTE], calendar[Calendar.SECOND],
        calendar[Calendar.MILLISECOND]
    )
}

fun getTimestampFileName(): String {
    val timestamp = getTimestamp()
    // Both arguments are the same timestamp, and getTimestampTempName and getUniqueFileName pass
    // identical arguments, so these names can differ only by their format strings.
    return String.format(Locale.getDefault(), "", timestamp, timestamp)
}

fun getTimestampTempName(): String {
    val timestamp = getTimestamp()
    return String.format(Locale.getDefault(), "", timestamp, timestamp)
}

/**
 * 获取新的文件名称
 */
fun getNamedFileName(nameString: String) : String {
    val timestamp = getTimestamp()
    // The timestamp is the only part that varies, so two calls in the same millisecond with the
    // same nameString produce the same name.
    return String.format(Locale.getDefault(), "", timestamp, nameString)
}

/**
 * 获取新的文件名称
 */
fun getUniqueFileName(): String {
    val timestamp = getTimestamp()
    return String.format(Locale.getDefault(), "", timestamp, timestamp)
}

fun getFilePath(fileName: String): String {
    // The !! turns a null path from getRecordPath into a NullPointerException instead of a null
    // return.
    return ScopedStorageManager.getInstance().getRecordPath(fileName, true)!!
}

/**
 * 用时间戳和设备返回的文件名称（去掉扩展名）拼接新名称
 */
fun getPrefixedName(deviceFileName: String) : String {
    val timestamp = getTimestamp()
    // split(".")[0] keeps the text before the first dot, so "CH01.v2.jpg" becomes "CH01". A name
    // with no dot is used whole, and a leading dot gives an empty part.
    return String.format(Locale.getDefault(), "", timestamp, deviceFileName.split(".")[0])
}

fun getRawFilePath(deviceFileName: String): String {
    return ScopedStorageManager.getInstance().getCaptureImagePath(deviceFileName, true)!!
}

/**
 * 获取缩略图路径
 */
fun getThumbnailPath(deviceFileName: String): String {
    return ScopedStorageManager.getInstance().getThumbnailPath(deviceFileName, true)
}

/**
 * 拼接新的文件名字
 */
fun buildNamedFileName(deviceFileName: String) : String {
    val timestamp = getTimestamp()
    return String.format(Locale.getDefault(), "", timestamp, deviceFileName)
}

/**
 * 获取文件路径
 */
fun getRecordPath(deviceFileName: String): String {
    return ScopedStorageManager.getInstance().getRecordPath(deviceFileName, true)!!
}

/**
 * 获取隐藏录像文件路径
 */
fun getTempPath(deviceFileName: String) : String {
    return ScopedStorageManager.getInstance().getHiddenRecordPath(deviceFileName, true)!!
}

/**
 * 删除路径时同时删除同名缩略图
 */
fun deleteCaptureFiles(fileName: String) {
    // The path comes from the record path, while the thumbnail below is found from the same
    // fileName, which pairs the two files.
    val filePath = getFilePath(fileName)
    val avoidEmpty = File(filePath)
    // If the main file is missing, the method returns early and leaves any thumbnail with that
    // name in place.
    if (!avoidEmpty.exists()) {
        return
    }
    avoidEmpty.delete()
    val thumbnailPath = ScopedStorageManager.getInstance().getThumbnailPath(fileName, true)
    File(thumbnailPath).delete()
}

fun saveCapture(
    captureParam: PlayInitParam,
    onSaved: ((String, String, String) -> Unit)?
): Boolean {
    // create a temp file
    val imageBuffer = ImageBuffer()
    // The player's buffer, length and dimensions are copied into a new ImageBuffer, which
    // CaptureStore reads.
    imageBuffer.data = captureParam.playerType.buffer
    imageBuffer.dataSize = captureParam.playerType.length
    imageBuffer.width = captureParam.playerType.width
    imageBuffer.height = captureParam.playerType.height

    val fileName = getTimestampTempName()
    fileName.replace("", "")
    val filePath =
        ScopedStorageManager.getInstance().getCaptureImagePath(fileName, true)
    // A null capture path stops the method before any write and before the callback.
    filePath ?: return false
    val thumbnailPath = ScopedStorageManager.getInstance().getThumbnailPath(fileName, true)
    val isSaved = CaptureStore.getInstance().saveImage(imageBuffer, filePath)
    // The thumbnail is written only after the full image succeeds. Its result is ignored, so
    // onSaved still runs and true is returned even if the thumbnail write fails.
    if (!isSaved) {
        return false
    }
    CaptureStore.getInstance().saveThumbnail(imageBuffer, thumbnailPath)
    onSaved?.invoke(fileName, filePath, thumbnailPath)
    return true
}

/**
 * 写入文件
 */
fun writeBytesToFile(byteArray: ByteArray, length: Int, filePath: String, append: Boolean): Boolean {
    var file: File? = null
    var fileOutputStream: FileOutputStream? = null
    try {
        file = File(filePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        fileOutputStream = FileOutputStream(file, append)
        // Only the first length bytes are written. A length larger than byteArray.size throws, and
        // the catch below handles it.
        fileOutputStream.write(byteArray, 0, length)
        fileOutputStream.flush()
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        // In overwrite mode a failed write deletes the file, so no partial file is left. In append
        // mode the earlier content is kept. The finally block closes the stream on both paths.
        if (!append) file?.delete()
        return false
    } finally {
        StreamUtils.close(fileOutputStream)
    }
}

/**
 * 保存缩略图入口
 */
fun saveThumbnail(filePath: String, offlineThumbnail: ByteArray, value: Int) : Boolean{
    val imageBuffer = ImageBuffer()
    imageBuffer.data = offlineThumbnail
    // Only data and size are set. Width and height are left unset, unlike the capture path.
    imageBuffer.dataSize = value
    return CaptureStore.getInstance().saveThumbnail(imageBuffer, filePath)
}

fun saveCaptureParams(fileName: String, captureParam: PlayInitParam) : String {
    val imageBuffer = ImageBuffer()
    imageBuffer.data = captureParam.playerType.buffer
    imageBuffer.dataSize = captureParam.playerType.length
    imageBuffer.width = captureParam.playerType.width
    imageBuffer.height = captureParam.playerType.height
    val thumbnailPath =  ScopedStorageManager.getInstance().getThumbnailPath(fileName, true)
    // The result of saveThumbnail is ignored, so the path is returned even if nothing was written.
    CaptureStore.getInstance().saveThumbnail(imageBuffer, thumbnailPath)
    return thumbnailPath
}

/**
 * 保存为jpeg图片
 */
fun saveYuvAsJpeg(
    imageByteArray : ByteArray,
    format: Int = ImageFormat.NV21,
    imageSize: Size,
    filePath: String,
    append: Boolean,
): Boolean {
    var outputStream : FileOutputStream? = null
    try {
        // With null strides, YuvImage works out row strides from the width for the given format.
        val yuvImage =
            YuvImage(imageByteArray, format, imageSize.width, imageSize.height, null)
        outputStream = FileOutputStream(filePath, append)
        // The whole frame is compressed at quality 100. True is returned even when compressToJpeg
        // returns false; only an exception gives false.
        if (yuvImage.compressToJpeg(
                Rect(0, 0, imageSize.width, imageSize.height),
                100, outputStream
            )
        ) {
            outputStream.flush()
        }
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    } finally {
        StreamUtils.close(outputStream)
    }
}

fun prepareRecordFile(
    channelInfo: ChannelInfo?, // 播放信息类 -> 录像地址参数
    recordNameListener: (String) -> Unit
) {
    // A null channel is logged and the method returns before the listener runs, so no name is
    // handed out.
    if (channelInfo == null) {
        Logger.debug(
            "saveCapturePicture",
            "recordParam == null， 录像参数出错了..."
        )
        return
    }

    val recordFileName =
        getUniqueFileName()
    // The listener gets the bare name before the path is resolved, so it is still notified if
    // getFilePath then throws.
    recordNameListener(recordFileName)
    Logger.debug(
        "saveCapturePicture",
        "setRecordParam recordFileName: $recordFileName"
    )
    val recordFilePath = getFilePath(recordFileName)
    Logger.debug(
        "saveCapturePicture",
        "setRecordParam recordFilePath: $recordFilePath"
    )
    // The resolved path is carried in channelInfo.title, and an empty file is then created at that
    // path.
    channelInfo.title = recordFilePath
    //createNewFile
    recordFilePath?.let { File(it).createNewFile() }
}
