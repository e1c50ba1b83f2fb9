/*
 * Keeps process-wide SDK settings in static fields and returns one of two provider instances
 * according to sdkType, which starts as OPEN_SDK_TYPE.
 */
package app.sdk.config;

import android.app.Application;

public abstract class SdkProvider {

    private static OpenSdk openSdk;
    private static GlobalSdk globalSdk;
    private static SdkType sdkType = SdkType.OPEN_SDK_TYPE;
    private static Application application = null;
    private static String appId = null;
    private static String appSecret = null;
    private static String appKey = null;
    public static boolean debugEnabled = false;
    public static boolean logEnabled = false;
    public static boolean testMode = false;

    /**
     * Any type other than OPEN_SDK_TYPE, including GLOBAL_SDK_TYPE, selects globalSdk.
     */
    public static SdkProvider getCurrentSdk() {
        if (sdkType == SdkType.OPEN_SDK_TYPE) {
            return openSdk;
        }
        return globalSdk;
    }
}
