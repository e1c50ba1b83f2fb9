/*
 * Loads the mobileutility native library when the class is initialised and exposes its native
 * parsing and encryption methods through one lazily created instance.
 */
package com.dalsabex.mobileutility;

public class MobileUtility {

    static {
        System.loadLibrary("mobileutility");
    }

    private static MobileUtility instance;

    public native HeatImageInfo[] getHeatInfo(byte[] data, int length);
    public native FireDetectInfo[] getFireInfo(byte[] data , int length);
    public native String AES_CBC_Encrypt(String input , String key);

    /**
     * Synchronisation keeps concurrent first callers from creating two instances.
     */
    public static synchronized MobileUtility getInstance(){
        if (instance == null){
            instance = new MobileUtility();
        }
        return instance;
    }
}
