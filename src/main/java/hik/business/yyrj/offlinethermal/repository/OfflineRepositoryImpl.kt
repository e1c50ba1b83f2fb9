/*
 * Implements the repository on top of OlmtLib.getInstance(). Each Single wraps a blocking library
 * call that runs only when subscribed; a return code of 0 means success and any other code becomes
 * an exception that carries it. decomposeFile reads a file into an OfflinePicInfoV2, and process
 * renders into a caller-owned OlmtOutput. generateFile and replaceFile serialize the info back and
 * pass the bytes to saveOfflinePic2 or replacePicThumb2, which write the picture and its
 * thumbnail.
 */
package hik.business.yyrj.offlinethermal.repository

import com.dalsabex.thermallib.ByteArrayRef
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtInitData
import com.dalsabex.thermallib.OlmtInput
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.thermallib.OlmtOutput

import com.common.base.util.log.Logger

import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.OfflineFileModel
import hik.common.yyrj.businesscommon.file.CaptureStore
import hik.common.yyrj.businesscommon.file.ImageBuffer
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.file.getTimestampFileName
import hik.common.yyrj.businesscommon.ktx.NetSdkErrorException
import hik.common.yyrj.businesscommon.ktx.ThermalOfflineOLMTException
import hik.common.yyrj.businesscommon.ktx.XmlErrorException

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream

class OfflineRepositoryImpl() : OfflineRepository {
    /**
     * Unlike the other methods, this runs immediately on the caller's thread and returns the
     * library's status code without mapping it to an exception.
     */
    override fun init(olmtInitData: OlmtInitData): Int {
        val olmtInit = OlmtLib.getInstance().olmtInit(olmtInitData)
        Logger.d(TAG, "olmtInit $olmtInit ")
        return olmtInit
    }

    override fun decomposeFile(filePath: String): Single<OfflinePicInfoV2> {
        return Single.create<OfflinePicInfoV2> { emitter ->
            val file = File(filePath)
            Logger.d(
                TAG,
                "decomposeOfflineFile offlineFilePath: $filePath fileExist: ${File(filePath).exists()}"
            )

            // readBytes loads the whole file into memory; a missing or unreadable file throws
            // here, and Single.create turns that throw into onError.
            val offlineFile = file.readBytes()

            val offlinePicInfo = OfflinePicInfoV2()
            // The library fills the empty OfflinePicInfoV2 in place; it is emitted only when the
            // result is 0, otherwise the code is sent inside an XmlErrorException.
            val offlinePicDecomposeResult = OlmtLib.getInstance()
                .offlinePicDecomposeV2(offlineFile, offlinePicInfo)
            if (offlinePicDecomposeResult == 0) {
                emitter.onSuccess(offlinePicInfo)
            } else {
                emitter.onError(XmlErrorException(offlinePicDecomposeResult))
            }
        }
    }

    override fun release() {
        OlmtLib.getInstance().olmtRelease()
    }

    override fun process(
        olmtInput: OlmtInput,
        needIspProcess: Boolean,
        needToUpdateMatrix: Boolean,
        olmtOutput: OlmtOutput
    ): Single<OlmtOutput> {
        // The library writes olmtOutput in place and emits that same object, so a caller that
        // reuses one output across calls sees it overwritten each time.
        return Single.create { emitter ->
            Logger.d("olmlProcess", "olmlProcess: start")
            val olmtProcessResult = OlmtLib.getInstance()
                .olmtProcess(olmtInput, olmtOutput, needIspProcess, needToUpdateMatrix)
            Logger.d("olmlProcess", "olmlProcess: end")

            if (olmtProcessResult == 0) {
                emitter.onSuccess(olmtOutput)
            } else {
                emitter.onError(ThermalOfflineOLMTException(olmtProcessResult))
            }
        }
    }

    override fun generateFile(
        filePath: String,
        offlinePicInfo: OfflinePicInfoV2,
        thumbImageBuffer: ByteArray
    ): Single<OfflineFileModel> {
        return Single.create<OfflineFileModel> { emitter ->
            val offlineFile = ByteArrayRef()
            // File.length returns 0 when the file does not exist, so a missing source passes 0 as
            // the old size instead of failing here.
            val oldImageSize = File(filePath).length()
            Logger.d(
                TAG,
                "generateOfflineFile offlineFilePath: $filePath  fileExist: ${File(filePath).exists()}"
            )
            Logger.d(TAG, "generateOfflineFile oldImageSize $oldImageSize")
            // ByteArrayRef acts as an out-parameter: on success its byteArray holds the
            // regenerated file bytes, which saveOfflinePic2 stores under a new timestamp name and
            // leaves the source file untouched.
            val offlinePicGenerateResult =
                OlmtLib.getInstance().offlinePicGenerateV2(
                    offlinePicInfo,
                    offlineFile,
                    oldImageSize.toInt()
                )
            if (offlinePicGenerateResult == 0) {
                val result = saveOfflinePic2(offlineFile.byteArray, thumbImageBuffer)
                // The !! assumes that a SUCCESS result carries data and any other status carries
                // an exception, as the Resource2 values built in the helpers below do.
                if (result.status == ResultStatus.SUCCESS
                ) {
                    emitter.onSuccess(result.data!!)
                } else {
                    emitter.onError(result.exception!!)
                }
            } else {
                emitter.onError(XmlErrorException(offlinePicGenerateResult))
            }
        }
    }

