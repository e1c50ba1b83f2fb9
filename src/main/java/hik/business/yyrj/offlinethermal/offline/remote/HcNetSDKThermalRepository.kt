/*
 * Implements ThermalRemoteApi for a thermal camera over two transports: native SDK calls made
 * through the JNA instance with configuration structs, and digest-authenticated HTTP ISAPI
 * requests that return capability XML. The device address, credentials and channel come from
 * AppState.deviceInfoEntry at call time, so that entry must describe the logged-in device before
 * any of these methods run. getAllDeviceInfo drives the private loaders in a fixed order to fill
 * one new ThermometryDevice2. The setters for basic parameters, presets and palette fetch the
 * current struct, change only their own fields and send the whole struct back, while
 * configureRegion builds its struct from scratch. Two fields carry state between calls: pipRegion,
 * captured when the thermal mode is loaded and resent by configureRegion, and alarmId, opened by
 * setAlarmLevel and closed by isOnline.
 */
package hik.business.yyrj.offlinethermal.offline.remote

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.sun.jna.ptr.IntByReference
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import hik.business.yyrj.offlinethermal.data.alarm.BlendingMode
import hik.business.yyrj.offlinethermal.presentation.alarm.AlarmMessageViewModel2
import hik.business.yyrj.offlinethermal.presentation.online.voicetalk.VoiceTalkManager
import hik.common.yyrj.businesscommon.AppState
import hik.common.yyrj.businesscommon.entry.LoginInfoModel
import hik.common.yyrj.businesscommon.entry.ThermometryUnitType
import hik.common.yyrj.businesscommon.ktx.ErrorCodeException
import hik.common.yyrj.businesscommon.ktx.SadpErrorException
import hik.common.yyrj.businesscommon.login.deviceability.DistanceCapabilities
import hik.common.yyrj.businesscommon.thermometry.ConfigRegion
import hik.common.yyrj.businesscommon.thermometry.EditAction
import hik.common.yyrj.businesscommon.thermometry.PaletteColor
import hik.common.yyrj.businesscommon.thermometry.PlayItem
import hik.common.yyrj.businesscommon.thermometry.ThermalValueMapper
import hik.common.yyrj.businesscommon.thermometry.ThermometryDevice2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetInfo2
import hik.common.yyrj.businesscommon.thermometry.ThermometryPresetType
import hik.common.yyrj.businesscommon.utils.executeXmlConfig
import hik.common.yyrj.businesscommon.utils.requestStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import com.common.base.util.log.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * The Single and Completable methods do their blocking SDK or HTTP work only when subscribed, on
 * whatever thread the subscriber uses, and a throw inside their create blocks reaches the
 * subscriber as an error; fetchDistanceAble and the private loaders block the caller directly.
 */
class HcNetSDKThermalRepository : ThermalRemoteApi {

    /**
     * Log tag.
     */
    private val tag = "HcNetSDKThermalRepositoryImpl"

    /**
     * Starts as a new, empty polygon struct. loadThermalMode2 replaces it with the region the
     * device reports, and configureRegion sends its point count and positions back, so a mode
     * change made before any thermal-mode load sends the empty polygon.
     */
    var pipRegion = HCNetSDKByJNA.NET_VCA_POLYGON()
        private set

    /**
     * Holds the handle from NET_DVR_SetupAlarmChan_V41 and is -1 until setAlarmLevel runs.
     * isOnline passes whatever value it holds to the close call, and each setAlarmLevel overwrites
     * it, so only the latest channel can be closed through this class.
     */
    private var alarmId: Int = -1

    /**
     * Returns the bytes before the first zero byte as a new array. For example [10, 20, 0, 30]
     * gives [10, 20], and the 30 after the terminator is dropped.
     */
    private fun trimNullTerminated(raw: ByteArray?): ByteArray?{
        var sumLen = 0
        if (raw != null) {
            // count bytes up to the first zero terminator
            for (b in raw) {
                if (b == 0.toByte()) {
                    break
                }
                sumLen++
            }
        }
        // A zero count covers null input, an empty array and a leading zero byte; all three return
        // null rather than an empty array, and fetchDistanceAble then fails to parse that null and
        // falls through to its empty result.
        if(sumLen != 0){
            val trim = ByteArray(sumLen)
            System.arraycopy(raw, 0, trim, 0, sumLen)
            Logger.d("DeviceAbilityRepoImpl","xml lenght: $sumLen")
            return trim
        }else{
            return null
        }
    }

