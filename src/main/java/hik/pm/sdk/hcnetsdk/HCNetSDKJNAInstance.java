/*
 * Loads the native hcnetsdk library through JNA when the static field is still null, then returns
 * that cached proxy.
 */
package hik.pm.sdk.hcnetsdk;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance {
    CLASS;

    private static HCNetSDKByJNA netSdk = null;

    /**
     * 获取netsdk单例
     */

    public static HCNetSDKByJNA getInstance() {
        if (netSdk == null) {
            synchronized (HCNetSDKByJNA.class) {
                // JNA binds the library's exported functions to the HCNetSDKByJNA interface
                // methods.
                netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
            }
        }
        return netSdk;
    }
}
