/*
 * Switches body-temperature compensation on or off by filling two JNA structures and passing the
 * outer one straight to the camera SDK, without going through the repository. The result is posted
 * as a UsbResource<Boolean>, and its success data is the requested flag, not a value read back
 * from the device.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDK
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA
import hik.common.yyrj.businesscommon.usb.ErrorType
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

/**
 * 是否开启人体测温补偿
 */
class SetBodyTempCompTask(
        private val result : MutableLiveData<UsbResource<Boolean>>,
        private val enable: Boolean) : Runnable {
    override fun run() {
        val thermalConfig = HCUSBCameraSDKByJNA.THERMAL_MSG_Config()
        val thermalComp = HCUSBCameraSDKByJNA.THERMAL_MSG_FOR_BODY_TEMP_COMP()
        thermalComp.enable = if (enable) 1.toByte() else 0
        // write() copies the Java field into the structure's native memory. It must run before the
        // pointer is handed over, or the native code reads the old value.
        thermalComp.write()

        thermalConfig.type = 9//类型thermalComp
        thermalConfig.len = 24//长度写死
        thermalConfig.devInfo = thermalComp.pointer
        thermalConfig.write()
        val code = HCUSBCameraSDK.getInstance().thermal_function_set_msg(thermalConfig.pointer)
        val usbOutcome: HcusbOutcome<Boolean> =
                if (code != 0) {
                    // A nonzero return code becomes a NET_SDK error that carries the code; zero
                    // counts as success.
                    HcusbOutcome(HCUSBError(ErrorType.NET_SDK,code))
                } else {
                    HcusbOutcome(enable)
                }
        val resource : UsbResource<Boolean> = if (usbOutcome.isSuccess) {
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null
            else usbOutcome.value as Boolean?)
        } else{
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
