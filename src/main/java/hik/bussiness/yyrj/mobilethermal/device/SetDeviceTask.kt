/*
 * Binds the given ThermometryDevice through the repository's csdkApi and posts the outcome to the
 * LiveData; each run() makes one bind call and posts exactly one UsbResource.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

class SetDeviceTask(
        private val result : MutableLiveData<UsbResource<ThermometryDevice>>,
        private val repository: HCTypeCRepository,
        private val device: ThermometryDevice) : Runnable {
    override fun run() {
        // On success the resource data is the ThermometryDevice returned by bindDevice, not
        // necessarily the instance passed in.
        val usbOutcome: HcusbOutcome<ThermometryDevice> = repository.csdkApi.bindDevice(device)
        val resource : UsbResource<ThermometryDevice> = if (usbOutcome.isSuccess) {
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as ThermometryDevice?)
        } else{
            // A FAILED resource never carries the device that was passed in; its error is the
            // outcome's HCUSBError when isError is set, and null otherwise.
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
