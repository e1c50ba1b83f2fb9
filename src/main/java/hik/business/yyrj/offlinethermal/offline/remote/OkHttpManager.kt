/*
 * Fetches a thermal device's offline capture over HTTP and stores it locally. initClient must run
 * first, because it builds the shared digest-authenticated OkHttpClient that getOfflineFile uses.
 * getOfflineFile queues a GET request, and OfflineFileCallback handles the response on OkHttp's
 * thread. The callback checks the body, extracts the JPEG and decomposes it with OlmtLib into
 * visible and thermal pictures. It then hands the extracted file and the thermal picture to
 * saveOfflineFile. Results and errors reach the subscriber only through the Rx emitter, so callers
 * never get a return value.
 */
package hik.business.yyrj.offlinethermal.offline.remote

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator

import com.common.base.util.log.Logger

import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.thermallib.OfflinePicInfoV2
import com.dalsabex.thermallib.OlmtLib

import hik.common.yyrj.businesscommon.Resource2
import hik.common.yyrj.businesscommon.ResultStatus
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.entry.OfflineFileModel
import hik.common.yyrj.businesscommon.file.ImageBuffer
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.file.CaptureStore
import hik.common.yyrj.businesscommon.file.getTimestampFileName
import hik.common.yyrj.businesscommon.ktx.NetSdkErrorException
import hik.common.yyrj.businesscommon.ktx.XmlErrorException
import hik.common.yyrj.businesscommon.utils.extractJpeg

