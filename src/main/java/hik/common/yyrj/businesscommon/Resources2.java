/*
 * Gives string resource ids from the generated R under shorter names.
 */
package hik.common.yyrj.businesscommon;

/**
 * String resources of the error toasts and the camera permission request.
 */
public final class Resources2 {
    /**
     * buttonText points at the camera permission request string.
     */
    public static final int buttonText = R.string.CameraPermissionRequestText;
    public static final int netSdkError = R.string.NetSdkError;
    public static final int requestTimeout = R.string.RequestTimeout;
    public static final int networkError = R.string.NetworkError;
    public static final int deviceOffline = R.string.DeviceOffline;
    public static final int settingTimeout = R.string.SettingTimeout;
}
