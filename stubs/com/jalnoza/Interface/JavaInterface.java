// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK entry point, with the members F2UsbModuleHelper calls. No module is reachable through
 * this stand-in: enumeration finds 0 devices, login returns -1, and every call on a device or an
 * upgrade handle fails, leaving its error code for USB_GetLastError. Error codes are this
 * stand-in's own: {@link #USB_ERROR_NOT_INIT}, {@link #USB_ERROR_NO_DEVICE}.
 */
public final class JavaInterface {
    /** A call was made before USB_Init or after USB_Cleanup. */
    public static final int USB_ERROR_NOT_INIT = 1;
    /** No module is attached, or the user id / handle names none. */
    public static final int USB_ERROR_NO_DEVICE = 2;

    /** Version word of this stand-in, shown by callers as 8 hex digits. */
    private static final int SDK_VERSION = 0x01000000;

    private static final JavaInterface INSTANCE = new JavaInterface();

    /** Stream callbacks by user id. */
    public final Map<Integer, FStreamCallBack> m_fnStreamCallBack = new HashMap<>();

    private boolean inited;
    private int lastError;

    private JavaInterface() {
    }

    public static JavaInterface getInstance() {
        return INSTANCE;
    }

    public synchronized boolean USB_Init() {
        inited = true;
        return true;
    }

    public synchronized boolean USB_Cleanup() {
        inited = false;
        m_fnStreamCallBack.clear();
        return true;
    }

    public synchronized int USB_GetLastError() {
        return lastError;
    }

    public int USB_GetSDKVersion() {
        return SDK_VERSION;
    }

    public synchronized boolean USB_SetLogToFile(int logLevel, String logDir, int autoDel) {
        return true;
    }

    public synchronized int USB_GetDeviceCount(Context context) {
        if (!inited) {
            lastError = USB_ERROR_NOT_INIT;
            return -1;
        }
        return 0;
    }

    /** Fills the first deviceCount entries; with no module attached there is nothing to fill. */
    public synchronized boolean USB_EnumDevices(int deviceCount, USB_DEVICE_INFO[] deviceInfo) {
        if (!inited) return fail(USB_ERROR_NOT_INIT);
        return deviceCount == 0 || fail(USB_ERROR_NO_DEVICE);
    }

    /** Returns the user id, or -1. */
    public synchronized int USB_Login(USB_USER_LOGIN_INFO loginInfo, USB_DEVICE_REG_RES regRes) {
        fail(inited ? USB_ERROR_NO_DEVICE : USB_ERROR_NOT_INIT);
        return -1;
    }

    public synchronized boolean USB_Logout(int userId) {
        m_fnStreamCallBack.remove(userId);
        return device();
    }

    /** Returns the stream handle, or -1. */
    public synchronized int USB_StartStreamCallback(int userId, USB_STREAM_CALLBACK_PARAM param) {
        device();
        return -1;
    }

    public synchronized boolean USB_StopChannel(int userId, int channel) {
        return device();
    }

    /** Returns the upgrade handle, or -1. */
    public synchronized int USB_Upgrade(int userId, USB_UPGRADE_INFO upgradeInfo) {
        device();
        return -1;
    }

    public synchronized boolean USB_GetUpgradeState(int upgradeHandle, USB_UPGRADE_STATE_INFO state) {
        return device();
    }

    public synchronized boolean USB_CloseUpgradeHandle(int upgradeHandle) {
        return device();
    }

    public synchronized boolean USB_GetImageBrightNess(int userId, USB_IMAGE_BRIGHTNESS param) {
        return device();
    }

    public synchronized boolean USB_SetImageBrightNess(int userId, USB_IMAGE_BRIGHTNESS param) {
        return device();
    }

    public synchronized boolean USB_GetImageContrast(int userId, USB_IMAGE_CONTRAST param) {
        return device();
    }

