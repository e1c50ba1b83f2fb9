/*
 * Applies the given PseudoColor through the repository's csdkApi and posts the outcome to the
 * LiveData as a UsbResource<PseudoColor>.
 */
package hik.bussiness.yyrj.mobilethermal.device

import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.entry.PseudoColor
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

/**
 * 设置伪彩
 */
class SetPseudoColorTask(
        private val result : MutableLiveData<UsbResource<PseudoColor>>,
        private val repository: HCTypeCRepository,
        private val color: PseudoColor) : Runnable {
    override fun run() {
        val usbOutcome: HcusbOutcome<PseudoColor> = repository.csdkApi.setPseudoColor(color)
        val resource : UsbResource<PseudoColor> = if (usbOutcome.isSuccess) {
            // Success data is the PseudoColor returned by setPseudoColor, cast from the outcome
            // value, or null if the outcome also flags an error; observers get the palette from
            // here, not from the requested color.
            UsbResource(ResourceState.SUCCESS, if (usbOutcome.isError) null else usbOutcome.value as PseudoColor?)
        } else{
            UsbResource(ResourceState.FAILED, null, if (usbOutcome.isError) usbOutcome.value as HCUSBError else null)
        }
        result.postValue(resource)
    }
}