    override fun replaceFile(
        fileName: String,
        filePath: String,
        offlinePicInfo: OfflinePicInfoV2,
        thumbImageBuffer: ByteArray
    ): Single<OfflineFileModel> {
        return Single.create<OfflineFileModel> { emitter ->
            val offlineFile = ByteArrayRef()
            // This uses the same old-size lookup as generateFile: a missing file gives 0 here, but
            // replacePicThumb2 later rejects it with code 10001.
            val oldImageSize = File(filePath).length()
            Logger.d(
                TAG,
                "replaceOfflineFile offlineFilePath: $filePath  fileExist: ${File(filePath).exists()}"
            )
            Logger.d(TAG, "replaceOfflineFile oldImageSize $oldImageSize")
            // As in generateFile, the old file is only overwritten when generation succeeded.
            val offlinePicGenerateResult =
                OlmtLib.getInstance().offlinePicGenerateV2(offlinePicInfo, offlineFile, oldImageSize.toInt())
            if (offlinePicGenerateResult != 0) {
                emitter.onError(XmlErrorException(offlinePicGenerateResult))
                return@create
            }

            val result = replacePicThumb2(fileName, filePath, offlineFile.byteArray, thumbImageBuffer)
            if (result.status == ResultStatus.SUCCESS) {
                emitter.onSuccess(result.data!!)
            } else {
                emitter.onError(result.exception!!)
            }
        }
    }

    /**
     * Overwrites the existing file at filePath with offlineFile and writes picBuffer as its
     * thumbnail, keeping fileName and filePath in the returned model. The file must already exist;
     * otherwise nothing is written and error 10001 is returned.
     */
    fun replacePicThumb2(
        fileName: String,
        filePath: String,
        offlineFile: ByteArray,
        picBuffer: ByteArray
    ): Resource2<OfflineFileModel> {
        if (!File(filePath).exists()) {
            return Resource2.error(NetSdkErrorException(10001))
        }

        // append is false, so the file is truncated and replaced rather than extended.
        FileOutputStream(filePath, false).let {
            it.write(offlineFile)
            it.close()
        }

        // The thumbnail name is fileName without a trailing .raw, so "A.raw" gives "A" while
        // "A.jpg" stays "A.jpg".
        val newThumbPath = ScopedStorageManager.getInstance().getThumbnailPath(fileName.removeSuffix(".raw"), false)

        FileOutputStream(newThumbPath, false).let {
            it.write(picBuffer)
            it.flush()
            it.close()
        }

        val outputModel = OfflineFileModel(
            fileName = fileName,
            filePath = filePath,
            thumbnailsPath = newThumbPath
        )
        return Resource2.success(outputModel)
    }

    /**
     * Stores offlineFile as a new capture and offlinePic as its thumbnail, both named by one
     * timestamp so they stay paired. Returns error 10000 when no capture path is available or the
     * capture save fails.
     */
    fun saveOfflinePic2(
        offlineFile: ByteArray,
        offlinePic: ByteArray
    ): Resource2<OfflineFileModel> {
        val imagePic = ImageBuffer()
        imagePic.buffer = offlinePic
        imagePic.length = offlinePic.size

        val imageFile = ImageBuffer()
        imageFile.buffer = offlineFile
        imageFile.length = offlineFile.size

        val fileName = getTimestampFileName()
        val capturePath = ScopedStorageManager.getInstance().getCaptureFilePath(fileName, true)
            ?: return Resource2.error(NetSdkErrorException(10000))

        val thumbPath = ScopedStorageManager.getInstance().getThumbnailPath(fileName, true)

        Logger.d(
            "saveOfflinePic",
            "saveOfflinePic() called with: offlineFile = [ $offlineFile ], offlinePic = [ $offlinePic ]"
        )
        // The capture is saved before the thumbnail, so a failed capture save writes no thumbnail.
        val result = CaptureStore.getInstance().saveImage(imageFile, capturePath)
        if (!result) {
            return Resource2.error<OfflineFileModel>(NetSdkErrorException(10000))
        }

        CaptureStore.getInstance().saveThumbnail(imagePic, thumbPath)

        val outputModel = OfflineFileModel(
            fileName = fileName,
            filePath = capturePath,
            thumbnailsPath = thumbPath
        )
        return Resource2.success(outputModel)
    }


    companion object {
        private const val TAG = "OfflineRepositoryImpl"
    }
}
