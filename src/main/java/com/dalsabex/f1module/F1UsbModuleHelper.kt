/*
 * Drives a USB thermal camera through the HCUSBCameraSDK native interface, with every call
 * following one pattern. A payload structure is filled and written, a THERMAL_MSG_Config takes a
 * type code, a length and the payload pointer, and the config pointer goes to
 * thermal_function_set_msg or thermal_function_get_msg, where 0 counts as success. openUsbDevice
 * must run first: it opens the Android connection, works out the usbfs root, bus and device
 * numbers from the device name, binds them into the SDK, registers both callbacks, initialises the
 * module and turns on alarms. After that the USB_* methods read or change the palette, temperature
 * control, on-screen overlay, measurement presets, MCU upgrade and device info. SDK events come
 * back through iAlarmCallback and iStreamCallback, which forward to the listener and stream
 * consumer kept in this singleton's mutable fields.
 */
package com.dalsabex.f1module

import android.content.Context
import android.graphics.PointF
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.text.TextUtils
import android.util.Size
import com.dalsabex.f1module.bean.ThermometryPresetInfo
import com.dalsabex.f1module.hcusbcamerasdk.callback.IAlarmCallback
import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.temperature.TemperatureConverter

/**
 * As an object, every field below is one process-wide copy shared by all callers of these methods.
 */
object F1UsbModuleHelper {
    private const val TAG = "F1USBDeviceHelper"
    /**
     * Starts false and is set true after the first successful openDevice. From then on every
     * openUsbDevice passes isReconnect 1, and nothing in this object sets it back.
     */
    private var usbDeviceReconnect = false
    /**
     * Set true only in openUsbDevice after the SDK bind succeeds, even if the later init calls
     * fail. No code here sets it back to false, closeUsbDevice included.
     */
    var usbDeviceReady = false
    /**
     * Connection from UsbManager.openDevice. Its file descriptor is what openDevice hands to the
     * SDK, and closeUsbDevice closes it.
     */
    private var usbDeviceConnection: UsbDeviceConnection? = null
    /**
     * Receiver for the events that iAlarmCallback dispatches. While it is null, events are logged
     * and dropped.
     */
    private var onAlarmListener: OnAlarmListener? = null
    /**
     * Consumer set by startStreamPreview. iStreamCallback forwards each frame to it and returns 1
     * while it is null.
     */
    private var streamCallback: IStreamCallback? = null

    /**
     * Codes compared with alarmType in iAlarmCallback. Codes 4, 6 and 7 have no branch there, so
     * they are only logged.
     */
    private const val ALARM_TYPE_TEMP = 0
    private const val ALARM_TYPE_VEDIO_START = 1
    private const val ALARM_TYPE_VEDIO_LOSE = 2
    private const val ALARM_TYPE_VEDIO_RE_ENBALE = 3
    private const val ALARM_TYPE_DEVICE_INFO_READY = 5
    private const val ALARM_TYPE_MCU_UPDATE_RES = 4
    private const val ALARM_TYPE_OFFLINE_PIC = 6
    const val ALARM_TYPE_BLACK_BODY_CORRECT_VALUE = 7
    const val ALARM_TYPE_FREEZE = 8

    /**
     * Type codes for thermal_function_get_msg. They reuse the numbers of the set codes below (0 is
     * the palette in both), so a code only has meaning together with the function it is passed to.
     */
    private const val THERMAL_MSG_TYPE_GET_PALETTES = 0
    private const val THERMAL_MSG_TYPE_GET_TEMP_CTRL = 1
    private const val THERMAL_MSG_TYPE_GET_DEV_INFO = 2
    private const val THERMAL_MSG_TYPE_GET_TEMP_RULE_INFO = 3
    private const val THERMAL_MSG_TYPE_GET_BODY_TEMP_COMP = 4
    private const val THERMAL_MSG_TYPE_GET_GLOBLE_TEMP_SHOW = 5
    private const val THERMAL_MSG_TYPE_GET_EXPERT_LIST_INFO = 6
    private const val THERMAL_MSG_TYPE_GET_TEMP_SHOW_CONTROL = 7
    private const val THERMAL_MSG_TYPE_GET_MCU_COMPARE_RES = 8

    /**
     * Type codes for thermal_function_set_msg. Codes 3 and 12 have no constant, and
     * USB_SetGlobleTempInfo and USB_OpenLog pass 12 and 18 as literals.
     */
    private const val THERMAL_MSG_TYPE_SET_PALETTES = 0
    private const val THERMAL_MSG_TYPE_SET_MANUAL_SHUTTER_CORRECT = 1
    private const val THERMAL_MSG_TYPE_SET_TEMP_CTRL = 2
    private const val THERMAL_MSG_TYPE_SET_SEND_TEMP_ALARM_ENABLE = 4
    private const val THERMAL_MSG_TYPE_SET_SEND_STREAM_REALTIME_ENABLE = 5
    private const val THERMAL_MSG_TYPE_SET_USB = 6
    private const val THERMAL_MSG_TYPE_SET_ISP_ADDR = 7
    private const val THERMAL_MSG_TYPE_SET_PHONE_FLIP = 8
    private const val THERMAL_MSG_TYPE_SET_BODY_TEMP_COMP = 9
    private const val THERMAL_MSG_TYPE_SET_GLOBLE_TEMP_SHOW = 10
    private const val THERMAL_MSG_TYPE_SET_EXPERT_LIST_INFO = 11
    private const val THERMAL_MSG_TYPE_SET_MCU_UPDATE = 13
    private const val THERMAL_MSG_TYPE_SET_DEV_DETACH = 14

    private const val THERMAL_MSG_TYPE_SET_YUV_PIC_SIZE = 20

    /**
     * Replaces any earlier listener. Passing null stops alarm delivery, but the SDK alarm callback
     * stays registered and keeps returning 0.
     */
    @JvmStatic
    fun setOnAlarmListener(onAlarmListener: OnAlarmListener?) {
        F1UsbModuleHelper.onAlarmListener = onAlarmListener
    }

