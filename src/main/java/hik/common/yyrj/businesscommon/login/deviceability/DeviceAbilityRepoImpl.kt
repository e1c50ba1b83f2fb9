/*
 * Fetches a device's capability description for one channel through HCNetSDK and binds the XML
 * reply to a CAMERAPARA object. createRequestXml builds a small request document naming the
 * channel, which is encoded as UTF-8 and sent with the given user ID. The device writes its reply
 * into a fixed 128 KiB buffer, and getValidByte trims that buffer at the first zero byte before
 * Jackson's XmlMapper parses it. getDeviceAbility runs these steps inside invokeEventNetworkCall
 * on the injected executor and returns that call's LiveData. Each failure path, whether the
 * request cannot be built, the SDK call fails or an exception is thrown, yields an SDK_INVOKE
 * error carrying the SDK's last error code. getDeviceAbilityTest repeats the same steps on a new
 * thread and only logs what it parses.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.lifecycle.LiveData

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.hikvision.netsdk.HCNetSDK

import com.common.base.util.log.Logger

import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.login.deviceability.xmldao.CAMERAPARA

import java.io.StringWriter
import java.nio.charset.Charset
import java.util.concurrent.Executor

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * Only getDeviceAbility uses workerExecutor; getDeviceAbilityTest starts its own Thread instead.
 */
class DeviceAbilityRepoImpl(private val workerExecutor: Executor) : DeviceAbilityRepo {

    companion object {
        const val TAG = "DeviceAbilityRepoImpl"
    }

