/*
 * Adapts the ModuleInfoProvider interface to a USB thermal camera driven through F1UsbModuleHelper
 * and the JNA SDK. The thermometry and image-enhancement setters send values to the device. When
 * the device accepts them, they are stored as Gson JSON in MMKV under keys suffixed with the
 * serial number from UsbViewerState.moduleInfo, and the matching getters read those entries back
 * or fall back to default beans. Other overrides open the first USB device, start and stop
 * preview, close and detach, or restore defaults, and several return fixed results. Helper alarm
 * events reach a ModuleStateListener only after setListener registers it.
 */
package com.dalsabex.viewercommon.result.usb

import android.graphics.Point
import com.google.gson.Gson
import com.dalsabex.f1module.F1UsbModuleHelper
import com.dalsabex.f1module.F1UsbModuleHelper.OnAlarmListener
import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.dalsabex.library.AppContext
import com.dalsabex.library.result.ApiResult
import com.dalsabex.library.util.MmkvUtils
import com.dalsabex.modulelib.ModuleInfoProvider
import com.dalsabex.modulelib.ModuleMarker
import com.dalsabex.modulelib.ModuleStateListener
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.bean.ImageEnhancementBean
import com.dalsabex.modulelib.bean.ImageVideoAdjustBean
import com.dalsabex.modulelib.bean.ThermometryBasic
import com.dalsabex.modulelib.bean.ThermometryRegionExpertBean
import com.dalsabex.modulelib.usb.UsbDeviceHelper
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.UsbViewerState
import com.dalsabex.viewercommon.result.display.PseudoBean
import com.dalsabex.viewercommon.result.usb.module.stream.CameraStreamHolder

class UsbModuleImpl : ModuleInfoProvider {

    companion object

    /**
     * Receives the forwarded alarm events. It stays null until setListener is called, and the safe
     * calls below make each event a no-op while it is null.
     */
    private var moduleListener: ModuleStateListener? = null

    /**
     * Forwards only two helper events: device-info-ready becomes onReset, and a freeze change
     * becomes onStateChanged with the same flag; video lost, re-enable, start and temperature
     * alarm are ignored.
     */
    private val alarmListener = object : OnAlarmListener {
        override fun onDeviceInfoReady() {
            moduleListener?.onReset()
        }

        override fun onVideoFreeze(freeze: Boolean) {
            moduleListener?.onStateChanged(freeze)
        }

        override fun onVideoLost() { }
        override fun onVideoReEnable() { }
        override fun onVideoStart() { }

        override fun onTmpAlarm() { }
    }

    /**
     * 获取上次保存的温度参数
     */
    override fun getCursorInfo(): ApiResult<ThermometryBasic> {
        // Reads the JSON saved by formatCursor for the current device's serial number. An empty
        // string means nothing is stored for that device, so a default ThermometryBasic is
        // returned; the code is 1 in both cases.
        val thermometryData = MmkvUtils.getString("THERMOMETRY_BASIC_" + UsbViewerState.moduleInfo.serialNumber)
        val switchThermometryInfo = if (thermometryData.isNotEmpty())
            Gson().fromJson(thermometryData, ThermometryBasic::class.java)
        else ThermometryBasic()
        "getThermometryBasic: 获取上一次 " + switchThermometryInfo.enable
        return ApiResult(1, switchThermometryInfo, "")
    }

    /**
     * 设置温度基础参数
     */
    override fun formatCursor(thermometryBasic: ThermometryBasic): ApiResult<String> {
        // The setting is cached only after the helper reports success, so getCursorInfo returns
        // values the device accepted. On failure the code is 0 and the earlier cached entry is
        // kept.
        return if (F1UsbModuleHelper.USB_SetThermometryBasicBean(thermometryBasic)) {
            val serialNumber = UsbViewerState.moduleInfo.serialNumber
            val json = Gson().toJson(thermometryBasic)
            MmkvUtils.putString("THERMOMETRY_BASIC_" + serialNumber, json)
            ApiResult(1, "", "")
        } else ApiResult(0, "", "设置失败")
    }

    /**
     * 测温规则获取，固定返回失败
     */
    override fun getFrameList(): ApiResult<List<ThermometryRegionExpertBean>> {
        return ApiResult(0, mutableListOf(), "设置失败")
    }