import io.reactivex.ObservableEmitter

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OkHttpManager {
    companion object {
        /**
         * Created lazily under a lock, so concurrent first accesses still produce one instance.
         */
        val instance: OkHttpManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpManager() }
    }

    /**
     * Assigned only by initClient; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var okHttpClient: OkHttpClient

    /**
     * Each call replaces the client with new credentials, and only requests made afterwards use
     * it.
     */
    fun initClient(ip: String, userName: String, psw: String) {
        //携带权限认证
        val authenticator =
            DigestAuthenticator(Credentials(userName, psw))
        // The digest decorator and the interceptor share this map, so a challenge answered once
        // can be reused on later requests instead of repeating the 401 exchange.
        val authCache = ConcurrentHashMap<String, CachingAuthenticator>()
        okHttpClient = OkHttpClient().newBuilder()
            .authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .build()
    }

    /**
     * Adapts OkHttp's asynchronous Callback to the emitter, and uses owner to save the decoded
     * result.
     */
    internal class OfflineFileCallback(val emitter: ObservableEmitter<String>, val owner: OkHttpManager) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.e("OkHttpManager", "getOffline e $e")
            // Transport or I/O failures go to the subscriber unchanged.
            emitter.onError(e)
        }

        override fun onResponse(call: Call, response: Response) {

            //没有拉到离线图信息
            val offlinePicByte: ByteArray = response.body?.byteStream()?.readBytes() ?: kotlin.run {
                // A missing body means nothing was fetched; this class reports every fetch and
                // save failure as code 10000.
                emitter.onError(NetSdkErrorException(10000))
                return
            }

            if (offlinePicByte.toString()
                    .contains("statusString")
            ) {
                emitter.onError(NetSdkErrorException(10000))
                return
            }

            var lastError = System.currentTimeMillis()
            Logger.d("getOfflineFile", "costTime1: ${System.currentTimeMillis() - lastError}")
            // The extracted bytes are used twice: as input to the decomposer and as the capture
            // file saved below.
            val contentInputStream = extractJpeg(offlinePicByte)

            val resultString = OfflinePicInfoV2()

            val decomposeResult = OlmtLib.getInstance().offlinePicDecomposeV2(contentInputStream, resultString)
            // A nonzero result is the library's error code, passed on inside XmlErrorException; on
            // zero, resultString holds the device info and both JPEG buffers.
            if (decomposeResult != 0) {
                emitter.onError(XmlErrorException(decomposeResult))
                return
            }
            Logger.d("getOfflineFile", "decomposeResult resultString :${resultString.deviceInfo.devSerialno}")
            val bitmap: Bitmap? =
                BitmapFactory.decodeByteArray(resultString.visibleJpeg.buf, 0, resultString.visibleJpeg.length)
            val bitmap1: Bitmap? =
                BitmapFactory.decodeByteArray(resultString.thermalJpeg.buf, 0, resultString.thermalJpeg.length)

            // The thermal buffer is trimmed to its stated length, so the thumbnail contains only
            // the valid bytes even if buf is larger.
            val resultFile =
                owner.saveOfflineFile(
                    contentInputStream,
                    resultString.thermalJpeg.buf.copyOf(resultString.thermalJpeg.length)
                )
            lastError = System.currentTimeMillis() - lastError
            Logger.d("getOfflineFile", "costTime2: $lastError")
            if (bitmap != null) bitmap.recycle()
            if (bitmap1 != null) bitmap1.recycle()
            // On success the subscriber receives the thumbnail path.
            if (resultFile.status == ResultStatus.SUCCESS) {
                emitter.onNext(resultFile.data?.thumbnailsPath!!)
            } else {
                emitter.onError(NetSdkErrorException(10000))
            }
            emitter.onNext("")
        }
    }

    fun getOfflineFile(loginInfoModel: LoginInfoModel, emitter: ObservableEmitter<String>, forceRefresh: Boolean) {
        val channelNo = loginInfoModel.channelNo
        // The address and channel come from the login model, and the query asks for a JSON
        // response.
        val url =
            "http://${loginInfoModel.ipAddress}/ISAPI/Thermal/channels/$channelNo/thermometry/OffLineCapture?format=json\r\n"
        val request: Request = Request.Builder().url(url).get().build()
        Logger.d("getOfflineFile", "start: " + System.currentTimeMillis())
        // Returns at once; the outcome arrives later through the callback.
        okHttpClient.newCall(request).enqueue(OfflineFileCallback(emitter, this))
    }

    /**
     * 获取预览离线图，离线红外图
     *
     * @param offlineFile 离线文件
     * @param offlinePic  离线图片
     */
    fun saveOfflineFile(offlineFile: ByteArray, offlinePic: ByteArray): Resource2<OfflineFileModel?> {
        // Each byte array is wrapped whole, with length set to the full array size.
        val offlinePicSaveBuffer = ImageBuffer()
        offlinePicSaveBuffer.buf = offlinePic
        offlinePicSaveBuffer.length = offlinePic.size

        val offlineFileSaveBuffer = ImageBuffer()
        offlineFileSaveBuffer.buf = offlineFile
        offlineFileSaveBuffer.length = offlineFile.size

        // One timestamp name is shared by the capture file, the thumbnail and the gallery copy, so
        // the three stay matched.
        val imgFileName = getTimestampFileName()
        // Without a capture path the method stops before anything is written.
        val filePath =
            ScopedStorageManager.instance.getCaptureFilePath(imgFileName, true)
                ?: return Resource2.Companion.error(
                    NetSdkErrorException(10000)
                )
        val thumbnailPath =
            ScopedStorageManager.instance.getThumbnailPath(imgFileName, true)

        Logger.d("saveOfflinePic", "saveOfflinePic() called with: offlineFile = [ $offlineFile ], offlinePic = [ $offlinePic ]")

        // Only a failure to write the main file is reported; the thumbnail write result is not
        // checked.
        if (!CaptureStore.getInstance().saveImage(offlineFileSaveBuffer, filePath)) {
            return Resource2.Companion.error(NetSdkErrorException(10000))
        }
        CaptureStore.getInstance().saveThumbnail(offlinePicSaveBuffer, thumbnailPath)

        // The thumbnail is copied to the gallery only when the "svae_dcim" preference is true.
        if (MmkvUtils.getBoolean("svae_dcim")) {
            ScopedStorageManager.instance.saveImage(thumbnailPath, "$imgFileName.jpg")
        }

        return Resource2.Companion.success(
            OfflineFileModel(imgFileName, filePath, thumbnailPath)
        )
    }


}