    /**
     * 生成请求字符串
     */
    private fun createRequestXml(channelNo: Int): String? {
        // Any DOM or transformer exception is printed and turned into a null return, which both
        // callers treat as a failed request.
        try {
            val xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
            val rootElement = xmlDocument.createElement("CAMERAPARA")
            rootElement.setAttribute("version", "2.0")

            val channelNumber = xmlDocument.createElement("ChannelNumber")
            channelNumber.textContent = channelNo.toString()

            rootElement.appendChild(channelNumber)
            xmlDocument.appendChild(rootElement)

            val transformer = TransformerFactory.newInstance().newTransformer()
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
            // Output has no declaration and, by the transformer's default, no indentation, so
            // channelNo 2 gives <CAMERAPARA
            // version="2.0"><ChannelNumber>2</ChannelNumber></CAMERAPARA>.
            transformer.setOutputProperty("omit-xml-declaration", "yes")

            val result = StringWriter()
            transformer.transform(DOMSource(xmlDocument), StreamResult(result))
            return result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 从原始数据中提取 xml 回复
     */
    private fun getValidByte(bytes: ByteArray): ByteArray? {
        // Counts bytes from index 0 up to, but not including, the first zero byte, or to the
        // array's end if there is none; for [60, 97, 62, 0, 0] length ends at 3.
        var length = 0
        val size = bytes.size - 1
        if (size >= 0) {
            var i = 0
            do {
                var newCount = i + 1
                if (bytes[i].toInt() == 0) break
                length += 1
                // newCount greater than size means index i was the last element, so the loop stops
                // without reading past the array.
                if (newCount > size) break
                i = newCount
            } while (true)
        }


        // Null is returned for an empty array or when the first byte is already zero.
        if (length == 0) { // 未获取到能力
            return null
        }

        Logger.d(TAG, "xml lenght: $length")
        val result = ByteArray(length)
        // Only the counted prefix is copied, so the zero padding in the rest of the fixed buffer
        // never reaches the XML parser.
        System.arraycopy(bytes, 0, result, 0, length)
        return result
    }

    override fun getDeviceAbility(
        userID: Int, channelNo: Int
    ): LiveData<Event<DataResource<CAMERAPARA>>> {
        return invokeEventNetworkCall(workerExecutor) {
            try {
                val xml = createRequestXml(channelNo)
                // 回复 buffer
                val responseOut = ByteArray(1024 * 128)
                // 请求 buffer
                val xmlInput = xml?.toByteArray(Charset.forName("UTF-8"))
                Logger.d(TAG, "getDeviceAbility channelNo:" + channelNo)
                // Only the failure branches produce this value; on success the lambda leaves early
                // through its own labeled return after parsing.
                val result: Outcome<CAMERAPARA?> = if (null == xmlInput) {
                    // xml 说明失败
                    Outcome.appError(
                        ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                } else {
                    // 远程获取设备能力
                    val flag = HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
                        userID,
                        9,
                        xmlInput,
                        xmlInput.size,
                        responseOut,
                        1024 * 128
                    )
                    // When the SDK reports failure, its error code is read straight away with
                    // NET_DVR_GetLastError.
                    if (flag) {
                        // 获取设备能力成功
                        val xmlResult = getValidByte(responseOut)?.toString(Charsets.UTF_8)
                        val module = JacksonXmlModule()
                        module.setDefaultUseWrapper(false)  // 此设置解决不会用数组形式包裹List，而是逐个xml节点展示

                        // xml 反序列化配置
                        val xmlMapper = XmlMapper(module)
                        Logger.d(TAG, "DeviceAbilityRepoImpl " + xmlResult)
                        // If getValidByte returned null, xmlResult is null here; exceptions thrown
                        // while parsing are caught by the outer catch.
                        val cameraPara = xmlMapper.readValue(xmlResult, CAMERAPARA::class.java)
                        Logger.d(
                            TAG,
                            "DeviceAbilityRepoImpl " + cameraPara.channelList.channelEntry.paletteMode?.range + "  gearRange " + cameraPara.channelList.channelEntry.gearRange
                        )
                        return@invokeEventNetworkCall Outcome.success(cameraPara)
                    } else {
                        Outcome.appError(
                            ErrorType.SDK_INVOKE,
                            HCNetSDK.getInstance().NET_DVR_GetLastError()
                        )
                    }
                }
                return@invokeEventNetworkCall result
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d(TAG, "DeviceAbilityRepoImpl exception " + e)
            }
            // Reached only after an exception in the try block; the code reported is the SDK's
            // last recorded error, not anything taken from the exception.
            Outcome.appError(
                ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()
            )
        }
    }

    override fun getDeviceAbilityTest(
        userID: Int, channelNo: Int
    ) {
        // Runs on a new Thread and returns nothing, so what it parses is seen only in the log.
        Thread {
            try {
                val xml = createRequestXml(channelNo)
                Logger.d(TAG, "requestStr " + xml?.length)
                // 回复 buffer
                val responseOut = ByteArray(1024 * 128)
                // 请求 buffer
                val xmlInput = xml?.toByteArray(Charset.forName("UTF-8"))
                val result = if (null == xmlInput) {
                    // xml 说明失败
                    Outcome.appError<CAMERAPARA>(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                } else {
                    // 远程获取设备能力
                    val flag = HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
                        userID,
                        9,
                        xmlInput,
                        xmlInput.size,
                        responseOut,
                        1024 * 128
                    )
                    if (flag) {
                        // 获取设备能力成功
                        val xmlResult = getValidByte(responseOut)?.toString(Charsets.UTF_8)
                        val module = JacksonXmlModule()
                        module.setDefaultUseWrapper(false)

                        // xml 反序列化配置
                        val xmlMapper = XmlMapper(module)
                        // Parsing first into an untyped Map logs the raw ChannelList structure
                        // regardless of which fields CAMERAPARA binds.
                        val test =
                            xmlMapper.readValue(xmlResult, Map::class.java)

                        // If ChannelList is absent or not an element, this cast throws, and the
                        // catch below logs it.
                        var channelList = test["ChannelList"] as Map<*, *>
                        Logger.d(TAG, "DeviceAbilityRepoImpl $channelList")
                        val cameraPara = xmlMapper.readValue(xmlResult, CAMERAPARA::class.java)
                        Logger.d(
                            TAG,
                            "DeviceAbilityRepoImpl " + cameraPara.channelList.channelEntry.paletteMode?.range + "  fuse mode " + cameraPara.channelList.channelEntry.fuseMode
                        )
                        Result.success(cameraPara)
                    } else {
                        Outcome.appError<CAMERAPARA>(
                            ErrorType.SDK_INVOKE,
                            HCNetSDK.getInstance().NET_DVR_GetLastError()
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d(
                    TAG,
                    "DeviceAbilityRepoImpl exception $e"
                )
                Result.success(null)
            }
        }.start()
    }
}
