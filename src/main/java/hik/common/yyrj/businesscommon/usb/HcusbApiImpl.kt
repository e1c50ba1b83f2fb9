/*
 * Reads device information from the camera SDK through JNA structures and returns it as a
 * DeviceInfoEntry wrapped in HcusbOutcome. A request structure is pointed at a result structure,
 * and both are written to native memory. The SDK fills the result, and its byte fields are read
 * back and decoded.
 */
package hik.common.yyrj.businesscommon.usb

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.entry.DeviceInfoEntry
import hik.common.yyrj.businesscommon.login.deviceability.ThermalDeviceType

class HcusbApiImpl : HcusbApi {

    companion object {
        const val TAG = "HCUSBApiImpl"
    }

    private val sdk = HCUSBCameraSDK.getInstance()

    /**
     * Decodes as UTF-8 and strips leading and trailing characters below space, so NUL padding
     * goes: bytes A B C 0 0 give "ABC".
     */
    private fun ByteArray.toTrimmedString(): String {
        return String(this, charset = Charsets.UTF_8).trim { it < ' ' }
    }

    override fun fetchDeviceInfo(): HcusbOutcome<DeviceInfoEntry> {
        val config = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val info = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_FUNC_DEV_INFO()
        // Copies the Java-side fields into native memory before the request points at it.
        info.write()
        config.type = 2
        config.len = info.size()
        config.devInfo = info.pointer
        config.write()
        //调用SDK
        val code = sdk.thermal_function_get_msg(config.pointer)
        Logger.verbose(TAG, "getDeviceInfo: $code")
        if (code != 0) {
            return HcusbOutcome(HCUSBError(ErrorType.NET_SDK, code))
        }
        // Reached only on a zero code; pulls the SDK-filled native bytes back into the Java fields
        // before they are decoded.
        info.read()
        config.read()
        //获取数据
        val deviceType = info.byDeviceType.toTrimmedString()
        val firmwareVersion = info.byFirmwareVersion.toTrimmedString()
        val serial = info.bySerialNum.toTrimmedString()
        val type  = ThermalDeviceType.from(info.byDevType.toString())

        val entry = DeviceInfoEntry(
            deviceTypeDescription = deviceType,
            buildVersion = firmwareVersion,
            serialNo = serial,
            deviceType = type
        )
        return HcusbOutcome(entry)
    }
}