    /**
     * 设置测温规则
     */
    override fun encodeFilters(thermometryRegionExpertList: List<ThermometryRegionExpertBean>): ApiResult<String> {
        val thermalMsgConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val expertListInfo = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO()

        expertListInfo.ruleNum = thermometryRegionExpertList.size
        // The rule array has ten slots, so the list may hold at most ten rules; ruleNum carries
        // the actual count.
        expertListInfo.rule = arrayOfNulls<HCUSBCameraSDKByJNA.EXPERT_RULE_INFO>(10)
        // 单点规则排在所有四点规则之后
        var pointCount = 0
        // Counting the four-point rules first gives the slot index where the single-point rules
        // begin.
        for (f in thermometryRegionExpertList) {
            if (f.pointNum == 4) pointCount++
        }
        // Starts at -1 because it is pre-incremented, so four-point rules take slots 0, 1, 2… in
        // list order and are named K0, K1, K2…. Example: for [single, four, single, four],
        // pointCount is 2, the four-point rules land in slots 0 and 1 as K0 and K1, and the
        // single-point rules land in slots 2 and 3.
        var multiPointCount = -1
        for (f in thermometryRegionExpertList) {
            val expertRuleInfo = HCUSBCameraSDKByJNA.EXPERT_RULE_INFO()
            if (f.pointNum == 4) {
                expertRuleInfo.enable = 1
                expertRuleInfo.mode = 2
                expertRuleInfo.pointNum = 4
                // The name's bytes are copied to the start of the structure's name field.
                val name: ByteArray = ("K" + (++multiPointCount)).toByteArray()
                System.arraycopy(
                        name,
                        0,
                        expertRuleInfo.name,
                        0,
                        name.size
                )
                // A four-point rule needs at least four entries in pointList; each coordinate is
                // narrowed to Short for the native point.
                for (k in 0..3) {
                    val vcaPoint = HCUSBCameraSDKByJNA.VCA_POINT()
                    vcaPoint.x = f.pointList[k].x.toShort()
                    vcaPoint.y = f.pointList[k].y.toShort()
                    // JNA write() copies the fields set above into the structure's native memory,
                    // which the SDK later reads through the pointers built below.
                    vcaPoint.write()
                    expertRuleInfo.pos[k] = vcaPoint
                }
                expertRuleInfo.write()
                expertListInfo.rule[multiPointCount] = expertRuleInfo
            } else {
                expertRuleInfo.enable = 1
                expertRuleInfo.mode = 1
                expertRuleInfo.pointNum = 1
                // A single-point rule uses only the first point and gets no name; these rules fill
                // slots from pointCount upward, in list order.
                val pos0: Point? = f.pointList[0]
                if (pos0 != null) {
                    val vcaPoint = HCUSBCameraSDKByJNA.VCA_POINT()
                    vcaPoint.x = pos0.x.toShort()
                    vcaPoint.y = pos0.y.toShort()
                    vcaPoint.write()
                    expertRuleInfo.pos[0] = vcaPoint
                }
                expertRuleInfo.write()
                expertListInfo.rule[pointCount] = expertRuleInfo
                pointCount++
            }
        }
        // Written after every rule is in place, so the native copy holds the full list before its
        // pointer is handed to the config.
        expertListInfo.write()

        // The message type and length are fixed values passed to the SDK unchanged; devInfo points
        // at the expert list written above.
        thermalMsgConfig.type = 11
        thermalMsgConfig.len = 1084
        thermalMsgConfig.devInfo = expertListInfo.pointer
        thermalMsgConfig.write()

        // The SDK's return code becomes the result code as is, rather than the 1/0 convention the
        // other methods use.
        val iRet = HCUSBCameraSDK.getInstance()
                .thermal_function_set_msg(thermalMsgConfig.pointer)
        return ApiResult(iRet, "", "")
    }

    /**
     * 打开第一个USB设备
     */
    override fun getDeviceName(): ApiResult<String> {
        // Only the first USB device found is opened. Code 1 means a device was found and opening
        // was requested. With no device attached, the localized connection-failure text is
        // returned with code 0.
        val ctx = AppContext.getAppContext()
        val device = UsbDeviceHelper.findFirstUsbDevice(ctx)
        if (device != null) {
            F1UsbModuleHelper.openUsbDevice(ctx, device)// 打开摄像头
            return ApiResult(1, "", "")
        }
        val string = getStringRes(R.string.DeviceConnectionFailed)
        return ApiResult(0, "", string)
    }

    private fun getStringRes(resId: Int): String {
        return AppContext.getAppContext().getString(resId)
    }

    /**
     * 获取图像调整参数，返回默认值
     */
    override fun getImageVideoAdjust(): ApiResult<ImageVideoAdjustBean> {
        return ApiResult(0, ImageVideoAdjustBean(), "")
    }

    /**
     * 设置图像调整参数，不做处理
     */
    override fun encodeAdjust(imageVideoAdjustBean: ImageVideoAdjustBean): ApiResult<String> {
        return ApiResult(0, "", "")
    }

