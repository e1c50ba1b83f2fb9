/*
 * Asks the repository's csdkApi to refresh the device and posts the result as a
 * UsbResource<ThermometryDevice>; postValue lets run() execute off the main thread while observers
 * still receive the value on the main thread.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

class GetCurrentDeviceTask(
        private val result : MutableLiveData<UsbResource<ThermometryDevice>>,
        private val repository: HCTypeCRepository) : Runnable {
    override fun run() {
        val usbOutcome: HcusbOutcome<ThermometryDevice> = repository.csdkApi.refreshDevice()
        val resource : UsbResource<ThermometryDevice> = if (usbOutcome.isSuccess) {
            // On success the data is the refreshed device, or null when the outcome also reports
            // isError.
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as ThermometryDevice?)
        } else{
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