    /**
     * Load pseudo color.
     *
     * @param userId        id of user login device.
     * @param thermometryDevice    data of device.
     */
    private fun loadPseudoColor(userId: Int, thermometryDevice: ThermometryDevice2): Boolean {
        // Reads the channel's camera parameter struct with NET_DVR_GetDVRConfig and keeps only its
        // palette byte, mapped to a PaletteColor by ThermalValueMapper. A false return means the
        // SDK call failed, and the last SDK error is left for getAllDeviceInfo to wrap.
        Logger.d(tag, "loadPseudo() called with: userID = [ $userId" + " ], thermometryDevice = [ $thermometryDevice" + " ]")
        val paletteColor = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
        val channel = AppState.deviceInfoEntry.channelNo
        val lpBytesReturned = IntByReference(0)
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 3368, channel,
                        paletteColor.pointer, paletteColor.size(), lpBytesReturned)) {
            Logger.d(tag, "getPseudoColor success")
            // The SDK fills native memory, so read() must copy it into the Java fields before
            // byPaletteMode is used; without it the field would still hold its initial value.
            paletteColor.read()
            thermometryDevice.pseudoColor = ThermalValueMapper.getPseudoColorByValue(paletteColor.byPaletteMode.toInt())
        } else {
            printSDKError2("setPseudoColor getDVRConfig")
            return false
        }
        return true
    }

    /**
     * Fetches the channel's image capabilities XML over digest-authenticated HTTP and hands the
     * text to addSupportedPalettes. Each call builds its own OkHttpClient and auth cache, so the
     * digest challenge is answered again on every call. execute() blocks, and an I/O failure
     * throws out of this method instead of returning false.
     */
    private fun loadPaletteCapabilities(thermometryDevice: ThermometryDevice2):Boolean{
        //加载颜色等级
        val loginInfo = AppState.deviceInfoEntry
        // The same map is given to the caching authenticator and to the interceptor, so within
        // this client the interceptor can reuse the authenticator cached after the first digest
        // challenge.
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        val client = OkHttpClient().newBuilder().authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(DigestAuthenticator(Credentials(loginInfo.userName,loginInfo.psw)),authCache)).addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache)).build()
        val url = "http://" + loginInfo.ipAddress + "/ISAPI/Image/channels/" + loginInfo.channelNo + "/capabilities" + "\r\n"
        val request = Request.Builder().url(url).get().build()
        val response = client.newCall(request).execute()
        // A missing body returns false and adds no palettes. getAllDeviceInfo ignores the result
        // and carries on.
        val pipBytes = response.body?.byteStream()?.readBytes() ?: return false
        val result = String(pipBytes, Charsets.UTF_8)
        addSupportedPalettes(result, thermometryDevice)
        Logger.e(tag, "getCapabilities $result")
        return true
    }

    /**
     * Load the thermal PIP capabilities from the device.
     */
    private fun loadThermalCapabilities2(thermometryDevice: ThermometryDevice2): Boolean {
        // Sets three fields from the PIP capabilities response. isShowThermalModel is false only
        // when the body contains statusCode, blendingEnable is true when the text blending appears
        // anywhere, and allString keeps the raw XML. For example, a body holding a blending
        // pipMode option and no statusCode turns both flags on. getAllDeviceInfo ignores the
        // Boolean result and checks isShowThermalModel instead.
        val loginInfo = AppState.deviceInfoEntry
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        val client = OkHttpClient().newBuilder().authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(DigestAuthenticator(Credentials(loginInfo.userName,loginInfo.psw)),authCache)).addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache)).build()
        val url = "http://" + loginInfo.ipAddress + "/ISAPI/Thermal/channels/" + loginInfo.channelNo + "/pip/capabilities" + "\r\n"
        val request = Request.Builder().url(url).get().build()
        val response = client.newCall(request).execute()
        val pipBytes = response.body?.byteStream()?.readBytes() ?: run{
            // A null body still shows the thermal model. As a result, getAllDeviceInfo goes on to
            // load the mode over the SDK.
            thermometryDevice.isShowThermalModel = true
            return false
        }
        val result = String(pipBytes, Charsets.UTF_8)
        thermometryDevice.isShowThermalModel = !result.contains("statusCode")
        thermometryDevice.blendingEnable = result.contains("blending")
        thermometryDevice.allString = result
        "loadThermalCapabilities: sssss$result"
        return true
    }

    /**
     * Load thermal mode
     *
     * @param thermometryDevice
     * @param userId
     */
    private fun loadThermalMode2(userId: Int, thermometryDevice: ThermometryDevice2): Boolean {
        // Reads the channel's PIP struct through an NET_DVR_STD_CONFIG wrapper. The out buffer
        // receives the struct and the condition buffer holds only the channel number. dwsize is
        // stored and written to native memory before the call, so the buffer the SDK receives
        // carries its own size.
        val loginInfo = AppState.deviceInfoEntry
        val netThermalPip = HCNetSDKByJNA.NET_DVR_THERMAL_PIP()

        netThermalPip.dwsize = netThermalPip.size()
        netThermalPip.write()
        // A one-element int array holding the channel forms the query condition. write() copies it
        // to native memory; setting iValue alone changes only the Java field.
        val lpCondBuffer = HCNetSDKByJNA.INT_ARRAY(1)
        lpCondBuffer.iValue[0] = loginInfo.channelNo
        lpCondBuffer.write()
        val netStdConfig = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
        netStdConfig.lpOutBuffer = netThermalPip.pointer
        netStdConfig.dwOutSize = netThermalPip.size()
        // This is a get, so nothing is passed in. Only the out and condition buffers matter.
        netStdConfig.lpInBuffer = null
        netStdConfig.lpCondBuffer = lpCondBuffer.pointer
        netStdConfig.dwCondSize = lpCondBuffer.size()
        netStdConfig.write()
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 6768, netStdConfig.pointer)) {
            // Both the wrapper and the PIP struct the SDK filled are read back into their Java
            // fields before any of them is used.
            netStdConfig.read()
            netThermalPip.read()
            // Keeps the device's region so configureRegion can resend the same polygon when only
            // the mode changes.
            pipRegion = netThermalPip.struPipRegion

            // Mode 0 is split by the overlap byte: overlap 0 gives visible light and overlap 1
            // gives picture-in-picture. Any other overlap value, and any mode other than 0, 1 or
            // 2, leaves thermalMode at the value ThermometryDevice2 was built with.
            // configureRegion writes the same byte pairs in reverse.
            when (netThermalPip.byPipMode.toInt()) {
                0 -> if (netThermalPip.byOverlapType.toInt() == 0) {
                    thermometryDevice.thermalMode = ConfigRegion.MODE_VISIBLE_LIGHT  //可见光模式
                } else if (netThermalPip.byOverlapType.toInt() == 1) {
                    thermometryDevice.thermalMode = ConfigRegion.MODE_PIP    //画中画模式
                }
                1 -> thermometryDevice.thermalMode = ConfigRegion.MODE_FUSE      //融合模式
                2 -> thermometryDevice.thermalMode =  ConfigRegion.MODE_THERMAL  //热成像模式
                else -> {
                }
            }
            Logger.d(tag, "getISPCameraParam success")
        } else {
            printSDKError2("getISPCameraParam getSTDConfig")
            return false
        }
        return true
    }

    /**
     * Load thermometry basic param.
     *
     * @param userId         id of user login device.
     * @param thermometryDevice data of device.
     */
    private fun loadThermometryBasicParam2(userId: Int, thermometryDevice: ThermometryDevice2): Boolean {
        //获取测温基本信息
        Logger.d(tag, "loadThermometryBasicParam() called with: userID = [ $userId" + " ], thermometryDevice = [ $thermometryDevice" + " ]")
        // Uses the shared get request from getThermalBasicParamTriple. After a successful call all
        // three structs are read back, and the basic struct then carries the device's current
        // values.
        val (basicParam, netStdConfig, lpCondBuffer) = getThermalBasicParamTriple()
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3621, netStdConfig.pointer)) {
            netStdConfig.read()
            basicParam.read()
            lpCondBuffer.read()
            // Each display flag counts as on only when its byte is exactly 1; any other value
            // reads as off.
            thermometryDevice.enableCenterTem = basicParam.byDisplayCentreTemperatureEnabled.toInt() == 1
            thermometryDevice.enableHighTem = basicParam.byDisplayMaxTemperatureEnabled.toInt() == 1
            thermometryDevice.enableLowTem = basicParam.byDisplayMinTemperatureEnabled.toInt() == 1
            thermometryDevice.emissivity = basicParam.fEmissivity
            // When the unit byte is 2 the raw distance is divided by 100; otherwise it is used as
            // is. The mask reads the signed short as unsigned, so a raw value of -25536 becomes
            // 40000, and with unit 2 that yields 400.0. setEmissivity performs the reverse
            // conversion.
            if (basicParam.byDistanceUnit.toInt() == 2) {
                thermometryDevice.distance = (basicParam.wDistance.toInt() and 0xFFFF).toFloat() / 100
            } else {
                thermometryDevice.distance = (basicParam.wDistance.toInt() and 0xFFFF).toFloat()
            }
            thermometryDevice.environmentTemperature = basicParam.iEnviroTemperature
            thermometryDevice.thermometryUnit = ThermalValueMapper.getThermometryUnitByValue(basicParam.byThermometryUnit)
            Logger.d(tag, "getThermometryBasicParam success")
        } else {
            printSDKError2("getThermometryBasicParam")
            return false
        }
        return true
    }

    /**
     * Load thermometry preset info.
     *
     * @param userId         id of user login device.
     * @param thermometryDevice data of device.
     */
    private fun loadThermometryPresetInfo2(userId: Int, thermometryDevice: ThermometryDevice2): Boolean {
        //温度预置结构体
        val netThermometryPresetInfo = HCNetSDKByJNA.NET_DVR_THERMOMETRY_PRESETINFO()
        // Reads the channel's whole preset table. Each enabled slot whose calibration type byte is
        // 1 becomes a frame preset whose index is its slot number; disabled slots and other
        // calibration types are skipped. The condition here is a NET_DVR_THERMOMETRY_COND with its
        // own size and channel, not the int array used for the basic parameters.
        netThermometryPresetInfo.dwsize = netThermometryPresetInfo.size()
        netThermometryPresetInfo.write()
        val netThermometryCond = HCNetSDKByJNA.NET_DVR_THERMOMETRY_COND()
        netThermometryCond.dwsize = netThermometryCond.size()
        netThermometryCond.dwChannel = AppState.deviceInfoEntry.channelNo
        netThermometryCond.write()
        val netStdConfig = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
        netStdConfig.lpOutBuffer = netThermometryPresetInfo.pointer
        netStdConfig.dwOutSize = netThermometryPresetInfo.size()
        netStdConfig.lpInBuffer = null
        netStdConfig.lpCondBuffer = netThermometryCond.pointer
        netStdConfig.dwCondSize = netThermometryCond.size()
        netStdConfig.write()
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3624, netStdConfig.pointer)) {
            netThermometryPresetInfo.read()
            // Indices follow the native array, so a preset found in slot 5 keeps presetIndex 5.
            // changePresets relies on this to modify or delete that same slot later.
            for (i in netThermometryPresetInfo.struPresetInfo.indices) {
                val netThermometryPreset = netThermometryPresetInfo.struPresetInfo[i]
                if (netThermometryPreset.byEnabled.toInt() != 1) {
                    continue
                }
                if (netThermometryPreset.byRuleCalibType.toInt() == 1) {
                    val polygon = ArrayList<PlayItem>()
                    // A zero point count gives an empty polygon. Otherwise the first dwPointNum
                    // positions are copied in order, each as PlayItem(x, y).
                    if (netThermometryPreset.struRegion.dwPointNum > 0) {
                        for (pointIndex in 0 until netThermometryPreset.struRegion.dwPointNum) {
                            polygon.add(PlayItem(netThermometryPreset.struRegion.struPos[pointIndex].fX, netThermometryPreset.struRegion.struPos[pointIndex].fY))
                        }
                    }
                    //框选预置点
                    val presetItem = ThermometryPresetInfo2(i, false, ThermometryPresetType.ThermometryPresetInfoTypeFrame, point = null, thermalRange = polygon)
                    presetItem.presetIndex = i
                    // Appends to the list on the device passed in. getAllDeviceInfo always passes
                    // a new ThermometryDevice2, so presets do not pile up across loads.
                    thermometryDevice.presetInfoArray.add(presetItem)
                }
            }
            Logger.d("presetInfoArray", "presetInfoArraySIze: ${thermometryDevice.presetInfoArray.size}")
        } else {
            printSDKError2("getThermometryPresetInfo getSTDConfig")
            return false
        }
        return true
    }

    /**
     * Load thermometry region capabilities.
     *
     * @param thermometryDevice data of device.
     */
    private fun loadThermometryRegionCapabilities2(thermometryDevice: ThermometryDevice2) {
        // Sets isShowThermalRegionModel from the thermometry capabilities XML. It is true only
        // when the body has a maxRegionNum element whose text is not exactly 0. For example,
        // maxRegionNum 4 gives true, maxRegionNum 0 gives false, and a body without the tag or a
        // missing body gives false. As with the other HTTP loaders, an I/O failure throws.
        val loginInfo = AppState.deviceInfoEntry
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        val client = OkHttpClient().newBuilder().authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(DigestAuthenticator(Credentials(loginInfo.userName,loginInfo.psw)),authCache)).addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache)).build()
        val url = "http://" + loginInfo.ipAddress + "/ISAPI/Thermal/channels/" + loginInfo.channelNo + "/thermometry/0/capabilities" + "\r\n"
        val request = Request.Builder().url(url).get().build()
        val response = client.newCall(request).execute()
        val stream = response.body?.byteStream()
        val bytes = stream?.readBytes() ?: run{
            thermometryDevice.isShowThermalRegionModel = false
            return
        }
        val result = String(bytes, Charsets.UTF_8)
        thermometryDevice.isShowThermalRegionModel = if(result.contains("<maxRegionNum>")) {
            !result.contains("<maxRegionNum>0</maxRegionNum>")
        }else{
            false
        }
        Logger.e(tag, "getCapabilities $result")
    }

    /**
     * Print SDK error.
     *
     * @param tag of error.
     */
    private fun printSDKError2(tag: String) {
        // The parameter shadows the field, so this.tag is the log tag and the argument only
        // prefixes the message. The error code comes from the most recent SDK call, so this must
        // run before any other SDK call.
        Logger.e(this.tag, tag + "-lastError: " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError())
    }


    /**
     * Add supported palettes.
     *
     * @param result API's result.
     */
    private fun addSupportedPalettes(result: String, thermometryDevice: ThermometryDevice2) {
        //加载颜色等级
        if (result.contains("WhiteHot"))
            // Each check is a plain, case-sensitive substring match against the whole XML.
            // Palettes are appended in the order of these checks, not in the order the device
            // lists them. The list is only ever appended to, so calling this twice on one device
            // would add each palette twice; getAllDeviceInfo calls it once per new device.
            thermometryDevice.pseudoColorArray.add(PaletteColor.HotWhite)
        if (result.contains("BlackHot"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.HotBlack)
        if (result.contains("Fusion1"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Fuse1)
        if (result.contains("Rainbow"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Rainbow)
        if (result.contains("Fusion2"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Fuse2)
        if (result.contains("Ironbow1"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.IronRed1)
        if (result.contains("Ironbow2"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.IronRed2)
        if (result.contains("Sepia"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Puce)
        if (result.contains("Color1"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Color1)
        if (result.contains("Color2"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Color2)
        if (result.contains("IceFire"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.IceFire)
        // The trailing comma keeps Rainbow from also adding Rain. Rain is added only where the
        // text holds Rain directly followed by a comma.
        if (result.contains("Rain,"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.Rain)
        if (result.contains("RedHot"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.HotRed)
        if (result.contains("GreenHot"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.HotGreen)
        if (result.contains("DeepBlue"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.DeepBlue)
        if (result.contains("blueRed"))
            thermometryDevice.pseudoColorArray.add(PaletteColor.BlueRed_online)
    }

    /**
     * Gets thermal basic param triple.
     *
     * @return the thermal basic param triple
     */
    private fun getThermalBasicParamTriple(): Triple<HCNetSDKByJNA.NET_DVR_THERMOMETRY_BASICPARAM, HCNetSDKByJNA.NET_DVR_STD_CONFIG, HCNetSDKByJNA.INT_ARRAY> {
        // Builds a ready-to-send get request for the basic parameters. The struct's size is
        // written into it, the channel goes into a one-element condition array, and the wrapper
        // points at both. Every call returns fresh native buffers, and the setters reuse the
        // returned struct and condition array as the in buffer and condition of their follow-up
        // set request.
        val basicParam = HCNetSDKByJNA.NET_DVR_THERMOMETRY_BASICPARAM()
        basicParam.dwsize = basicParam.size()
        basicParam.write()
        val lpCondBuffer = HCNetSDKByJNA.INT_ARRAY(1)
        lpCondBuffer.iValue[0] = AppState.deviceInfoEntry.channelNo
        val netStdConfig = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
        netStdConfig.lpOutBuffer = basicParam.pointer
        netStdConfig.dwOutSize = basicParam.size()
        netStdConfig.lpInBuffer = null
        netStdConfig.lpCondBuffer = lpCondBuffer.pointer
        netStdConfig.dwCondSize = lpCondBuffer.size()
        // The wrapper stores only the addresses, so the condition array can be written after its
        // pointer is taken, but it must be written before the SDK call or the channel never
        // reaches native memory.
        lpCondBuffer.write()
        netStdConfig.write()
        return Triple(basicParam, netStdConfig, lpCondBuffer)
    }

    /**
     * Get thermal exception.
     *
     * @param tag of exception.
     * @return [SadpErrorException] instance.
     */
    private fun getThermalException(tag: String?): SadpErrorException {
        // Reads the last SDK error when it is called and wraps it with the given tag; every caller
        // in this class passes null. Callers build it right after the failed SDK call, so the code
        // belongs to that failure.
        val errorNo = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
        return SadpErrorException(errorNo, tag)
    }

    /**
     * Returns whatever executeXmlConfig yields for a GET of the channel's PIP resource with an
     * empty body. The channel is read from AppState on each call.
     */
    override suspend fun fetchSerialNumber(): String = executeXmlConfig(tag, "GET /ISAPI/Thermal/channels/${AppState.deviceInfoEntry.channelNo}/pip", "", 20000)

    /**
     * Trigger a manual FFC on the device's channel.
     *
     * @param userId The handle of login.
     * @return Single<Boolean> success or failed.
     */
    override fun refreshDevice(userId: Int): Single<Boolean> {
        // The struct carries the channel and its own size and is written before
        // NET_DVR_RemoteControl reads it. A false return becomes a SadpErrorException with the
        // current SDK error code.
        return Single.create<Boolean> { emitter ->
            val manualInfo = HCNetSDKByJNA.NET_DVR_FFC_MANUAL_INFO()
            manualInfo.dwChannel = AppState.deviceInfoEntry.channelNo
            manualInfo.dwSize = manualInfo.size()
            manualInfo.write()
            val ret = HCNetSDKJNAInstance.getInstance().NET_DVR_RemoteControl(userId, 3411, manualInfo.pointer,
                    manualInfo.size())
            if (ret) {
                emitter.onSuccess(true)
            } else {
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * Stop voice talk.
     *
     * @return Single<Boolean> always true.
     */
    override fun setThermometryRule(userId: Int, low: Int, high :Int): Single<Boolean> {
        // Runs VoiceTalkManager.stop() on subscription and succeeds with true. A throw from stop()
        // reaches the subscriber as an error through Single.create.
        return Single.create<Boolean> { emitter ->
            Logger.d(tag, "stopVoiceTalk")
            VoiceTalkManager.getInstance().stop()
            emitter.onSuccess(true)
        }
    }

    /**
     * Set alarm listener for devices.
     *
     * @param userId      The handle of login.
     * @param messageBack call back of message.
     * @return Single<Boolean> success or failed.
     */
    override fun setAlarmLevel(userId: Int, messageBack: AlarmMessageViewModel2.AlarmCallback): Single<Boolean> {
        // Registers messageBack as the SDK-wide message callback, then opens an alarm channel for
        // userId. If registering the callback fails, this is only logged and the channel is still
        // opened, so the Single's outcome depends on the channel setup alone.
        return Single.create<Boolean> { emitter ->
            // 注册感兴趣的消息
            val callbackSet = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRMessageCallBack_V30(messageBack, null)
            if (callbackSet == false) {
                Logger.e(tag, "NET_DVR_SetDVRMessageCallBack_V30 failed:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError())
            } else {
                Logger.e(tag, "NET_DVR_SetDVRMessageCallBack_V30 success")
            }
            val alarmParam = HCNetSDKByJNA.NET_DVR_SETUPALARM_PARAM()
            alarmParam.dwSize = alarmParam.size()
            alarmParam.byAlarmInfoType = 0
            alarmParam.write()
            // A non-negative handle means success, and isOnline later closes it. A negative handle
            // is stored as well and replaces any earlier one.
            alarmId = HCNetSDKJNAInstance.getInstance().NET_DVR_SetupAlarmChan_V41(userId, alarmParam.pointer)
            if (alarmId >= 0) {
                Logger.i(tag, "NET_DVR_SetupAlarmChan_V41 succeed!")
                emitter.onSuccess(true)
            } else {
                Logger.e(tag, "NET_DVR_CloseAlarmChan_V30 failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError())
                emitter.onError(Throwable("NET_DVR_CloseAlarmChan_V30 failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
        }
    }

    /**
     * Config region
     *
     * @param userId The handle of login.
     * @param thermalMode The value of the thermal imaging region mode.
     * @return Completable config region.
     */
    override fun configureRegion(userId: Int, thermalMode: ConfigRegion): Completable {
        // Builds a new PIP struct instead of reading the current one, so any field not set here is
        // sent with the struct's initial value. PIP is always enabled, and the polygon is taken
        // from pipRegion, which holds the region last loaded by loadThermalMode2.
        return Completable.create { emitter ->
            val netThermalPip = HCNetSDKByJNA.NET_DVR_THERMAL_PIP()
            netThermalPip.dwsize = netThermalPip.size()
            netThermalPip.byEnable = 1.toByte()
            netThermalPip.struPipRegion.dwPointNum = pipRegion.dwPointNum
            // Every struPos slot is copied, not only the first dwPointNum, so the polygon sent
            // matches pipRegion slot for slot.
            for (i in pipRegion.struPos.indices) {
                netThermalPip.struPipRegion.struPos.get(i).fX = pipRegion.struPos[i].fX
                netThermalPip.struPipRegion.struPos.get(i).fY = pipRegion.struPos[i].fY
            }
            // The byte pairs mirror loadThermalMode2. Thermal sends mode 2. Fusion sends mode 1
            // with overlap 1 and a distance of 1.0. Picture-in-picture sends mode 0 with overlap
            // 1, and visible light sends mode 0 with overlap 0. Any other ConfigRegion value still
            // sends the struct, with the mode bytes at their initial values.
            when (thermalMode) {
                ConfigRegion.MODE_THERMAL -> netThermalPip.byPipMode = 2.toByte()  //热成像模式
                ConfigRegion.MODE_FUSE -> {                      //融合模式
                    netThermalPip.byPipMode = 1.toByte()
                    netThermalPip.fDistance = 1.0f
                    netThermalPip.byOverlapType = 1.toByte()
                }
                ConfigRegion.MODE_PIP -> {                            //画中画模式
                    netThermalPip.byPipMode = 0.toByte()
                    netThermalPip.byOverlapType = 1.toByte()
                }
                ConfigRegion.MODE_VISIBLE_LIGHT -> {                               //可见光模式
                    netThermalPip.byPipMode = 0.toByte()
                    netThermalPip.byOverlapType = 0.toByte()
                }
                // The blend modes are set through applyBlendingMode, not through the PIP mode.
                else -> {}
            }
            // write() must come after every field assignment above. The SDK reads the native copy,
            // so a change made after this line would not be sent.
            netThermalPip.write()
            val lpCondBuffer = HCNetSDKByJNA.INT_ARRAY(1)
            lpCondBuffer.iValue[0] = AppState.deviceInfoEntry.channelNo
            lpCondBuffer.write()
            val netStdConfig = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
            // This is a set: the PIP struct goes in through lpInBuffer and nothing is read back.
            netStdConfig.lpOutBuffer = null
            netStdConfig.lpInBuffer = netThermalPip.pointer
            netStdConfig.dwInSize = netThermalPip.size()
            netStdConfig.lpCondBuffer = lpCondBuffer.pointer
            netStdConfig.dwCondSize = lpCondBuffer.size()
            netStdConfig.write()

            // The SDK error is read twice on failure, once for the exception and once for the log.
            // Both reads happen before any other SDK call, so they report the same failure.
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 6769, netStdConfig.pointer)) {
                emitter.onComplete()
                Logger.d(tag, "setISPCameraParam success")
            } else {
                emitter.onError(getThermalException(null))
                printSDKError2("setISPCameraParam getSTDConfig")
            }
        }
    }

    /**
     * Gets the configuration of the pseudo color.
     *
     * @param userId The handle of login.
     * @return Single<ThermometryDevice2> Contains the configuration of the pseudo-color.
     */
    override fun getThermometryConfig(userId: Int): Single<ThermometryDevice2> {
        // Emits a new ThermometryDevice2 in which only pseudoColor is filled from the palette
        // byte, and every other field keeps its default. It makes the same get call and uses the
        // same mapping as loadPseudoColor.
        return Single.create<ThermometryDevice2> { emitter ->
            val paletteColor = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val channel = AppState.deviceInfoEntry.channelNo
            val lpBytesReturned = IntByReference(0)
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 3368, channel,
                            paletteColor.pointer, paletteColor.size(), lpBytesReturned)) {
                Logger.d(tag, "getPseudoColor success")
                paletteColor.read()
                emitter.onSuccess(ThermometryDevice2(pseudoColor = ThermalValueMapper.getPseudoColorByValue(paletteColor.byPaletteMode.toInt())))
            } else {
                printSDKError2("setPseudoColor getDVRConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * Gets the distance capabilities of the device as "max__min", or an empty string on failure.
     */
    override fun fetchDistanceAble(): String {
        // Blocks the caller on the HTTP request, parses the capabilities XML into
        // DistanceCapabilities with Jackson, and formats the distance range as max, two
        // underscores, then min. For example, a max of 3000 and a min of 50 give 3000__50, and a
        // response with no distance element gives null__null.
        val loginInfo = AppState.deviceInfoEntry
        val authCache = ConcurrentHashMap<String, com.burgstaller.okhttp.digest.CachingAuthenticator>()
        val url = "http://${loginInfo.ipAddress}/ISAPI/Thermal/channels/${loginInfo.channelNo}/thermometry/basicParam/capabilities" + "\r\n"
        // Any exception in this block is swallowed and falls through to the empty result. That
        // covers a failed request, a missing or empty body, and XML that does not map to
        // DistanceCapabilities.
        try {
            val request = Request.Builder().url(url).get().build()
            val client = OkHttpClient().newBuilder().authenticator(com.burgstaller.okhttp.CachingAuthenticatorDecorator(DigestAuthenticator(Credentials(loginInfo.userName,loginInfo.psw)),authCache)).addInterceptor(com.burgstaller.okhttp.AuthenticationCacheInterceptor(authCache)).build()
            val response = client.newCall(request).execute()
            val stream = response.body?.byteStream()
            // Bytes after the first zero byte are dropped before decoding, and a body that is
            // empty or starts with a zero byte becomes null.
            val bytes = trimNullTerminated(stream?.readBytes())
            val result = bytes?.let { String(it, Charsets.UTF_8) }
            val module = JacksonXmlModule()
            val mapper = XmlMapper(module)
            Logger.e(tag, "result:$result")
            val deviceCapa = mapper.readValue(result, DistanceCapabilities::class.java)

            return StringBuilder().append(deviceCapa.distance?.max).append("__").append(deviceCapa.distance?.min).toString()
        }catch (e: Exception){
        }
        return ""
    }

    /**
     * Sets which special point temperatures are displayed.
     *
     * @param userId The handle of login.
     * @param isCenter Whether to show the tip of the center temperature.
     * @param isHigh Whether to show the tip of the high temperature.
     * @param isLow Whether to show the tip of the low temperature.
     * @return Completable result of the setting.
     */
    override fun setCaptureOptions(userId: Int, isCenter: Boolean, isHigh: Boolean, isLow: Boolean): Completable {
        // Read-modify-write of the basic parameters. The current struct is fetched with the get
        // command, only the special-point fields change, and the whole struct goes back with the
        // set command, so emissivity, distance and unit keep the device's values. If the emitter
        // is already disposed on entry, the method returns without signaling anything.
        return Completable.create { emitter ->
            if (emitter.isDisposed) {
                Logger.e(tag, "switchThermometry isDisposed")
                return@create
            }
            val (basicParam, netStdConfig, lpCondBuffer) = getThermalBasicParamTriple()
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3621, netStdConfig.pointer)) {
                netStdConfig.read()
                basicParam.read()
                lpCondBuffer.read()
                // The type byte is rebuilt from zero so that a point turned off loses its bit. Low
                // sets 0x04, high 0x02 and center 0x01; for example, isHigh and isCenter with
                // isLow false give 0x03.
                basicParam.bySpecialPointThermType = 0
                if (isLow) {
                    basicParam.bySpecialPointThermType = (basicParam.bySpecialPointThermType.toInt() or 0x04).toByte()
                }
                if (isHigh) {
                    basicParam.bySpecialPointThermType = (basicParam.bySpecialPointThermType.toInt() or 0x02).toByte()
                }
                if (isCenter) {
                    basicParam.bySpecialPointThermType = (basicParam.bySpecialPointThermType.toInt() or 0x01).toByte()
                }
                // The three display bytes are set to 1 or 0 to match the bitmask. These are the
                // same bytes that loadThermometryBasicParam2 reads back as enableLowTem,
                // enableHighTem and enableCenterTem.
                basicParam.byDisplayMinTemperatureEnabled = (if (isLow) 1 else 0).toByte()
                basicParam.byDisplayMaxTemperatureEnabled = (if (isHigh) 1 else 0).toByte()
                basicParam.byDisplayCentreTemperatureEnabled = (if (isCenter) 1 else 0).toByte()
                basicParam.write()
                // A fresh wrapper carries the set. It reuses the condition array from the get, so
                // the channel stays the same, and its in buffer is the struct just edited and
                // written. setEmissivity, setUnitType and setTemperatureThreshold build their set
                // request the same way.
                val netStdConfigSet = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
                netStdConfigSet.lpOutBuffer = null
                netStdConfigSet.dwInSize = basicParam.size()
                netStdConfigSet.lpCondBuffer = lpCondBuffer.pointer
                netStdConfigSet.dwCondSize = lpCondBuffer.size()
                netStdConfigSet.lpInBuffer = basicParam.pointer
                netStdConfigSet.write()
                if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 3622, netStdConfigSet.pointer)) {
                    Logger.d(tag, "switchThermometry setSTDConfig success")
                    emitter.onComplete()
                } else {
                    printSDKError2("switchThermometry setSTDConfig ")
                    emitter.onError(getThermalException(null))
                }
            } else {
                printSDKError2("switchThermometry getSTDConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * Start voice talk with the device.
     *
     * @param userId id of user login device.
     * @return Single<Boolean> whether voice talk started.
     */
    override fun setOverlayPosition(userId: Int, gpsX: Int, gpsY: Int): Single<Boolean> {
        // Only userId reaches the talk manager. Any running talk is stopped first, so start()
        // opens a fresh session, and the 1 and 0 are passed through as they are. A false result
        // from start() becomes an ErrorCodeException carrying the current SDK error code.
        return Single.create<Boolean> { emitter ->
            VoiceTalkManager.getInstance().stop()
            val result = VoiceTalkManager.getInstance().start(userId, 1, 0)
            if (result) {
                emitter.onSuccess(true)
            } else {
                emitter.onError(ErrorCodeException(HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()))
            }
        }
    }

    /**
     * Configure the device's measuring distance.
     *
     * @param userId id of user login device.
     * @param distance value of distance.
     * @return Completable config result.
     */
    override fun setEmissivity(userId: Int, distance: Float): Completable {
        // Same read-modify-write as setCaptureOptions, changing only wDistance. With unit byte 2
        // the value is stored in hundredths, so 3.5 becomes 350; with any other unit the fraction
        // is dropped, so 3.5 becomes 3.
        return Completable.create { emitter ->
            val (basicParam, netStdConfig, lpCondBuffer) = getThermalBasicParamTriple()
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3621, netStdConfig.pointer)) {
                netStdConfig.read()
                basicParam.read()
                lpCondBuffer.read()
                // toShort keeps only the low 16 bits. For example, 400.0 with unit 2 gives 40000,
                // which is stored as -25536 and masked back to 40000 by
                // loadThermometryBasicParam2. A stored value above 65535 wraps around.
                if (basicParam.byDistanceUnit.toInt() == 2) {
                    basicParam.wDistance = (distance * 100).toInt().toShort()
                } else {
                    basicParam.wDistance = distance.toInt().toShort()
                }
                basicParam.write()
                val netStdConfigSet = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
                netStdConfigSet.lpOutBuffer = null
                netStdConfigSet.dwInSize = basicParam.size()
                netStdConfigSet.lpCondBuffer = lpCondBuffer.pointer
                netStdConfigSet.dwCondSize = lpCondBuffer.size()
                netStdConfigSet.lpInBuffer = basicParam.pointer
                netStdConfigSet.write()
                if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 3622, netStdConfigSet.pointer)) {
                    Logger.d(tag, "setUiDistance setSTDConfig success")
                    emitter.onComplete()
                } else {
                    printSDKError2("setUiDistance setSTDConfig ")
                    emitter.onError(getThermalException(null))
                }
            } else {
                printSDKError2("setUiDistance getSTDConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * Config blending mode
     *
     * @param mode user select blending mode
     * @return Boolean always true
     */
    override suspend fun applyBlendingMode(mode: BlendingMode): Boolean {
        // Sends a PUT of the channel's PIP resource with pipMode blending and the chosen
        // visiblePercent. The method does not look at what requestStatus returns, so true comes
        // back whenever the call returns without throwing.
        requestStatus(tag, "PUT /ISAPI/Thermal/channels/${AppState.deviceInfoEntry.channelNo}/pip", """<root>
<pipMode>blending</pipMode>
<visiblePercent>${mode.visiblePercent}</visiblePercent>
</root>""", 20000)
        return true
    }

    /**
     * Close the alarm channel opened by [setAlarmLevel].
     *
     * @return Single<Boolean> success or failed.
     */
    override fun isOnline(): Single<Boolean> {
        // Closes the alarm channel held in alarmId, and only on success clears the SDK message
        // callback that setAlarmLevel registered. A failed close leaves the callback in place and
        // reports an error. alarmId is not reset, so a second call passes the same handle again.
        return Single.create<Boolean> { emitter ->
            val closed = HCNetSDKJNAInstance.getInstance().NET_DVR_CloseAlarmChan_V30(alarmId)
            if (closed == false) {
                Logger.e(tag, "NET_DVR_CloseAlarmChan_V30 failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError())
                emitter.onError(Throwable("NET_DVR_CloseAlarmChan_V30 failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                Logger.i(tag, "NET_DVR_CloseAlarmChan_V30 succeed!")
                HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRMessageCallBack_V30(null, null)
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * The thermometry value unit.
     *
     * @param userId     The handle of login.
     * @param thermometryUnit The thermometry value unit.
     * @return Completable the result of the setting.
     */
    override fun setUnitType(userId: Int, thermometryUnit: ThermometryUnitType): Completable {
        // Same read-modify-write as setCaptureOptions, changing only byThermometryUnit to
        // thermometryUnit.value as a byte. loadThermometryBasicParam2 maps that byte back through
        // ThermalValueMapper.
        return Completable.create { emitter ->
            val (basicParam, netStdConfig, lpCondBuffer) = getThermalBasicParamTriple()
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3621, netStdConfig.pointer)) {
                netStdConfig.read()
                basicParam.read()
                lpCondBuffer.read()
                basicParam.byThermometryUnit = thermometryUnit.value.toByte()
                basicParam.write()
                val netStdConfigSet = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
                netStdConfigSet.lpOutBuffer = null
                netStdConfigSet.dwInSize = basicParam.size()
                netStdConfigSet.lpCondBuffer = lpCondBuffer.pointer
                netStdConfigSet.dwCondSize = lpCondBuffer.size()
                netStdConfigSet.lpInBuffer = basicParam.pointer
                netStdConfigSet.write()
                if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 3622, netStdConfigSet.pointer)) {
                    Logger.d(tag, "setThermometryUnit setSTDConfig success")
                    emitter.onComplete()
                } else {
                    printSDKError2("setThermometryUnit setSTDConfig ")
                    emitter.onError(getThermalException(null))
                }
            } else {
                printSDKError2("setThermometryUnit getSTDConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * Fetch all thermometry settings and capabilities of the device.
     *
     * @param userId id of user login device.
     * @return Single<ThermometryDevice2> the loaded device data.
     */
    override fun getAllDeviceInfo(userId: Int): Single<ThermometryDevice2> {
        Logger.d(tag, "getAllDeviceInfo before request")
        // The SDK loaders are mandatory: if any of them fails, the Single errors with a
        // SadpErrorException built from the last SDK error. The HTTP capability loaders only set
        // flags, and their false results are ignored, but an I/O exception they throw still
        // reaches the subscriber through Single.create. A disposed emitter returns without
        // signaling.
        return Single.create<ThermometryDevice2> { emitter ->
            Logger.d(tag, "getAllDeviceInfo request")
            val thermometryDevice = ThermometryDevice2()
            if (emitter.isDisposed) {
                Logger.e(tag, "getAllDeviceInfo isDisposed")
                return@create
            }
            //获取测温基本信息
            if (!loadThermometryBasicParam2(userId, thermometryDevice)) {
                emitter.onError(getThermalException(null))
                return@create
            }
            //获取所有测温框的预置
            if (!loadThermometryPresetInfo2(userId, thermometryDevice)) {
                emitter.onError(getThermalException(null))
                return@create
            }
            //获取测温框能力集
            loadThermometryRegionCapabilities2(thermometryDevice)
            //获取温度色条颜色能力集
            loadPaletteCapabilities(thermometryDevice)
            //获取色条颜色等级
            if (!loadPseudoColor(userId, thermometryDevice)) {
                emitter.onError(getThermalException(null))
                return@create
            }
            //获取热成像模式能力集
            loadThermalCapabilities2(thermometryDevice)
            // The thermal mode and pipRegion are loaded only when the capabilities step left
            // isShowThermalModel true, which also happens when the body is missing. A body
            // containing statusCode skips this load and leaves pipRegion as it was.
            if(thermometryDevice.isShowThermalModel) {
                //获取热成像模式
                if (!loadThermalMode2(userId, thermometryDevice)) {
                    emitter.onError(getThermalException(null))
                    return@create
                }
            }
            emitter.onSuccess(thermometryDevice)
        }
    }

    /**
     * Operate thermometry preset info.
     *
     * @param userId            id of user login device.
     * @param temPresetInfos data of preset.
     * @return Completable result of operating.
     */
    override fun changePresets(userId: Int,temPresetInfos: List<ThermometryPresetInfo2>) : Completable {
        // Read-modify-write of the whole preset table. The current table is fetched, each edit is
        // applied to its slot in memory, and the table is sent back with one set call, so
        // untouched slots keep the device's values. Only frame-type edits change anything. Edits
        // are applied in list order, so an earlier ADD can take a free slot that a later ADD would
        // otherwise have claimed.
        return Completable.create { emitter ->
            if (emitter.isDisposed) {
                Logger.e(tag, "operateThermometryPresetInfo isDisposed")
                return@create
            }
            val netThermometryPresetInfo = HCNetSDKByJNA.NET_DVR_THERMOMETRY_PRESETINFO()
            netThermometryPresetInfo.dwsize = netThermometryPresetInfo.size()
            netThermometryPresetInfo.write()
            val netThermometryCond = HCNetSDKByJNA.NET_DVR_THERMOMETRY_COND()
            netThermometryCond.dwsize = netThermometryCond.size()
            netThermometryCond.dwChannel = AppState.deviceInfoEntry.channelNo
            netThermometryCond.write()
            val netStdConfig = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
            netStdConfig.lpOutBuffer = netThermometryPresetInfo.pointer
            netStdConfig.dwOutSize = netThermometryPresetInfo.size()
            netStdConfig.lpInBuffer = null
            netStdConfig.lpCondBuffer = netThermometryCond.pointer
            netStdConfig.dwCondSize = netThermometryCond.size()
            netStdConfig.write()
            temPresetInfos.forEach{
                Logger.d("operateThermometryPresetInfo","$it/n")
            }

            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3624, netStdConfig.pointer)) {
                netStdConfig.read()
                netThermometryCond.read()
                netThermometryPresetInfo.read()
                temPresetInfos.forEach {
                    when (it.presetInfoActionType) {
                        // Claims the first slot whose enabled byte is 0 and gives it rule ID slot
                        // plus one, so slot 2 gets rule 3. The slot number is written back into
                        // the edit's presetIndex so the caller learns where the preset went. If
                        // every slot is enabled, this edit adds nothing and the set call still
                        // goes ahead.
                        EditAction.ADD -> if (it.presetType == ThermometryPresetType.ThermometryPresetInfoTypeFrame) {
                            for (i in netThermometryPresetInfo.struPresetInfo.indices) {
                                val netThermometryPreset = netThermometryPresetInfo.struPresetInfo[i]
                                if (netThermometryPreset.byEnabled.toInt() == 0) { // 第一个没被启用的预置点
                                    netThermometryPreset.byEnabled = 1.toByte()
                                    netThermometryPreset.byRuleID = (i + 1).toByte()
                                    netThermometryPreset.byRuleCalibType = 1.toByte()
                                    // The point count is fixed at 4, and points are copied by
                                    // index from thermalRange into struPos.
                                    netThermometryPreset.struRegion.dwPointNum = 4
                                    it.presetIndex = i
                                    for (j in it.thermalRange.indices) {
                                        val temPoint = it.thermalRange[j]
                                        val hikPoint = netThermometryPreset.struRegion.struPos[j]
                                        hikPoint.fX = temPoint.x
                                        hikPoint.fY = temPoint.y
                                    }
                                    break
                                }
                            }
                        }
                        // Writes into the slot named by presetIndex, which must be a valid index
                        // into struPresetInfo. The slot is enabled and given calibration type 1
                        // whatever its state was, and its rule ID stays as read from the device.
                        EditAction.MODIFY -> if (it.presetType == ThermometryPresetType.ThermometryPresetInfoTypeFrame) {
                            val netThermometryPreset = netThermometryPresetInfo.struPresetInfo[it.presetIndex]
                            netThermometryPreset.byEnabled = 1.toByte()
                            netThermometryPreset.byRuleCalibType = 1.toByte()
                            netThermometryPreset.struRegion.dwPointNum = 4
                            for (j in it.thermalRange.indices) {
                                val temPoint = it.thermalRange[j]
                                val hikPoint = netThermometryPreset.struRegion.struPos[j]
                                hikPoint.fX = temPoint.x
                                hikPoint.fY = temPoint.y
                            }
                        }
                        // Disables the slot and zeroes as many points as thermalRange holds.
                        // Points beyond that count keep their old coordinates, and the rule ID
                        // stays as read from the device.
                        EditAction.DELETE -> if (it.presetType == ThermometryPresetType.ThermometryPresetInfoTypeFrame) {
                            val netThermometryPreset = netThermometryPresetInfo.struPresetInfo[it.presetIndex]
                            netThermometryPreset.byEnabled = 0.toByte()
                            netThermometryPreset.byRuleCalibType = 1.toByte()
                            netThermometryPreset.struRegion.dwPointNum = 4
                            //初始化成无效值
                            for (j in it.thermalRange.indices) {
                                val hikPoint = netThermometryPreset.struRegion.struPos[j]
                                hikPoint.fX = 0f
                                hikPoint.fY = 0f
                            }
                        }
                        // An edit without an action type changes nothing.
                        null -> {}
                    }
                }
            } else {
                // A failed get ends the call here, so a partly edited table is never sent.
                printSDKError2("operateThermometryPresetInfo getSTDConfig")
                emitter.onError(getThermalException(null))
                return@create
            }
            // The edited table is written to native memory once, after all edits, because the set
            // request's in buffer points at this same struct.
            netThermometryPresetInfo.write()
            // A fresh condition struct is built for the set, with the same channel, instead of
            // reusing the one read back from the get.
            val netThermometryCondSet = HCNetSDKByJNA.NET_DVR_THERMOMETRY_COND()
            netThermometryCondSet.dwsize = netThermometryCondSet.size()
            netThermometryCondSet.dwChannel = AppState.deviceInfoEntry.channelNo
            netThermometryCondSet.write()
            val netStdConfigSet = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
            netStdConfigSet.lpOutBuffer = null
            netStdConfigSet.dwInSize = netThermometryPresetInfo.size()
            netStdConfigSet.lpCondBuffer = netThermometryCondSet.pointer
            netStdConfigSet.dwCondSize = netThermometryCondSet.size()
            netStdConfigSet.lpInBuffer = netThermometryPresetInfo.pointer
            netStdConfigSet.write()

            // A failed set signals an error only while the subscriber is still attached. After
            // disposal the failure is only logged.
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 3625, netStdConfigSet.pointer)) {
                emitter.onComplete()
                Logger.d(tag, "operateThermometryPresetInfo setSTDConfig success")
            } else {
                printSDKError2("operateThermometryPresetInfo setSTDConfig ")
                if(!emitter.isDisposed) {
                    emitter.onError(getThermalException(null))
                }
            }
        }
    }

    /**
     * Set the pseudo color palette.
     *
     * @param userId The handle of login.
     * @param pseudoColor The data of pseudo color.
     * @return Completable result of the setting.
     */
    override fun setAlarmRule(userId: Int, pseudoColor: PaletteColor): Completable {
        // Reads the channel's camera parameters, replaces only byPaletteMode with
        // pseudoColor.value, and writes the struct back with NET_DVR_SetDVRConfig, so other camera
        // settings keep the device's values. dwSize is set after read() so the struct sent carries
        // its own size.
        return Completable.create { emitter ->
            val paletteColor = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val channel = AppState.deviceInfoEntry.channelNo
            val lpBytesReturned = IntByReference(0)
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 3368, channel,
                            paletteColor.pointer, paletteColor.size(), lpBytesReturned)) {
                Logger.d(tag, "getPseudoColor success")
                paletteColor.read()
                paletteColor.dwSize = paletteColor.size()
                paletteColor.byPaletteMode = pseudoColor.value.toByte()
                paletteColor.write()
                if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 3369, channel,
                                paletteColor.pointer, paletteColor.size())) {
                    printSDKError2("setPseudoColor setDVRConfig")
                    emitter.onError(getThermalException(null))
                } else {
                    emitter.onComplete()
                }
                Logger.d(tag, "setPseudoColor success")
            } else {
                printSDKError2("setPseudoColor getDVRConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }

    /**
     * To query url for offline file from device.
     *
     * @param loginInfo The data of login device.
     * @param isThermalImage Whether it is a synthetic image of a thermal image.
     * @return the string of url query data.
     */
    override fun takeSnapshot(loginInfo: LoginInfoModel, isThermalImage: Boolean): Single<String> {
        // The OkHttpManager call is given the emitter; its first emitted path completes the Single.
        return Observable.create<String> { emitter -> OkHttpManager.instance.getOfflineFile(loginInfo, emitter, isThermalImage) }.firstOrError()
    }

    /**
     * Set the emissivity.
     *
     * @param userId      The handle of login.
     * @param emissivity The emissivity value.
     * @return Completable the result of the setting.
     */
    override fun setTemperatureThreshold(userId: Int, emissivity: Float): Completable {
        // Same read-modify-write as setCaptureOptions, changing only fEmissivity. The value is
        // sent as given, with no range check in this method, and a disposed emitter on entry
        // returns without signaling.
        return Completable.create { emitter ->
            if (emitter.isDisposed) {
                Logger.e(tag, "setUiEmissivity isDisposed")
                return@create
            }
            val (basicParam, netStdConfig, lpCondBuffer) = getThermalBasicParamTriple()
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 3621, netStdConfig.pointer)) {
                netStdConfig.read()
                basicParam.read()
                lpCondBuffer.read()
                basicParam.fEmissivity = emissivity
                basicParam.write()
                val netStdConfigSet = HCNetSDKByJNA.NET_DVR_STD_CONFIG()
                netStdConfigSet.lpOutBuffer = null
                netStdConfigSet.dwInSize = basicParam.size()
                netStdConfigSet.lpCondBuffer = lpCondBuffer.pointer
                netStdConfigSet.dwCondSize = lpCondBuffer.size()
                netStdConfigSet.lpInBuffer = basicParam.pointer
                netStdConfigSet.write()
                if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetSTDConfig(userId, 3622, netStdConfigSet.pointer)) {
                    Logger.d(tag, "setUiEmissivity setSTDConfig success")
                    emitter.onComplete()
                } else {
                    printSDKError2("setUiEmissivity setSTDConfig ")
                    emitter.onError(getThermalException(null))
                }
            } else {
                printSDKError2("setUiEmissivity getSTDConfig")
                emitter.onError(getThermalException(null))
            }
        }
    }
}