    /**
     * 获取上次保存的图像增强参数
     */
    override fun getImageEnhancement(): ApiResult<ImageEnhancementBean> {
        val imageEnhancement: ImageEnhancementBean
        // Mirrors getCursorInfo: it returns the JSON saved by encodeEnhancement under this
        // device's serial, or a default bean when nothing is stored. The code is 1 either way.
        val data = MmkvUtils.getString("IMAGE_ENHANCEMENT_" + UsbViewerState.moduleInfo.serialNumber)
        imageEnhancement = if (data.isNotEmpty())
            Gson().fromJson(data, ImageEnhancementBean::class.java)
        else ImageEnhancementBean()
        return ApiResult(1, imageEnhancement, "")
    }

    /**
     * 设置图像增强
     */
    override fun encodeEnhancement(imageEnhancement: ImageEnhancementBean): ApiResult<String> {
        // As in formatCursor, the value is cached only after the device accepts it; a failure
        // returns the localized palette-failure text with code 0.
        return if (F1UsbModuleHelper.USB_SetImageEnhancement(imageEnhancement)) {
            val serialNumber = UsbViewerState.moduleInfo.serialNumber
            val json = Gson().toJson(imageEnhancement)
            MmkvUtils.putString("IMAGE_ENHANCEMENT_" + serialNumber, json)
            ApiResult(1, "", "")
        } else ApiResult(0, "", getStringRes(R.string.PalettesFailed))
    }

    /**
     * 关闭并分离USB设备
     */
    override fun getVersion(): ApiResult<String> {
        // The device is closed before it is detached; code 1 is returned without checking either
        // step.
        F1UsbModuleHelper.closeUsbDevice()
        F1UsbModuleHelper.USB_SetDevDetach()
        return ApiResult(1, "", "")
    }

    /**
     * 获取廊道模式
     */
    override fun getCorridorMode(): ApiResult<Int> {
        // Returns code 0 with value 0; nothing is read from the device.
        return ApiResult(0, 0, "")
    }

    /**
     * 获取镜像翻转
     */
    override fun getImageFlipStyle(): ApiResult<Int> {
        return ApiResult(0, 0, "")
    }

    override fun getModelName(): ApiResult<String> {
        // Maps the helper's boolean to code 1 or 0; the message is empty in both cases.
        val ret = F1UsbModuleHelper.USB_SetAdjust()
        return if (ret) ApiResult(1, "", "")
        else ApiResult(0, "", "")
    }

    override fun getDeviceSerial(): ApiResult<String> {
        // Stops the preview started through encodeMarker and returns code 0 whatever the stop
        // does.
        F1UsbModuleHelper.stopStreamPreview()
        return ApiResult(0, "", "")
    }

    /**
     * 恢复默认的图像增强、预置点和温度参数
     */
    override fun getFirmwareVersion(): ApiResult<String> {
        // Device type 1 selects its own emissivity, temp and rnw defaults and is passed as the
        // flag to the compensation call; every other type shares the second set.
        val isTypeF1 = UsbViewerState.moduleInfo.devType == 1

        // 图像增强
        F1UsbModuleHelper.USB_SetImageEnhancement(ImageEnhancementBean(13))

        // 预置点
        F1UsbModuleHelper.USB_SetThermometryPresetInfo(arrayListOf())

        // 温度信息
        val thermometryBasic = ThermometryBasic(
                false,
                true,
                false,
                false,
                mode = -1,
                unit = 0,
                emiss = if (isTypeF1) "0.97" else "0.98",
                temp = if (isTypeF1) "1.50" else "1.00",
                irw = "37.00",
                rnw = if (isTypeF1) "55.00" else "37.50",
                reflective = false
        )
        // These defaults go to the device only. The JSON cached in MMKV is not rewritten here, so
        // getCursorInfo and getImageEnhancement read whatever was saved earlier. None of the
        // helper results are checked, and code 1 is returned.
        F1UsbModuleHelper.USB_SetThermometryBasicBean(thermometryBasic)
        // 体温补偿
        F1UsbModuleHelper.USB_SetBodyTemperatureCompensation(false, isTypeF1)
        return ApiResult(1, "", "")
    }

    /** Resetting the module restores its defaults, as getFirmwareVersion does. */
    override fun resetUsbDevice(): ApiResult<String> = getFirmwareVersion()

