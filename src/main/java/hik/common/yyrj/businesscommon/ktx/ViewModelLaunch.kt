/*
 * Runs a suspend block in viewModelScope and publishes its HcusbOutcome to a LiveData as a
 * UsbResource. The LiveData is first reset to an empty resource, then set to SUCCESS or FAILED.
 */
package hik.common.yyrj.businesscommon.ktx

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在 viewModelScope 中执行 block，并将结果保存到 MutableLiveData 中
 */
fun <T : Any> ViewModel.launchWithLiveData(
  liveData: MutableLiveData<UsbResource<T>>,
  block: suspend CoroutineScope.() -> HcusbOutcome<T>
) {
  // This is set synchronously before the launch, so callers must be on the main thread. Observers
  // see the reset before any result.
  liveData.value = UsbResource.empty()
  viewModelScope.launch {
    val result=block()
    val data = if (result.isSuccess) {
      UsbResource(
        state = ResourceState.SUCCESS,
        data = result.value.takeUnless { result.isError } as T?)
    } else {
      // The error is filled in only when the outcome is an error; otherwise FAILED carries a null
      // error.
      UsbResource(
        state = ResourceState.FAILED,
        error = if (result.isError) result.value as HCUSBError else null
      )
    }
    liveData.value = data
  }
}
