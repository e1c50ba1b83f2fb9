/*
 * Runs a manual shutter correction through the repository's csdkApi on whatever thread executes
 * this Runnable, then posts the outcome to the LiveData as a UsbResource.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

class FetchUnitTask(private val result: MutableLiveData<UsbResource<Unit>>, private val repository: HCTypeCRepository) : Runnable {
    override fun run() {
        val usbOutcome: HcusbOutcome<Unit> = repository.csdkApi.setManualShutterCorrect()
        val resource : UsbResource<Unit> = if (usbOutcome.isSuccess) {
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as Unit?)
        } else{
            // A failed outcome carries no data, and its error is the outcome value cast to
            // HCUSBError only when isError is set; otherwise the error is null.
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