    override fun getUsbModuleInfo(): ApiResult<UsbModuleInfo> {
        // A null device info yields code 0 with an empty UsbModuleInfo, so callers get a non-null
        // object in both cases.
        val usbModuleInfo = F1UsbModuleHelper.USB_GetUsbDeviceInfo()
        "getDeviceData: ${usbModuleInfo?.deviceName} ${usbModuleInfo?.serialNumber}"
        return if (usbModuleInfo != null) ApiResult(1, usbModuleInfo, "")
        else ApiResult(0, UsbModuleInfo(), "")
    }

    override fun getDigitalZoom(): ApiResult<Int> {
        // Reports code 0 with value 0 on every call.
        return ApiResult(0, 0, "设置失败")
    }

    override fun encodeMarker(streamCallback: ModuleMarker): ApiResult<String> {
        // The marker must be a CameraStreamHolder with its streamCallback set; any other marker
        // throws ClassCastException, and a null callback throws NullPointerException.
        val callback: IStreamCallback = (streamCallback as CameraStreamHolder).streamCallback!!
        F1UsbModuleHelper.startStreamPreview(callback)
        return ApiResult(1, "", "")
    }

    /**
     * 获取当前所有的颜色条
     */
    fun getPseudoBeans(): List<PseudoBean> {
        // When UsbViewerState.isReady is true, the six-entry basic list is returned; otherwise,
        // the fifteen-entry full list is returned.
        return if (UsbViewerState.isReady) buildBasicPseudoBeans() else buildFullPseudoBeans()
    }

    /**
     * Registers this module's alarm listener with the helper; passing null detaches the listener,
     * and alarm callbacks then do nothing.
     */
    fun setListener(listener: ModuleStateListener?) {
        this.moduleListener = listener
        // The same alarmListener object is registered on every call; changing listeners only
        // changes the moduleListener field it forwards to.
        F1UsbModuleHelper.setOnAlarmListener(alarmListener)
    }

    /**
     * 颜色条
     */
    private fun buildBasicPseudoBeans(): List<PseudoBean> {
        // Two entries use the values 9999 and 9998 with fixed labels in place of string resources;
        // the rest use palette values 0, 1, 10 and 13.
        return arrayListOf(
                PseudoBean(R.drawable.pseudo_color_bird, "观鸟", 9999),
                PseudoBean(R.drawable.pseudo_color_0, getStringRes(R.string.pseudo_color_0), 0),
                PseudoBean(R.drawable.pseudo_color_1, getStringRes(R.string.pseudo_color_1), 1),
                PseudoBean(R.drawable.pseudo_color_10, getStringRes(R.string.pseudo_color_10), 10),
                PseudoBean(R.drawable.pseudo_color_13, getStringRes(R.string.pseudo_color_13), 13),
                PseudoBean(R.drawable.pseudo_color_red_hot, "红热凸显", 9998)
        )
    }

    /**
     * 颜色条
     */
    private fun buildFullPseudoBeans(): List<PseudoBean> {
        // Each value matches the number in its drawable and string resource names; this list has
        // no 9999 or 9998 entries.
        return arrayListOf(
                PseudoBean(R.drawable.pseudo_color_0, getStringRes(R.string.pseudo_color_0), 0),
                PseudoBean(R.drawable.pseudo_color_1, getStringRes(R.string.pseudo_color_1), 1),
                PseudoBean(R.drawable.pseudo_color_9, getStringRes(R.string.pseudo_color_9), 9),
                PseudoBean(R.drawable.pseudo_color_10, getStringRes(R.string.pseudo_color_10), 10),
                PseudoBean(R.drawable.pseudo_color_11, getStringRes(R.string.pseudo_color_11), 11),
                PseudoBean(R.drawable.pseudo_color_12, getStringRes(R.string.pseudo_color_12), 12),
                PseudoBean(R.drawable.pseudo_color_13, getStringRes(R.string.pseudo_color_13), 13),
                PseudoBean(R.drawable.pseudo_color_14, getStringRes(R.string.pseudo_color_14), 14),
                PseudoBean(R.drawable.pseudo_color_15, getStringRes(R.string.pseudo_color_15), 15),
                PseudoBean(R.drawable.pseudo_color_16, getStringRes(R.string.pseudo_color_16), 16),
                PseudoBean(R.drawable.pseudo_color_17, getStringRes(R.string.pseudo_color_17), 17),
                PseudoBean(R.drawable.pseudo_color_18, getStringRes(R.string.pseudo_color_18), 18),
                PseudoBean(R.drawable.pseudo_color_19, getStringRes(R.string.pseudo_color_19), 19),
                PseudoBean(R.drawable.pseudo_color_20, getStringRes(R.string.pseudo_color_20), 20),
                PseudoBean(R.drawable.pseudo_color_21, getStringRes(R.string.pseudo_color_21), 21)
        )
    }
}
