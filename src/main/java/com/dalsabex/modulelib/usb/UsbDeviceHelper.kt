/*
 * Reads UsbManager's device list on every call; nothing is cached.
 */
package com.dalsabex.modulelib.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

/**
 * Looks up the USB devices attached to the phone.
 */
object UsbDeviceHelper {

    /**
     * The first attached device in the system's list, or null when none is attached.
     */
    fun findFirstUsbDevice(context: Context): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return null
        // deviceList is a HashMap keyed by device name, so with several devices attached, which
        // one comes first is not defined.
        return usbManager.deviceList.values.firstOrNull()
    }
}
