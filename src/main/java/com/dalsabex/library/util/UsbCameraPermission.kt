/*
 * Chooses which permission to ask for before opening a USB device. requestUsbOrCameraPermission
 * calls exactly one of the two callbacks. The CAMERA callback runs only when three things hold:
 * the app targets API 28 or higher, the device is video class, and CAMERA is not granted yet.
 * Every other case goes to the USB callback.
 */
package com.dalsabex.library.util

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat

object UsbCameraPermission {
    private fun hasVideoInterface(device: UsbDevice): Boolean {
        // A device counts as video if its own class is video. For composite devices that declare
        // their class per interface, it counts as video if any interface is video class. The loop
        // stops at the first match.
        return if (device.deviceClass == UsbConstants.USB_CLASS_VIDEO) {
            //看看设备class类型是否为 UsbConstants.USB_CLASS_VIDEO
            true
        } else {
            //看看所有接口是否存在一个出现类型为 UsbConstants.USB_CLASS_VIDEO 的接口
            var foundCameraInterface = false
            for (i in 0 until device.interfaceCount) {
                if (device.getInterface(i).interfaceClass == UsbConstants.USB_CLASS_VIDEO) {
                    foundCameraInterface = true
                    break
                }
            }
            foundCameraInterface
        }
    }

    private fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求 USB 相机设备，Android 9 及以上需要授予 CAMERA 权限
     *
     * @param usbDevice
     * @param requestCameraPermission 请求相机权限
     * @param requestUsbPermission    请求usb权限
     */
    fun requestUsbOrCameraPermission(
        context: Context,
        usbDevice: UsbDevice,
        requestCameraPermission: () -> Unit,
        requestUsbPermission: () -> Unit
    ) {
        // This checks the app's targetSdkVersion, not the version of the running OS.
        if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.P) {
            requestUsbPermission()
            return
        }
        if (hasVideoInterface(usbDevice)) {
            // Once CAMERA is granted, a video device goes on to the USB permission request.
            if (hasCameraPermission(context)) {
                requestUsbPermission()
            } else {
                requestCameraPermission()
            }
        } else {
            requestUsbPermission()
        }
    }
}
