/*
 * Reports a USB device as attached when UsbDeviceHelper finds one for the application context.
 */
package hik.common.yyrj.businesscommon.utils

import com.dalsabex.library.AppContext
import com.dalsabex.modulelib.usb.UsbDeviceHelper

object UsbUtils {

    /** True while a USB device is attached to the phone. */
    fun isConnected(): Boolean = UsbDeviceHelper.findFirstUsbDevice(AppContext.getContext()) != null
}
