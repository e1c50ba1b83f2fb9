/*
 * Loads the native thermalmodule library through JNA when the static field is still null, then
 * returns that cached proxy.
 */
package hik.pm.sdk.hctypecsdk;

import com.sun.jna.Native;

public enum HCUSBCameraSDK {
    CLASS;

    private static HCUSBCameraSDKByJNA usbSdk = null;

    public static HCUSBCameraSDKByJNA getInstance() {
        if (usbSdk == null) {
            synchronized (HCUSBCameraSDKByJNA.class) {
                // JNA binds the library's exported functions to the HCUSBCameraSDKByJNA interface
                // methods.
                usbSdk = Native.loadLibrary("thermalmodule", HCUSBCameraSDKByJNA.class);
            }
        }
        return usbSdk;
    }
}
