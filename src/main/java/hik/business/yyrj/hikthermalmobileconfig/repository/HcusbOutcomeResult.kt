package hik.business.yyrj.hikthermalmobileconfig.repository

import hik.common.yyrj.businesscommon.usb.HCUSBError
import hik.common.yyrj.businesscommon.usb.HcusbOutcome
import hik.common.yyrj.businesscommon.usb.ResourceState
import hik.common.yyrj.businesscommon.usb.UsbResource

/** The outcome of a module call as the resource posted to observers: its value on success, its error on failure. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> HcusbOutcome<T>.getResult(): UsbResource<T> =
    if (isSuccess) UsbResource(ResourceState.SUCCESS, value as T?)
    else UsbResource(ResourceState.FAILED, error = value as HCUSBError)
