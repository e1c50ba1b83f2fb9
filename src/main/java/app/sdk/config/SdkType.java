/*
 * Two SDK kinds, each carrying a fixed integer code, 0 or 1.
 */
package app.sdk.config;

public enum SdkType {

    OPEN_SDK_TYPE(0),

    GLOBAL_SDK_TYPE(1);

    private int code;


    SdkType(int code) {
        this.code = code;
    }
}