    /**
     * Packs R into bits 0–7, G into bits 8–15 and B into bits 16–23, leaving the top byte 0. For
     * example, setRGB(0x0e, 0xff, 0) gives 0x00FF0E. Every call here passes channels within
     * 0..255, so the shifted values never overlap.
     */
    private fun setRGB(R: Int, G: Int, B: Int): Int {
        var rgba = 0
        rgba = rgba or R
        rgba = rgba or (G shl 8)
        rgba = rgba or (B shl 16)
        return rgba
    }

    /**
     * Both log flags follow isLog together. The path is copied as bytes in the platform default
     * charset into LogAddr.
     */
    fun USB_OpenLog(filePath: String, isLog: Boolean): Boolean {

        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val logWrite = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_WRITE_LOG()

        logWrite.b_save_log_file = if (isLog) 1 else 0
        logWrite.enable_log = if (isLog) 1 else 0
        val logPathBytes = filePath.toByteArray()
        System.arraycopy(logPathBytes, 0, logWrite.LogAddr, 0, logPathBytes.size)
        logWrite.write()


        // Type 18 and len 136 are literals here rather than named constants.
        msgConfig.type = 18
        msgConfig.len = 136
        msgConfig.devInfo = logWrite.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        return sdkResult == 0
    }

    /**
     * Sends the same STREAM_REALTIME_ENABLE payload as USB_SetAlarmEnable, and only the message
     * type differs (5 here, 4 there). startStreamPreview and stopStreamPreview both go through
     * this method.
     */
    @JvmStatic
    fun USB_SetPreviewEnable(isEnable: Boolean): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()

        val streamCfg = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE()

        streamCfg.enable = if (isEnable) 1 else 0
        streamCfg.write()