    public synchronized boolean USB_SetImageContrast(int userId, USB_IMAGE_CONTRAST param) {
        return device();
    }

    public synchronized boolean USB_GetImageEnhancement(int userId, USB_IMAGE_ENHANCEMENT param) {
        return device();
    }

    public synchronized boolean USB_SetImageEnhancement(int userId, USB_IMAGE_ENHANCEMENT param) {
        return device();
    }

    public synchronized boolean USB_GetImageVideoAdjust(int userId, USB_IMAGE_VIDEO_ADJUST param) {
        return device();
    }

    public synchronized boolean USB_SetImageVideoAdjust(int userId, USB_IMAGE_VIDEO_ADJUST param) {
        return device();
    }

    public synchronized boolean USB_SetImageManualCorrect(int userId) {
        return device();
    }

    public synchronized boolean USB_GetP2pParam(int userId, USB_P2P_PARAM param) {
        return device();
    }

    public synchronized boolean USB_SetP2pParam(int userId, USB_P2P_PARAM param) {
        return device();
    }

    public synchronized boolean USB_GetThermalStreamParam(int userId, USB_THERMAL_STREAM_PARAM param) {
        return device();
    }

    public synchronized boolean USB_SetThermalStreamParam(int userId, USB_THERMAL_STREAM_PARAM param) {
        return device();
    }

    public synchronized boolean USB_GetThermometryBasicParam(int userId, USB_THERMOMETRY_BASIC_PARAM param) {
        return device();
    }

    public synchronized boolean USB_SetThermometryBasicParam(int userId, USB_THERMOMETRY_BASIC_PARAM param) {
        return device();
    }

    public synchronized boolean USB_GetThermometryMode(int userId, USB_THERMOMETRY_MODE param) {
        return device();
    }

    public synchronized boolean USB_SetThermometryMode(int userId, USB_THERMOMETRY_MODE param) {
        return device();
    }

    public synchronized boolean USB_GetThermometryRegions(int userId, USB_THERMOMETRY_REGIONS param) {
        return device();
    }

    public synchronized boolean USB_SetThermometryRegions(int userId, USB_THERMOMETRY_REGIONS param) {
        return device();
    }

    public synchronized boolean USB_GetThermometryExpertRegions(int userId, USB_THERMOMETRY_EXPERT_REGIONS param) {
        return device();
    }

    public synchronized boolean USB_SetThermometryExpertRegions(int userId, USB_THERMOMETRY_EXPERT_REGIONS param) {
        return device();
    }

    public synchronized boolean USB_GetThermometryCalibrationFile(int userId, USB_THERMOMETRY_CALIBRATION_FILE param) {
        return device();
    }

    public synchronized boolean USB_GetJpegpicWithAppendData(int userId, USB_JPEGPIC_WITH_APPENDDATA param) {
        return device();
    }

    public synchronized boolean USB_GetROITemperatureSearch(int userId, USB_ROI_MAX_TEMPERATURE_SEARCH search,
            USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT result) {
        return device();
    }

    public synchronized boolean USB_GetSysTemDeviceInfo(int userId, USB_SYSTEM_DEVICE_INFO param) {
        return device();
    }

    public synchronized boolean USB_GetSystemHardwareServer(int userId, USB_SYSTEM_HARDWARE_SERVER param) {
        return device();
    }

    public synchronized boolean USB_SetSystemLocalTime(int userId, USB_SYSTEM_LOCALTIME param) {
        return device();
    }

    public synchronized boolean USB_SetSystemReboot(int userId) {
        return device();
    }

    public synchronized boolean USB_SetSystemReset(int userId) {
        return device();
    }

    public synchronized boolean USB_SetVideoParam(int userId, USB_VIDEO_PARAM param) {
        return device();
    }

    /** A call on a user id or handle: none exists, as no login succeeds without a module. */
    private boolean device() {
        return fail(inited ? USB_ERROR_NO_DEVICE : USB_ERROR_NOT_INIT);
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
