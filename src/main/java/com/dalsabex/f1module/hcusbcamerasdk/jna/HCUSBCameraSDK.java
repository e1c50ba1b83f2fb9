/*
 * Lazily loads the native "_thermal_module" library through JNA and hands the shared proxy out
 * from a static accessor.
 */
package com.dalsabex.f1module.hcusbcamerasdk.jna;

import com.sun.jna.Native;

/**
 * USB camera SDK JNA singleton class
 *
 */
public enum HCUSBCameraSDK {
    /** 单例创建方式*/
    CLASS;
    /**
     * Stays null until a load succeeds, so each later call retries loading.
     */
    private static HCUSBCameraSDKByJNA usbSdk = null;
    public static HCUSBCameraSDKByJNA getInstance() {
        if (usbSdk == null) {
            synchronized (HCUSBCameraSDKByJNA.class) {
                try {
                    usbSdk = (HCUSBCameraSDKByJNA) Native.loadLibrary("_thermal_module", HCUSBCameraSDKByJNA.class);
                } catch (Throwable t) {
                    // Load failure leaves the instance null
                    String errInfo = "load jalnoza failed, err info:  " + t;
                }
            }
        }
        // Null when loading threw; callers must check before use.
        return usbSdk;
    }
}
