/*
 * Reads and writes a thermal device's face thermometry settings over its HTTP ISAPI endpoints,
 * with digest authentication built from the credentials in AppState.deviceInfoEntry. The public
 * methods hand a block to invokeEventNetworkCall with the worker executor; inside, fetchFromUrl
 * runs a GET and maps the XML to the requested class, while postFaceThermometry sends hand-built
 * XML and interprets the reply. Both cut the raw reply at its first NUL byte via trimAtNul and
 * report device or network failures as Outcome errors of type XML_RESPONSE.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

import com.common.base.util.log.Logger
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus
import hik.common.yyrj.businesscommon.login.deviceability.invokeEventNetworkCall
import java.net.ConnectException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class FaceSettingRepository(private val workerExecutor: Executor) {
    companion object {
        private const val TAG = "FaceSettingRepository"
        private const val TAG_DEVICE_ABILITY_REPO = "DeviceAbilityRepoImpl"
    }

    /**
     * Returns a copy of the bytes before the first zero byte: [0x3C, 0x61, 0x00, 0x62] yields a
     * 2-byte array. A null input, an empty array or a leading zero gives null.
     */
    private fun trimAtNul(bytes: ByteArray?): ByteArray? {
        if (bytes == null) {
            return null
        }
        var i = 0
        while (i < bytes.size && bytes[i].toInt() != 0) {
            i++
        }
        if (i == 0) {
            return null
        }
        Logger.debug(TAG_DEVICE_ABILITY_REPO, "xml lenght: $i")
        val result = ByteArray(size = i)
        System.arraycopy(bytes, 0, result, 0, i)
        return result
    }

    private fun <T> fetchFromUrl(url: String, mClass: Class<T>): Outcome<T?> {
        // A fresh client and an empty auth cache are made on every call, so no digest challenge
        // state carries over between requests.
        val authenticator = DigestAuthenticator(Credentials(AppState.deviceInfoEntry.userName, AppState.deviceInfoEntry.psw))
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        val reqBuilder: Request = Request.Builder().url(url).get().build()
        val response: Response? = try {
            OkHttpClient().newBuilder()
                .authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache))
                .build()
                .newCall(reqBuilder).execute()
        } catch (e: ConnectException) {
            // A refused connection becomes status -110; any other exception is printed and left as
            // a null response, reported below as -111.
            val status = ResponseStatus(statusCode = -110, statusString = "测试：无网络异常")
            return Outcome.error(
                ErrorType.XML_RESPONSE,
                status.statusCode,
                "${status.statusString}:${status.subStatusCode}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (response == null) {
            val status = ResponseStatus(statusCode = -111, statusString = "测试：未知网络异常")
            return Outcome.error(
                ErrorType.XML_RESPONSE,
                status.statusCode,
                "${status.statusString}:${status.subStatusCode}"
            )
        }
        // Reads the whole body into memory; readBytes consumes the stream, so the body cannot be
        // read again afterwards.
        val bytes = trimAtNul(response.body?.byteStream()?.readBytes())
        val dataString: String? = bytes?.let { String(it, Charsets.UTF_8) }
        val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())
        Logger.verbose(TAG, "result:$dataString")
        // The device answers errors with a ResponseStatus document, so any body containing that
        // name is parsed as an error instead of as mClass; the message joins statusString and
        // subStatusCode with a colon.
        return if (dataString!!.contains("ResponseStatus")) {
            val status = xmlMapper.readValue(dataString, ResponseStatus::class.java)
            Outcome.error(
                ErrorType.XML_RESPONSE,
                status.statusCode,
                "${status.statusString}:${status.subStatusCode}"
            )
        } else {
            Outcome.success(xmlMapper.readValue(dataString, mClass))
        }
    }

    private fun postFaceThermometry(
        url: String,
        faceThermometry: FaceThermometry
    ): Outcome<ResponseStatus?> {
        val authenticator = DigestAuthenticator(Credentials(AppState.deviceInfoEntry.userName, AppState.deviceInfoEntry.psw))
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        // The id is fixed at 1 and thermometryShowEnabled is always sent as true; only the other
        // five flags come from the argument.
        val content =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<FaceThermometry version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                    "    <id>1</id>\n" +
                    "    <faceThermometryEnabled>${faceThermometry.faceThermometryEnabled}</faceThermometryEnabled>\n" +
                    "    <thermometryShowEnabled>true</thermometryShowEnabled>\n" +
                    "    <faceSnapUploadEnabled>${faceThermometry.faceSnapUploadEnabled}</faceSnapUploadEnabled>\n" +
                    "    <maxTemperatureCoordinatesEnabled>${faceThermometry.maxTemperatureCoordinatesEnabled}</maxTemperatureCoordinatesEnabled>\n" +
                    "    <faceRectShowEnabled>${faceThermometry.faceRectShowEnabled}</faceRectShowEnabled>\n" +
                    "    <faceTemperatureShowEnabled>${faceThermometry.faceTemperatureShowEnabled}</faceTemperatureShowEnabled>\n" +
                    "</FaceThermometry>"
        val reqBuilder: Request =
            Request.Builder().url(url).post(RequestBody.create("application/xml".toMediaType(), content)).build()
        // Unlike fetchFromUrl, exceptions from execute are not caught here and propagate out of
        // this method.
        val response: ResponseBody? = OkHttpClient().newBuilder()
            .authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(authenticator, authCache))
            .addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache))
            .build()
            .newCall(reqBuilder).execute().body
        val bytes = trimAtNul(response?.byteStream()?.readBytes())
        val result: String? = bytes?.let { String(it, Charsets.UTF_8) }
        val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())
        Logger.verbose(TAG, "result:$result")
        val status = xmlMapper.readValue(result, ResponseStatus::class.java)
        // Status codes 0 and 1 count as success and return the parsed status; every other code
        // becomes an error outcome.
        return when (status.statusCode) {
            0, 1 -> Outcome.success(status)
            else -> Outcome.error(
                ErrorType.XML_RESPONSE,
                status.statusCode,
                "${status.statusString}:${status.subStatusCode}"
            )
        }
    }

    /**
     * Runs fetchFromUrl on workerExecutor through invokeEventNetworkCall; only channel 1 is
     * addressed.
     */
    fun getFaceThermometry() = invokeEventNetworkCall(workerExecutor) {
        val url: String =
            "http://${AppState.deviceInfoEntry.ipAddress}/ISAPI/Thermal/channels/1/faceThermometry\r\n"
        fetchFromUrl(url, FaceThermometry::class.java)
    }

    fun loadFaceThermometryCapabilities() = invokeEventNetworkCall(workerExecutor) {
        val url: String =
            "http://${AppState.deviceInfoEntry.ipAddress}/ISAPI/Thermal/channels/1/faceThermometry/capabilities\r\n"
        fetchFromUrl(url, FaceThermometryCapabilities::class.java)
    }

    fun setFaceThermometry(faceThermometry: FaceThermometry) =
        invokeEventNetworkCall(workerExecutor) {
            val url: String =
                "http://${AppState.deviceInfoEntry.ipAddress}/ISAPI/Thermal/channels/1/faceThermometry\r\n"
            // For indexes other than 1 and 2 the settings are posted once more before the final post
            if (faceThermometry.index != 1 && faceThermometry.index != 2) {
                postFaceThermometry(url, faceThermometry)
            }
            // Only this final post's outcome is returned; the result of the extra post above is
            // discarded.
            postFaceThermometry(url, faceThermometry)
        }
}
