/*
 * Writes one offline capture to storage and reports the outcome through the flow collector as
 * Result values. The thumbnail goes to its own path. The main picture file receives three things
 * in turn: the picture bytes, then the visible-light frame converted from I420 to NV21 and encoded
 * as JPEG, then the instrument info bytes. On success the collector gets a Pair of the thumbnail
 * and picture paths; otherwise it gets one or more failures.
 */
package hik.bussiness.yyrj.mobilethermal.device

import com.common.base.util.log.Logger
import com.libyuv.util.YuvUtil
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicBean
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicKJGBean
import hik.bussiness.yyrj.mobilethermal.presentation.online.OfflinePicYQKInfo
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.file.saveThumbnail
import hik.common.yyrj.businesscommon.file.saveYuvAsJpeg
import hik.common.yyrj.businesscommon.file.writeBytesToFile
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any>>.saveOfflinePicTask(fileName: String, thumbnail: OfflinePicBean, picture: OfflinePicBean,
                                                          kjg: OfflinePicKJGBean, yqk: OfflinePicYQKInfo) {
    try {
        val pictureFilePath = ScopedStorageManager.instance.getCaptureFilePath(fileName, true)
        "saveOfflinePicFile: pictureFilePath $pictureFilePath".d {  }

        //保存缩略图
        val thumbnailFilePath = ScopedStorageManager.instance.getThumbnailPath(fileName, true)
        // When the capture path is null, nothing is written and the success Pair is still emitted,
        // holding the thumbnail path and a null picture path.
        if (pictureFilePath != null){
            val result = saveThumbnail(thumbnailFilePath, thumbnail.picByteArray, thumbnail.picByteLen)//保存缩略图
            "saveOfflineThumbnailFile:thumbnailFilePath $thumbnailFilePath".d { }
            // Every later write targets this same pictureFilePath; this first one passes false as
            // the last flag, and the two that follow pass true.
            val result1 = writeBytesToFile(picture.picByteArray, picture.picByteLen, pictureFilePath, false)
            "saveOfflinePicFile:offlinePicRE width ${picture.picSize.width}".d { }
            "saveOfflinePicFile:offlinePicRE height ${picture.picSize.height}".d { }
            //保存可见光数据
            val temp = ByteArray(kjg.picSize.width * kjg.picSize.height * 3 / 2)
            YuvUtil.yuvI420ToNV21(kjg.picByteArray, kjg.picSize.width, kjg.picSize.height, temp)
            val result2 = saveYuvAsJpeg(temp, 0, kjg.picSize, pictureFilePath, true) //保存可见光数据
            "saveOfflinePicFile:offlinePicKJG width ${kjg.picSize.width}".d { }
            "saveOfflinePicFile:offlinePicKJG height ${kjg.picSize.height}".d { }
            //保存仪器信息
            val result3 = writeBytesToFile(yqk.byteArray, yqk.byteArrayLen, pictureFilePath, true)
            // Each failed write emits its own failure, and the success below is then skipped,
            // so collectors may see several failures.
            if (!result) {
                emit(Result.failure(Throwable("result is false")))
            }
            if (!result1) {
                emit(Result.failure(Throwable("result1 is false")))
            }
            if (!result2) {
                emit(Result.failure(Throwable("result2 is false")))
            }
            if (!result3) {
                emit(Result.failure(Throwable("result3 is false")))
            }
            if (!result || !result1 || !result2 || !result3) return
        }
        val jsonObject = androidx.core.util.Pair.create(thumbnailFilePath, pictureFilePath)
        emit(Result.success(jsonObject))
    }catch (e: Exception){
        // An exception from path lookup, conversion or a file write is emitted as a failure
        // instead of escaping the flow.
        emit(Result.failure(e))
    }
}

/**
 * Logs the string at debug level under this file's tag, then runs the block.
 */
private inline fun String.d(block: () -> Unit) {
    Logger.d("SaveOfflinePicTask", this)
    block()
}