        msgConfig.type = THERMAL_MSG_TYPE_SET_SEND_STREAM_REALTIME_ENABLE
        msgConfig.len = 4
        msgConfig.devInfo = streamCfg.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "USB_SetPreviewEnable: $sdkResult".hcLogI()
        return sdkResult == 0
    }

    /**
     * openUsbDevice calls this with true as its last step after a successful open. The payload
     * reuses the stream-enable structure, with enable set to 1 or 0.
     */
    @JvmStatic
    fun USB_SetAlarmEnable(isEnable: Boolean): Boolean {

        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()


        val temStreamCfg = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE()
        temStreamCfg.enable = if (isEnable) 1 else 0
        temStreamCfg.write()

        msgConfig.type = THERMAL_MSG_TYPE_SET_SEND_TEMP_ALARM_ENABLE
        msgConfig.len = 4
        msgConfig.devInfo = temStreamCfg.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "USB_SetAlarmEnable: $sdkResult".hcLogI()
        return sdkResult == 0
    }

    /**
     * No payload field is set before write(), so the structure goes out with its default contents
     * under the manual shutter correction type.
     */
    fun USB_SetAdjust(): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val shutter = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_SHUTTER()
        shutter.write()
        msgConfig.type = THERMAL_MSG_TYPE_SET_MANUAL_SHUTTER_CORRECT
        msgConfig.len = 4
        msgConfig.devInfo = shutter.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "setAdjust: $sdkResult".hcLogI()
        return sdkResult == 0
    }

    /**
     * Order matters: connection, path parsing, ISP address, SDK bind, then on success the alarm
     * callback, the stream callback, module init and alarm enable. Each later step depends on the
     * bind having succeeded.
     */
    fun openUsbDevice(context: Context, usbDevice: UsbDevice) {
        "openUsbDevice: $context  ${usbDevice.deviceId}".hcLogI()
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        usbDeviceConnection = usbManager.openDevice(usbDevice)
        // With no connection, the method returns before any SDK call, and usbDeviceReady and
        // usbDeviceReconnect keep their previous values.
        if (usbDeviceConnection == null) {
            return
        }
        val fd: Int = usbDeviceConnection!!.fileDescriptor
        val devName = usbDevice.deviceName
        val busNum: String
        var devNum: String
        // split keeps the leading empty segment, and dropLastWhile only removes trailing empty
        // ones. For "/dev/bus/usb/002/003" this gives ["", "dev", "bus", "usb", "002", "003"], six
        // entries. An empty name gives no entries.
        val filePath: Array<String> = //"/dev/bus/usb/002/003"
            if (!TextUtils.isEmpty(devName)) {
                devName.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                arrayOf()
            }
        // Bus and device are the last two segments, so the example gives "002" and "003". With
        // fewer than two segments, both become "0". Both later go through toInt, so "003" becomes
        // 3, and a non-numeric segment throws NumberFormatException.
        busNum = if (filePath.size >= 2) filePath[filePath.size - 2] else "0"
        devNum = if (filePath.size >= 2) filePath[filePath.size - 1] else "0"
        ("devnum:$devNum busnum:$busNum").hcLogI()

        // The root is built from every segment except the last two. In the six-entry example, the
        // builder starts from "" and appends "/dev", "/bus" and "/usb", giving "/dev/bus/usb".
        // With exactly two segments, the fixed default is used instead.
        val USBFSName = if (filePath.size > 2) {
            val builder = StringBuilder(filePath[0])
            for (i in 1 until filePath.size - 2) {
                builder.append("/")
                builder.append(filePath[i])
            }
            val usbfsRoot = builder.toString()
            "get USBFSName :$usbfsRoot".hcLogI()
            usbfsRoot
        } else {
            "/dev/bus/usb"
        }
        // The cache directory is sent to the SDK before the bind. Its result is only logged, so a
        // failure here does not stop the open.
        setISPAddress(context.cacheDir.absolutePath)
        // Translates usbDeviceReconnect into the 0 or 1 that the SDK bind payload expects.
        var isReconnect = 0
        if (usbDeviceReconnect) {
            isReconnect = 1
        }
        val success = openDevice(
            USBFSName,
            fd,
            devNum.toInt(),
            busNum.toInt(),
            usbDevice.vendorId,
            usbDevice.productId,
            isReconnect
        )
        ("isReconnect :$isReconnect success $success").hcLogI()
        // The three init results below are only logged. usbDeviceReady is already true before they
        // run and stays true if they fail.
        if (success) {
            usbDeviceReconnect = true
            usbDeviceReady = true
            val rrrAlame = HCUSBCameraSDK.getInstance().thermal_function_alarm_init(iAlarmCallback)
            "openUsbDevice result1 $rrrAlame".hcLogI()

            val rrrStream =
                HCUSBCameraSDK.getInstance().thermal_function_stream_realtime_init(iStreamCallback)
            "openUsbDevice result2 $rrrStream".hcLogI()

            val rrrInit =
                HCUSBCameraSDK.getInstance().thermal_init_thermal_module()
            "openUsbDevice result3 $rrrInit".hcLogI()

            USB_SetAlarmEnable(true)
        }
    }

    /**
     * Only closes the connection. The field still holds the closed connection, usbDeviceReady
     * stays true, and the next openUsbDevice passes bReconnect 1.
     */
    fun closeUsbDevice() {
        if (usbDeviceConnection != null) {
            usbDeviceConnection!!.close()
        }
    }

    /**
     * Guarantees a trailing slash before copying. For example, ".../cache" is sent as
     * ".../cache/". The result is only logged, not returned.
     */
    private fun setISPAddress(dir: String) {
        val configSet = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val ispAddr = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_ISP_ADDR()
        var dirPath = dir
        if (!dirPath.endsWith("/")) {
            dirPath += "/"
        }
        val path = dirPath.toByteArray()
        val buf = ispAddr.ispAlgAddr
        System.arraycopy(path, 0, buf, 0, path.size)
        ispAddr.write()
        configSet.type = THERMAL_MSG_TYPE_SET_ISP_ADDR
        configSet.len = 128
        configSet.devInfo = ispAddr.pointer
        configSet.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(configSet.pointer)
        ("USB_SetISPAddress: $sdkResult").hcLogI()
    }

    /**
     * Binds the already opened USB device into the SDK by passing the usbfs root, file descriptor,
     * bus and device numbers, vendor and product IDs and the reconnect flag in one payload. It
     * returns true only when set_msg returns 0.
     */
    private fun openDevice(
        USBFSName: String,
        fs: Int,
        devNum: Int,
        busNum: Int,
        vid: Int,
        pid: Int,
        isReconnect: Int
    ): Boolean {

        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val bindUSB = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_USB()
        System.arraycopy(
            USBFSName.toByteArray(),
            0,
            bindUSB.byUsbfs,
            0,
            USBFSName.toByteArray().size
        )
        bindUSB.fd = fs
        bindUSB.pid = pid
        bindUSB.busnum = busNum
        bindUSB.vid = vid
        bindUSB.devaddr = devNum
        // The length is one more than the byte count of the root. For example, "/dev/bus/usb" is
        // 12 bytes, so usbfsLen is 13.
        bindUSB.usbfsLen = USBFSName.toByteArray().size + 1
        bindUSB.bReconnect = isReconnect
        bindUSB.write()

        msgConfig.type = THERMAL_MSG_TYPE_SET_USB
        msgConfig.len = 92
        msgConfig.devInfo = bindUSB.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        ("USB_OpenDevice: $sdkResult").hcLogI()
        return sdkResult == 0
    }

    fun USB_Sxxx() {
    }

    /**
     * Inside this method, iStreamCallback names the parameter, not the private field of the same
     * name. The parameter is stored in streamCallback before preview is switched on, so the first
     * frames already find a consumer.
     */
    fun startStreamPreview(iStreamCallback: IStreamCallback) {
        streamCallback = iStreamCallback
        USB_SetPreviewEnable(true)
    }

    /**
     * Only turns preview off. streamCallback keeps the last consumer until startStreamPreview
     * replaces it.
     */
    fun stopStreamPreview() {
        USB_SetPreviewEnable(false)
    }

    /**
     * Registered once with the SDK in openUsbDevice. Each frame is logged and handed to
     * streamCallback, and the consumer's return value goes back to the SDK, or 1 when no consumer
     * is set.
     */
    private val iStreamCallback = IStreamCallback { pFrameInfo, len ->
        ("pFrameInfo: len $len").hcLogI()
        streamCallback?.invoke(pFrameInfo, len) ?: 1
    }

    /**
     * Registered once in openUsbDevice. It maps alarmType onto the listener methods, dataLen is
     * not read, and codes without a branch only produce the log line.
     */
    private val iAlarmCallback = IAlarmCallback { alarmType, pAlarmInfo, dataLen ->
        ("xyz AlarmCallBack $alarmType").hcLogI()
        when (alarmType) {
            ALARM_TYPE_TEMP -> {
                onAlarmListener?.onTmpAlarm()
            }
            ALARM_TYPE_VEDIO_START -> {
                onAlarmListener?.onVideoStart()
            }
            ALARM_TYPE_VEDIO_LOSE -> {
                onAlarmListener?.onVideoLost()
            }
            ALARM_TYPE_VEDIO_RE_ENBALE -> {
                onAlarmListener?.onVideoReEnable()
            }
            ALARM_TYPE_DEVICE_INFO_READY -> {
                onAlarmListener?.onDeviceInfoReady()
            }
            ALARM_TYPE_FREEZE -> {
                // The frame info structure is read from the SDK-supplied pAlarmInfo pointer.
                // onVideoFreeze receives true only when nStamp is exactly 1.
                val frameInfo = HCUSBCameraSDKByJNA.USB_CAMERA_FRAME_INFO(pAlarmInfo)
                frameInfo.read()
                val same = frameInfo.nStamp == 1
                onAlarmListener?.onVideoFreeze(same)
            }
        }
        // The callback returns 0 to the SDK for every alarm type, handled or not.
        0
    }

    fun USB_GetBodyTemperatureCompensation() {
    }

    fun USB_SetBodyTemperatureCompensation(enable: Boolean, enableTemperatureCompensation: Boolean): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val bodyCompensation = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_BODY_TEMP_COMP()
        if (enableTemperatureCompensation) {
            bodyCompensation.enable = 0
        } else {
            bodyCompensation.enable = if (enable) 1 else 0
        }
        bodyCompensation.write()

        msgConfig.type = THERMAL_MSG_TYPE_SET_BODY_TEMP_COMP
        msgConfig.len = 24
        msgConfig.devInfo = bodyCompensation.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        return sdkResult == 0
    }

    /**
     * Combines two separate SDK reads into one bean. Each half falls back on its own, so a failure
     * in one read leaves only its fields at the ThermometryBasic defaults.
     */
    fun USB_GetThermometryBasicBean(): ThermometryBasic {
        val tmpRules = ThermometryBasic()

        // getGlobalTempShow never sets tempShowEnable, so the value copied here is always the
        // constructor default.
        val globalTemp = getGlobalTempShow()
        if (globalTemp != null) {
            tmpRules.centerTempShow = globalTemp.centerTempShow
            tmpRules.maxTempShow = globalTemp.maxTempShow
            tmpRules.minTempShow = globalTemp.minTempShow
            tmpRules.tempShowEnable = globalTemp.tempShowEnable
        }

        // getTempCtrlInfo does not fill displayMode or reflectTemp, so these two also carry
        // constructor defaults.
        val presetInfo = getTempCtrlInfo()
        if (presetInfo != null) {

            tmpRules.displayMode = presetInfo.displayMode

            tmpRules.tempUnit = presetInfo.tempUnit

            tmpRules.emissionRatio = presetInfo.emissionRatio

            tmpRules.distance = presetInfo.distance

            tmpRules.reflectTemp = presetInfo.reflectTemp

            tmpRules.alarm = presetInfo.alarm

            tmpRules.alarmKey = presetInfo.alarmKey
        }
        return tmpRules
    }

    /**
     * 设置增强 包含 伪彩
     * @param imageEnhancement ImageEnhancementBean
     * @return Boolean
     */
    fun USB_SetImageEnhancement(imageEnhancement: ImageEnhancementBean): Boolean {
        // Only paletteMode is sent to the device, and the other fields of the bean are not
        // applied. The result is just the palette call's result.
        val setPseudoColorSuccess = setPseudoColor(imageEnhancement.paletteMode)
        if (!setPseudoColorSuccess) return false
        return true
    }

    /**
     * Enable slots 0, 1 and 2 carry the center, max and min flags, the same layout
     * getGlobalTempShow reads back. tempShowEnable is not sent.
     */
    private fun setGlobalTempShow(thermometryBasic: ThermometryBasic): Boolean {
        val configSize = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val msgInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL()

        if (thermometryBasic.centerTempShow) {
            msgInfo.enable[0] = 1
        } else {
            msgInfo.enable[0] = 0
        }
        if (thermometryBasic.maxTempShow) {
            msgInfo.enable[1] = 1
        } else {
            msgInfo.enable[1] = 0
        }
        if (thermometryBasic.minTempShow) {
            msgInfo.enable[2] = 1
        } else {
            msgInfo.enable[2] = 0
        }
        msgInfo.write()

        configSize.type = THERMAL_MSG_TYPE_SET_GLOBLE_TEMP_SHOW
        configSize.len = 28
        configSize.devInfo = msgInfo.pointer
        configSize.write()

        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(configSize.pointer)
        "USB_SetGlobalTempShow: $sdkResult".hcLogI()
        return sdkResult == 0
    }


    /**
     * The global display goes first, and temperature control is only sent if that succeeds. A
     * false result does not say which step failed, and a later failure leaves the first change
     * applied.
     */
    fun USB_SetThermometryBasicBean(thermometryBasicBean: ThermometryBasic): Boolean {
        val setGlobalTempShowSuccess = setGlobalTempShow(thermometryBasicBean)
        if (!setGlobalTempShowSuccess) return false
        return USB_SetTempCtrlInfo(thermometryBasicBean)
    }


    /**
     * enable and bEnableReflectTemp are always 1, and alert and reflectTemp are fixed at 37f and
     * 10f, so the bean's reflectTemp is not sent. emissionRatio, alarm and distance are parsed
     * with toFloat, which throws NumberFormatException on non-numeric text.
     */
    private fun USB_SetTempCtrlInfo(thermometryBasicBean: ThermometryBasic):Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val tempCtrl = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL()

        tempCtrl.enable = 1

        tempCtrl.tempUnit = thermometryBasicBean.tempUnit.toByte()

        tempCtrl.alarmkey = if (thermometryBasicBean.alarmKey) 1 else 0

