package com.jalnoza.jna;

import com.sun.jna.Native;

/**
 * Enum with one constant holds the lazily loaded native "JALNOZA" library; getInstance returns
 * null while loading fails.
 */
public enum JALNOZA {
    /** 单例创建方式*/
    CLASS;
    private static JALNOZAByJNA usbSdk = null;
    public static JALNOZAByJNA getInstance(){
        if (usbSdk == null){
            synchronized (JALNOZAByJNA.class){
                try{
                    // Not rechecked inside the lock, so concurrent first callers may each load.
                    usbSdk = (JALNOZAByJNA) Native.loadLibrary("JALNOZA", JALNOZAByJNA.class);
                }catch (Throwable t){
                    // Load failure leaves the instance null
                    String errInfo = "load jalnoza failed, err info:  " + t;
                }
            }
        }
        return usbSdk;
    }
}
