/*
 * Fetches the current ThermometryDevice from the repository's csdkApi and posts it to the
 * LiveData, wrapping success and failure in the same UsbResource shape the other tasks in this
 * package use.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

class GetDeviceTask(private val result : MutableLiveData<UsbResource<ThermometryDevice>>, private val repository: HCTypeCRepository) : Runnable {
    override fun run() {
        val usbOutcome: HcusbOutcome<ThermometryDevice> = repository.csdkApi.getDevice()
        val resource : UsbResource<ThermometryDevice> = if (usbOutcome.isSuccess) {
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as ThermometryDevice?)
        } else{
            // Failure leaves the data null and passes the HCUSBError only if isError holds, so
            // observers must handle a FAILED resource whose error is null.
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