//默认使用摄像机反射温度值来计算读取的温度数据
        tempCtrl.bEnableReflectTemp = 1

        tempCtrl.emissionRatio = thermometryBasicBean.emissionRatio.toFloat()

        // the alarm value is sent in Celsius
        val alarm =  when (thermometryBasicBean.tempUnit) {
            // Unit 0 and any unknown unit code pass the value through unchanged. Unit 1 goes
            // through fahrenheitToCelsius and unit 2 through kelvinToCelsius, while tempUnit
            // itself is still sent as given.
            0 -> {
                thermometryBasicBean.alarm.toFloat()
            }
            1 -> {
                TemperatureConverter.fahrenheitToCelsius(thermometryBasicBean.alarm.toFloat())
            }
            2 -> {
                TemperatureConverter.kelvinToCelsius(thermometryBasicBean.alarm.toFloat())
            }
            else -> {
                thermometryBasicBean.alarm.toFloat()
            }
        }
        tempCtrl.alert = 37f
        tempCtrl.alarm = alarm
        "USB_SetTempCtrlInfo:alarmkey ${tempCtrl.alarmkey}".hcLogI()
        "USB_SetTempCtrlInfo:alarm ${tempCtrl.alarm}".hcLogI()
        "USB_SetTempCtrlInfo:tempUnit ${tempCtrl.tempUnit}".hcLogI()
        tempCtrl.distance = thermometryBasicBean.distance.toFloat()

        tempCtrl.reflectTemp = 10f


        tempCtrl.write()

        msgConfig.type = THERMAL_MSG_TYPE_SET_TEMP_CTRL
        msgConfig.len = 48
        msgConfig.devInfo = tempCtrl.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "USB_SetTempCtrlInfo: $sdkResult".hcLogI()
        return sdkResult == 0
    }



    /**
     * toByte keeps only the low 8 bits of mode, so 257 would be sent as 1. USB_SetImageEnhancement
     * is the only caller.
     */
    private fun setPseudoColor(mode: Int): Boolean {
        val configInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val paletteInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE()
        paletteInfo.paletteMode = mode.toByte()
        paletteInfo.write()

        configInfo.type = THERMAL_MSG_TYPE_SET_PALETTES
        configInfo.len = 4
        configInfo.devInfo = paletteInfo.pointer
        configInfo.write()

        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(configInfo.pointer)
        ("setPseudoColor: $sdkResult").hcLogI()
        return sdkResult == 0
    }


    /**
     * Returns -1 when the SDK call fails. Otherwise it returns the palette byte as an Int.
     */
    fun USB_GetPseudoColor(): Int {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val palette = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_PALETTE()
        palette.write()
        msgConfig.type = THERMAL_MSG_TYPE_GET_PALETTES
        msgConfig.len = 4
        msgConfig.devInfo = palette.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) return -1
        "getPseudoColor: ${palette.paletteMode}".hcLogI()
        return palette.paletteMode.toInt()
    }


    /**
     * Passes the package path in the same MCU_ADDR payload as the upgrade call, but through
     * get_msg. It returns true only when the read-back b_update is 1, and false on any SDK
     * failure.
     */
    fun USB_GetDeviceMCUUpgrade(filePath: String): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val mcuAdder = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_MCU_ADDR()
        val mcuFileDirBytes = filePath.toByteArray()
        System.arraycopy(mcuFileDirBytes, 0, mcuAdder.uCUPackageAddr, 0, mcuFileDirBytes.size)
        mcuAdder.write()

        msgConfig.type = THERMAL_MSG_TYPE_GET_MCU_COMPARE_RES
        msgConfig.len = 148
        msgConfig.devInfo = mcuAdder.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) return false
        mcuAdder.read()
        msgConfig.read()
        return mcuAdder.b_update == 1
    }

    /**
     * 设备更新MCU
     * @param filePath MCU文件路径
     * @return Boolean 成功 失败
     */
    fun USB_SetDeviceMCUUpgrade(filePath: String): Boolean {
        // Same payload and len 148 as USB_GetDeviceMCUUpgrade, sent through set_msg. No handler in
        // iAlarmCallback reacts to ALARM_TYPE_MCU_UPDATE_RES.
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val mcuAdder = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_MCU_ADDR()
        val mcuFileDirBytes = filePath.toByteArray()
        System.arraycopy(mcuFileDirBytes, 0, mcuAdder.uCUPackageAddr, 0, mcuFileDirBytes.size)
        mcuAdder.write()
        msgConfig.type = THERMAL_MSG_TYPE_SET_MCU_UPDATE
        msgConfig.len = 148
        msgConfig.devInfo = mcuAdder.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "deviceUpgrade: $sdkResult".hcLogI()
        return sdkResult == 0
    }



    /**
     * Sends a default-initialised detach structure. Nothing in this object calls it, and no local
     * state changes.
     */
    fun USB_SetDevDetach(): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val dev =
            HCUSBCameraSDKByJNA.THERMAL_MSG_TYPE_SET_DEV_DETTACH()

        dev.write()

        msgConfig.type = THERMAL_MSG_TYPE_SET_DEV_DETACH
        msgConfig.len = 4
        msgConfig.devInfo = dev.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "setDevDetach: $sdkResult".hcLogI()
        return sdkResult == 0
    }
    /**
     * Copies the width and height of the android.util.Size into the YUV size payload, with len 8.
     */
    fun USB_SetYuvSize(size: Size): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val yuvSize = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_YUV_PIC_SIZE()
        yuvSize.width = size.width
        yuvSize.height = size.height
        yuvSize.write()
        msgConfig.type = THERMAL_MSG_TYPE_SET_YUV_PIC_SIZE
        msgConfig.len = 8
        msgConfig.devInfo = yuvSize.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        "setYUVWidthHeight: $sdkResult".hcLogI()
        return sdkResult == 0
    }



    // 画面上全局展示控制
    fun USB_SetGlobleTempInfo(isRealTimeTempShow: Boolean, isVertical: Boolean): Boolean {
        // fontSize styles the left-top global labels, badgeFontSize the two pseudo-colour labels,
        // and badgeRegionFontSize the region and point text. All three grow when isVertical is
        // false, for example fontSize goes from 28 to 54.
        var fontSize = 28
        var badgeFontSize = 26
        var badgeRegionFontSize = 28
        if (!isVertical) {
            fontSize = 54
            badgeFontSize = 32
            badgeRegionFontSize = 36
        }
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val globle = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_TEMP_SHOW_CONTROL()

        //固定光标结构体
        val cursorSC1 = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
        cursorSC1.bShow = 1
        cursorSC1.colorRGBA = setRGB(0x0e, 0xff, 0) //控制光标 绿色
        cursorSC1.size = 1
        //角标3 红色
        val cursorSC3 = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
        cursorSC3.bShow = 1
        cursorSC3.colorRGBA = setRGB(255, 104, 115) //控制光标 红色
        cursorSC3.size = 1
        //角标2 蓝色
        val cursorSC2 = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
        cursorSC2.bShow = 1
        cursorSC2.colorRGBA = setRGB(48, 212, 197) //控制光标 蓝色
        cursorSC2.size = 1

        //固定光标012
        globle.globle.cursorSC[0] = cursorSC1
        globle.globle.cursorSC[1] = cursorSC3
        globle.globle.cursorSC[2] = cursorSC2

        //全局左上角 Text框
        globle.globle.tempListSC.lefTopSC.bShow = 1
        globle.globle.tempListSC.lefTopSC.pos.x = 12
        globle.globle.tempListSC.lefTopSC.pos.y = 66

        //角标1 绿色
        val badgeTempSC2 = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        badgeTempSC2.bShow = 1 //Cen
        badgeTempSC2.colorRGBA = setRGB(0x0e, 0xff, 0x00)
        badgeTempSC2.fontSize = fontSize
        val preBuf1 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
        preBuf1.len = 3
        // Each label copies exactly three bytes and sets len to 3. A label of any other length
        // needs both the copy count and len changed.
        System.arraycopy("Cen".toByteArray(), 0, preBuf1.buf, 0, 3)
        badgeTempSC2.preBuf = preBuf1
        //角标2 红色
        val badgeTempSC = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        badgeTempSC.bShow = 1 //Max
        badgeTempSC.colorRGBA = setRGB(0xff, 0x68, 0x73)
        badgeTempSC.fontSize = fontSize
        val preBuf0 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
        preBuf0.len = 3
        System.arraycopy("Max".toByteArray(), 0, preBuf0.buf, 0, 3)
        badgeTempSC.preBuf = preBuf0

        //角标3 蓝色
        val badgeTempSC3 = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        badgeTempSC3.bShow = 1 //Min
        badgeTempSC3.colorRGBA = setRGB(48, 212, 197) //蓝色
        badgeTempSC3.fontSize = fontSize
        val preBuf2 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
        preBuf2.len = 3
        System.arraycopy("Min".toByteArray(), 0, preBuf2.buf, 0, 3)
        badgeTempSC3.preBuf = preBuf2
        // Text slots 0, 1 and 2 get Cen in green, Max in red and Min in blue, the same colour
        // order as cursorSC slots 0, 1 and 2 above.
        globle.globle.tempListSC.lefTopSC.tempSC[0] = badgeTempSC2
        globle.globle.tempListSC.lefTopSC.tempSC[1] = badgeTempSC
        globle.globle.tempListSC.lefTopSC.tempSC[2] = badgeTempSC3
        //设置背景色
        for (i in 0..2) {
            // The background colour and alpha are filled in, but bShow 0 keeps the background
            // hidden for all three global labels.
            globle.globle.tempListSC.lefTopSC.tempSC[i].background.bShow = 0 //Background 隐藏
            globle.globle.tempListSC.lefTopSC.tempSC[i].background.colorRGBA = 0x362A28
            globle.globle.tempListSC.lefTopSC.tempSC[i].background.fAlpha = 0.4f //40%透明
        }

        //伪彩
        val pseudoColorTotal = HCUSBCameraSDKByJNA.TEMP_INFO_SINGLE_SHOW_CONTROL()
        pseudoColorTotal.tempSC = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        pseudoColorTotal.tempSC.bShow = 1
        pseudoColorTotal.tempSC.colorRGBA = setRGB(0xff, 0xff, 0xff)
        pseudoColorTotal.tempSC.fontSize = badgeFontSize
        //最低温
        val minPseudoColorTotal = HCUSBCameraSDKByJNA.TEMP_INFO_SINGLE_SHOW_CONTROL()
        minPseudoColorTotal.tempSC = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        minPseudoColorTotal.tempSC.bShow = 1
        minPseudoColorTotal.tempSC.colorRGBA = setRGB(0xff, 0xff, 0xff)
        minPseudoColorTotal.tempSC.fontSize = badgeFontSize
        // Both pseudo-colour labels are white, use badgeFontSize and carry no prefix text.
        globle.globle.pseudoSC[0] = pseudoColorTotal
        globle.globle.pseudoSC[1] = minPseudoColorTotal

        //框选规则显示
        val padSC = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
        padSC.bShow = 1
        padSC.colorRGBA = setRGB(0xff, 0xff, 0xff)
        padSC.size = 0x3
        globle.region.ruleSC = padSC

        //左上角列表 起始位置和高度
        globle.leftTopList.startPos.x = 12
        globle.leftTopList.startPos.y = 66
        // Only the list heights depend on orientation, and the start position is the same 12, 66
        // in both cases.
        if (isVertical) {
            globle.leftTopList.regionHeight = 230
            globle.leftTopList.globleHeight = 160
        } else {
            globle.leftTopList.regionHeight = 168
            globle.leftTopList.globleHeight = 200
        }

        // True selects the detailed region list with Max, Min and Avg labels in the left-top list.
        // False selects a single simple badge placed around the rule.
        if (isRealTimeTempShow) {

            //框选温度规则  最大最小平均温度显示  一个数据显示多个框
            val regionCursorSC1 = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
            regionCursorSC1.bShow = 1
            regionCursorSC1.colorRGBA = setRGB(0xff, 0x68, 0x73) //控制光标 红色
            regionCursorSC1.size = 1

            //设置固定光标
            globle.region.cursorSC[0] = cursorSC3

            val regionCursorSC2 = HCUSBCameraSDKByJNA.SHAPE_SHOW_CONTROL()
            regionCursorSC2.bShow = 1
            regionCursorSC2.colorRGBA = setRGB(48, 212, 197) //控制光标 蓝色
            regionCursorSC2.size = 1
            globle.region.cursorSC[1] = regionCursorSC2

            globle.region.tempListSC.lefTopSC.bShow = 1
            globle.region.tempListSC.lefTopSC.nameSC.bShow = 1
            globle.region.tempListSC.lefTopSC.nameSC.colorRGBA = setRGB(0xff, 0xe0, 0x13) //黄色
            globle.region.tempListSC.lefTopSC.nameSC.fontSize = badgeRegionFontSize

            //框选实时温度 right
            //Max
            val routBadgeTempRegionSC2 = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL() //Max
            routBadgeTempRegionSC2.bShow = 1 //Max
            routBadgeTempRegionSC2.colorRGBA = setRGB(0xff, 0xe0, 0x13) //黄色
            routBadgeTempRegionSC2.fontSize = badgeRegionFontSize
            val preBuf7 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
            preBuf7.len = 3
            System.arraycopy("Max".toByteArray(), 0, preBuf7.buf, 0, 3)
            routBadgeTempRegionSC2.preBuf = preBuf7

            //框选实时温度 right
            //Min
            val routBadgeTempRegionSC = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL() //Min
            routBadgeTempRegionSC.bShow = 1 //Min
            routBadgeTempRegionSC.colorRGBA = setRGB(0xff, 0xe0, 0x13) //黄色
            routBadgeTempRegionSC.fontSize = badgeRegionFontSize
            val preBuf6 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
            preBuf6.len = 3
            System.arraycopy("Min".toByteArray(), 0, preBuf6.buf, 0, 3)
            routBadgeTempRegionSC.preBuf = preBuf6

            //框选实时温度 right
            //Avg
            val routBadgeTempAvgSC1 = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL() //avg
            routBadgeTempAvgSC1.bShow = 1
            routBadgeTempAvgSC1.colorRGBA = setRGB(0xff, 0xe0, 0x13) //黄色
            routBadgeTempAvgSC1.fontSize = badgeRegionFontSize
            val preBuf8 = HCUSBCameraSDKByJNA.FONT_PRE_BUF()
            preBuf8.len = 3
            System.arraycopy("Avg".toByteArray(), 0, preBuf8.buf, 0, 3)
            routBadgeTempAvgSC1.preBuf = preBuf8

            // Region text uses slots 1 to 3 for Max, Min and Avg, and slot 0 is not assigned here.
            globle.region.tempListSC.lefTopSC.tempSC[1] = routBadgeTempRegionSC2
            globle.region.tempListSC.lefTopSC.tempSC[2] = routBadgeTempRegionSC
            globle.region.tempListSC.lefTopSC.tempSC[3] = routBadgeTempAvgSC1

            globle.region.tempListSC.ruleAroundSC.bShow = 1
            globle.region.tempListSC.ruleAroundSC.nameSC.bShow = 1
            globle.region.tempListSC.ruleAroundSC.nameSC.preBuf.len = 3
            globle.region.tempListSC.ruleAroundSC.nameSC.colorRGBA = setRGB(0xff, 0xff, 0xff)
            globle.region.tempListSC.ruleAroundSC.nameSC.fontSize = badgeRegionFontSize

            //背景色 框选实时温度 right
            for (i in 1..3) {
                globle.region.tempListSC.lefTopSC.tempSC[i].background.bShow = 0 //Background 隐藏
                globle.region.tempListSC.lefTopSC.tempSC[i].background.colorRGBA = 0x362A28
                globle.region.tempListSC.lefTopSC.tempSC[i].background.fAlpha = 0.4f //40%透明
            }
        } else {

            //规则周边 简易温度 模式  设置规则点周围的温度显示控制  固定显示  一个数据显示一个框
            globle.region.tempListSC.ruleAroundSC.bShow = 1
            //简易温度  badge
            val badgeSC3 = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
            badgeSC3.bShow = 1 //badge
            badgeSC3.colorRGBA = setRGB(0xff, 0x68, 0x73) //红色
            badgeSC3.fontSize = badgeRegionFontSize
            globle.region.tempListSC.ruleAroundSC.tempSC[1] = badgeSC3
            // The range 1 until 2 covers only slot 1, the badge assigned just above. Unlike the
            // left-top lists, its background is shown.
            for (i in 1 until 2) {
                globle.region.tempListSC.ruleAroundSC.tempSC[i].background.bShow = 1 //simple badge bg
                globle.region.tempListSC.ruleAroundSC.tempSC[i].background.colorRGBA = 0x362A28
                globle.region.tempListSC.ruleAroundSC.tempSC[i].background.fAlpha = 0.4f //40%透明
            }
        }

        //点测温规则显示
        globle.point.ruleSC.bShow = 1
        globle.point.ruleSC.colorRGBA = setRGB(0xff, 0xff, 0xff)
        globle.point.ruleSC.size = 0x1

        //点测温文字显示
        globle.point.tempListSC.ruleAroundSC.bShow = 1
        //简易温度 白色
        val pointTempSC = HCUSBCameraSDKByJNA.FONT_SHOW_CONTROL()
        pointTempSC.bShow = 1
        pointTempSC.colorRGBA = setRGB(0xff, 0xff, 0xff) //point simple tips
        pointTempSC.fontSize = badgeRegionFontSize
        // Point rules show one white label in slot 1 of ruleAroundSC, in both branches.
        globle.point.tempListSC.ruleAroundSC.tempSC[1] = pointTempSC

        // globle.write() is the only write for the whole overlay tree, so every assignment above
        // has to happen before it. Type 12 and len 3640 are literals.
        globle.write()
        msgConfig.type = 12
        msgConfig.len = 3640
        msgConfig.devInfo = globle.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        return sdkResult == 0
    }

    /**
     * Each list entry becomes the rule at the same array position, and ruleNum is the list size.
     * Entries with a presetType other than 0 or 1 leave their slot null. The method fills in
     * missing presetIndex values on the caller's own items, so the list is changed in place.
     */
    fun USB_SetThermometryPresetInfo(tmpPresetInfoList: MutableList<ThermometryPresetInfo>): Boolean {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val presetInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()
        presetInfo.ruleNum = tmpPresetInfoList.size
        presetInfo.rule = arrayOfNulls(10)
        // presets without an index are numbered from 0 in list order
        var lastPresetIndex = -1
        tmpPresetInfoList.forEachIndexed { index, item ->

            val rule = HCUSBCameraSDKByJNA.EXPERT_RULE_INFO()
            // Range presets are sent with mode 2 and pointNum 4, and get a name built from
            // presetIndex.
            if (item.presetType == 1) {
                // range rule
                rule.enable = 1
                rule.mode = 2
                rule.pointNum = 4
                if (tmpPresetInfoList[index].presetIndex == -1) {
                    lastPresetIndex++
                    tmpPresetInfoList[index].presetIndex = lastPresetIndex
                }
                // Names are 1-based. For example, presetIndex 0 gives "K1" and presetIndex 2 gives
                // "K3".
                val name = "K" + (tmpPresetInfoList[index].presetIndex + 1).toString()
                System.arraycopy(name.toByteArray(), 0, rule.name, 0, name.toByteArray().size)
                // The inner index and item shadow the outer ones, so index here is the corner
                // position. Coordinates are truncated, so x = 123.7f is sent as 123.
                item.thermalRange.forEachIndexed { index, item ->
                    val pos = HCUSBCameraSDKByJNA.VCA_POINT()
                    pos.x = item.x.toInt().toShort()
                    pos.y = item.y.toInt().toShort()
                    pos.write()
                    rule.pos[index] = pos
                }
                rule.write()
                presetInfo.rule[index] = rule
            } else if (item.presetType == 0) {
                // point rule
                rule.enable = 1
                // Point presets are sent with mode 1 and pointNum 1 and get no name.
                rule.mode = 1
                rule.pointNum = 1
                // A null point leaves pos[0] at its default, while the rule is still marked
                // enabled.
                item.point?.let {
                    val pos = HCUSBCameraSDKByJNA.VCA_POINT()
                        pos.x = it.x.toInt().toShort()
                        pos.y = it.y.toInt().toShort()
                        pos.write()
                        rule.pos[0] = pos
                }
                rule.write()
                presetInfo.rule[index] = rule
            }
        }
        presetInfo.write()
        msgConfig.type = THERMAL_MSG_TYPE_SET_EXPERT_LIST_INFO
        msgConfig.len = 1084
        msgConfig.devInfo = presetInfo.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_set_msg(msgConfig.pointer)
        return sdkResult == 0
    }

    /**
     * Returns an empty list when the SDK read fails. Otherwise only enabled rules with mode 1 or 2
     * are turned into presets, and any other rule is skipped.
     */
    fun USB_GetThermometryPresetInfo(): MutableList<ThermometryPresetInfo> {
        val presetInfoList = mutableListOf<ThermometryPresetInfo>()
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val presetInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()
        presetInfo.write()
        msgConfig.type = THERMAL_MSG_TYPE_GET_EXPERT_LIST_INFO
        msgConfig.len = 1084
        msgConfig.devInfo = presetInfo.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) {
            return presetInfoList
        }
        presetInfo.read()
        msgConfig.read()
        presetInfo.rule.forEachIndexed { index, item ->
            if (item.enable != 1) {
                return@forEachIndexed
            }
            // The array slot is passed as the first constructor argument for point presets too,
            // but presetIndex is only set explicitly for range presets below.
            if (item.mode == 1) { // point rule
                val pos: PointF =  item.pos[0].run {
                    PointF(x.toFloat(), y.toFloat())
                }
                presetInfoList.add(ThermometryPresetInfo(index, presetType = 0, point = pos))

            } else if (item.mode == 2) { // range rule
                val posList = mutableListOf<PointF>()
                // Exactly pointNum corners are read, so a range saved with 4 points comes back
                // with 4. The stored name is not read back.
                for (i in 0 until item.pointNum) {
                    val pos: PointF =  item.pos[i].run {
                        PointF(x.toFloat(), y.toFloat())
                    }
                    posList.add(pos)
                }
                // presetIndex is the array slot. After a save and reload, an item placed at list
                // position 2 comes back with presetIndex 2, whatever its index was before.
                presetInfoList.add(ThermometryPresetInfo(index, presetType = 1, point = null, thermalRange = posList).apply {
                    presetIndex = index
                })
            }
        }
        return presetInfoList
    }

    /**
     * Returns null on SDK failure. Otherwise each text field passes through trimString and devType
     * is widened to Int.
     */
    fun USB_GetUsbDeviceInfo(): UsbModuleInfo? {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val devInfoMsg = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_DEV_INFO()
        devInfoMsg.write()
        msgConfig.type = THERMAL_MSG_TYPE_GET_DEV_INFO
        // Unlike the other calls, len comes from the structure's own size() rather than a literal.
        msgConfig.len = devInfoMsg.size()
        msgConfig.devInfo = devInfoMsg.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) return null
        devInfoMsg.read()
        msgConfig.read()
        return UsbModuleInfo().apply {
            this.deviceName = trimString(devInfoMsg.byDeviceName)
            this.deviceType = trimString(devInfoMsg.byDeviceType)
            this.firmwareVersion = trimString(devInfoMsg.byFirmwareVersion)
            this.hardwareVersion = trimString(devInfoMsg.byHardwareVersion)
            this.serialNumber = trimString(devInfoMsg.bySerialNum)
            this.devType = devInfoMsg.byDevType.toInt()
        }
    }
    /**
     * Decodes the bytes in the default charset, then strips characters below ' ' from the front
     * and then from the back. For example, "AB\0\0" keeps 'A', cuts both trailing NULs and stops
     * at 'B', giving "AB". A string made only of control characters yields "".
     */
    private fun trimString(chars: ByteArray): String {
        var str: String = String(chars)
        var len = str.length
        var pos = 0
        var st = 0
        // strips control characters below ' ' from both ends
        while (st <= len - 1) {
            val result =
                if (pos == 0) str[st].toInt() < ' '.toInt() else str[len - 1].toInt() < ' '.toInt()
            if (pos == 0) {
                if (result) {
                    st++
                } else {
                    pos = 1
                }
            } else {
                if (result) {
                    len--
                } else {
                    break
                }
            }
        }
        str = str.subSequence(st, len).toString()
        return str
    }

    /**
     * Sends an empty structure under the get type, then reads enable slots 0, 1 and 2 back as the
     * center, max and min flags. It returns null on failure.
     */
    private fun getGlobalTempShow(): ThermometryBasic? {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val palette = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL()
        palette.write()
        msgConfig.type = THERMAL_MSG_TYPE_GET_GLOBLE_TEMP_SHOW
        msgConfig.len = 28
        msgConfig.devInfo = palette.pointer
        msgConfig.write()
        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) {
            "USB_GetGlobalTempShow:error $sdkResult".hcLogI()
            return null
        }
        palette.read()
        msgConfig.read()
        return ThermometryBasic(
            centerTempShow = palette.enable[0] == 1,
            maxTempShow = palette.enable[1] == 1,
            minTempShow = palette.enable[2] == 1
        ).apply {
            "USB_GetGlobalTempShow: $centerTempShow $maxTempShow $minTempShow".hcLogI()
        }
    }

    /**
     * Reads temperature control and converts emissionRatio, distance and alarm to strings with
     * Float.toString. alarmKey is true only for a byte value of 1. It returns null on failure.
     */
    private fun getTempCtrlInfo(): ThermometryBasic? {
        val msgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val tempCtrlInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_TEMP_CTRL()
        tempCtrlInfo.write()

        msgConfig.type = THERMAL_MSG_TYPE_GET_TEMP_CTRL
        msgConfig.len = 48
        msgConfig.devInfo = tempCtrlInfo.pointer
        msgConfig.write()

        val sdkResult = HCUSBCameraSDK.getInstance().thermal_function_get_msg(msgConfig.pointer)
        if (sdkResult != 0) return null
        tempCtrlInfo.read()
        msgConfig.read()
        return ThermometryBasic(
            emissionRatio = tempCtrlInfo.emissionRatio.toString(),
            distance = tempCtrlInfo.distance.toString(),
            alarm = tempCtrlInfo.alarm.toString(),
            alarmKey = tempCtrlInfo.alarmkey.toInt() == 1,
            tempUnit = tempCtrlInfo.tempUnit.toInt()
        )
    }

    /**
     * Callbacks are invoked from iAlarmCallback. onVideoFreeze receives true only when the frame's
     * nStamp equals 1.
     */
    interface OnAlarmListener {
        fun onVideoStart()
        fun onVideoLost()
        fun onVideoReEnable()
        fun onDeviceInfoReady()
        fun onTmpAlarm()
        fun onVideoFreeze(isXiaodongjie: Boolean)
    }

}
