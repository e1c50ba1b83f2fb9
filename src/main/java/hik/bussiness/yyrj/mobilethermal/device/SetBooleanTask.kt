/*
 * Enables or disables temperature measurement through the repository's csdkApi using the given
 * flag, and posts the outcome to the LiveData as a UsbResource<Unit>.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

class SetBooleanTask(
        private val result : MutableLiveData<UsbResource<Unit>>,
        private val repository: HCTypeCRepository,
        private val enable: Boolean) : Runnable {
    override fun run() {
        // setTemperatureEnabled returns Unit on success, so observers get SUCCESS with no meaningful data.
        val usbOutcome: HcusbOutcome<Unit> = repository.csdkApi.setTemperatureEnabled(enable)
        val resource : UsbResource<Unit> = if (usbOutcome.isSuccess) {
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as Unit?)
        } else{
            // On failure the data is null, and the error is the HCUSBError from the outcome, or
            // null when isError is not set.
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
