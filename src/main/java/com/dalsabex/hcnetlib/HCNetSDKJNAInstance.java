/*
 * Loads the native hcnetsdk library through JNA as an HCNetSDKByJNA proxy on first use and keeps
 * it in a static field for later calls.
 */
package com.dalsabex.hcnetlib;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance {
    CLASS;
   private static HCNetSDKByJNA netSdk = null;
    //单例模式的方法，作用就是调用这个方法返回一个唯一的实例
    public static HCNetSDKByJNA getInstance() {
        if (null == netSdk){
            synchronized (HCNetSDKByJNA.class){
                netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
            }
        }
        return netSdk;
    } // end for get instance.
}
