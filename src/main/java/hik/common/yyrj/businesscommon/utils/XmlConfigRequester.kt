/*
 * Sends one request to the device through the SDK's standard XML configuration call and turns the
 * reply into an Outcome. executeXmlConfig copies the URL and optional body into fixed-size native
 * buffers and links them into input and output structures. It writes those to native memory and
 * calls the SDK with the current device handle, returning the reply text or an empty string.
 * requestStatus parses that text as XML into a ResponseStatus and accepts status codes 0 and 1. If
 * the XML parser raises JsonParseException it retries the text as JSON, and any other failure
 * becomes an XML_RESPONSE error.
 */
package hik.common.yyrj.businesscommon.utils

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import lib.core.data.bytes.ByteArrayUtils
import com.common.base.util.log.Logger
import com.google.gson.Gson
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.ErrorType
import hik.common.yyrj.businesscommon.Outcome
import hik.common.yyrj.businesscommon.login.deviceability.ResponseStatus

fun executeXmlConfig(TAG:String, url:String, inputData:String?,timeout:Int?):String {
    // Buffer sizes: 512 bytes for the URL and for status, 1024 for the request body, and 10 × 1024
    // × 1024 = 10,485,760 for the reply.
    val requestUrlLen = 512
    val statusBufferSize = 512
    val inputDataLen = 1024
    val requestDataLen = 1024 *1024 * 10

    val requestUrl = ByteArray(requestUrlLen)
    ByteArrayUtils.fillBytes(url, requestUrl)

    val xmlConfigInput = HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT()
    // Each structure records its own byte size before the SDK receives it.
    xmlConfigInput.dwSize = xmlConfigInput.size()
    xmlConfigInput.dwRequestUrlLen = requestUrlLen
    // A null timeout leaves the structure's default receive timeout in place.
    if(timeout != null){
        xmlConfigInput.dwRecvTimeOut = timeout
    }
    if(inputData != null){
        val requestData = ByteArray(inputDataLen)
        ByteArrayUtils.fillBytes(inputData, requestData)
        xmlConfigInput.dwInBufferSize = inputDataLen
        val requestDataByte = HCNetSDKByJNA.BYTE_ARRAY(inputData.length).also { it.byValue=requestData }
        // write() copies the Java-side bytes into native memory so the pointer refers to the
        // request body.
        xmlConfigInput.lpInBuffer = requestDataByte.pointer
        requestDataByte.write()
    }

    val data = HCNetSDKByJNA.BYTE_ARRAY(url.length).also { it.byValue=requestUrl }
    xmlConfigInput.lpRequestUrl = data.pointer
    data.write()

    val xmlConfigOutput = HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT()
    xmlConfigOutput.dwSize = xmlConfigOutput.size()
    xmlConfigOutput.dwStatusSize = statusBufferSize

    val outByte = HCNetSDKByJNA.BYTE_ARRAY(requestDataLen)
    xmlConfigOutput.lpOutBuffer = outByte.pointer
    xmlConfigOutput.dwOutBufferSize = requestDataLen

    // The status buffer gets dwStatusSize bytes, which is 512 here.
    val statusByte = HCNetSDKByJNA.BYTE_ARRAY(xmlConfigOutput.dwStatusSize)
    xmlConfigOutput.lpStatusBuffer = statusByte.pointer
    statusByte.write()

    // The structures are written only after every field and pointer is set; writing earlier would
    // leave later fields out of native memory.
    xmlConfigInput.write()
    xmlConfigOutput.write()

    // A false return from the SDK becomes an empty string instead of an exception.
    val result = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(AppState.deviceInfoEntry.hanlder, xmlConfigInput, xmlConfigOutput).let { ret ->
        if (!ret)  ""
        else {
            // Reads a NUL-terminated string from the start of the output buffer.
            xmlConfigOutput.lpOutBuffer.getString(0)
        }
    }
    return result
}

fun requestStatus(TAG:String, url:String, inputData:String?,timeout:Int?):Outcome<ResponseStatus> {
    // Declared outside try so the JSON fallback can parse the same reply text.
    var result:String? = null
    return try {
        result = executeXmlConfig(TAG,url,inputData,timeout)
        val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())
        Logger.log(TAG,"result--------------:$result")
        val respStatus = xmlMapper.readValue(result, ResponseStatus::class.java)
        // Status 0 or 1 succeeds; any other value, such as 4, becomes an error.
        if(respStatus.statusCode == 0 || respStatus.statusCode == 1){
            Logger.log(TAG, "result success statusCode:${respStatus.statusCode}")
            Outcome(respStatus)
        }else{
            Logger.log(TAG, "result error statusCode:${respStatus.statusCode}")
            // The error code comes from the SDK's last error, not from the statusCode in the
            // reply.
            val errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError()
            Outcome(ErrorInfo(ErrorType.SDK_INVOKE, errorCode))
        }
    }catch (e : JsonParseException){
        Logger.log(TAG,"Find an JsonParseException!!!")
        val jsonParser = Gson()
        var jsonOutcome: Outcome<ResponseStatus>
        try {
            // The reply that failed as XML is parsed again as JSON.
            val parsedStatus = jsonParser.fromJson(result, ResponseStatus::class.java)
            Logger.log(TAG,"Parse json success$parsedStatus")
            // fall back to a default status when the JSON yields nothing
            jsonOutcome = parsedStatus?.let { Outcome(it) } ?: Outcome(ResponseStatus())
        }catch (e:Throwable){
            // An error in the JSON fallback yields the same error shape as the general catch
            // below.
            Logger.log(TAG,"Find an gson error!!!")
            Logger.log(TAG,e.toString())
            // The error takes the default statusCode and statusString of a ResponseStatus whose
            // subStatusCode is "3".
            val errorStatus = ResponseStatus(subStatusCode = "3")
            jsonOutcome =   Outcome(
                ErrorInfo(
                    ErrorType.XML_RESPONSE,
                    errorCode = errorStatus.statusCode,
                    extra = "${errorStatus.statusString}:${errorStatus.subStatusCode}"
                )
            )
        }
        return jsonOutcome
    }
     catch (e : Throwable){
        // Reached by any other throwable, including failures inside executeXmlConfig.
        Logger.log(TAG,"Find an error!!!")
        Logger.log(TAG,e.toString())
        val errorStatus = ResponseStatus(subStatusCode = "3")
        Outcome(
            ErrorInfo(
                ErrorType.XML_RESPONSE,
                errorCode = errorStatus.statusCode,
                extra = "${errorStatus.statusString}:${errorStatus.subStatusCode}"
            )
        )
    }
}
