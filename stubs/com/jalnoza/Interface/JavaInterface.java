// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK entry point, with the members F2UsbModuleHelper calls, standing in for one thermal module
 * on the phone's USB. The module is an attached USB device of the vendor 11231 (Android's
 * UsbManager, with permission granted) whose identity and scene come from a setting: the system
 * property {@value #CONFIG_PROPERTY} names a properties file with
 * serialNumber, firmwareVersion, hardwareVersion, deviceType, deviceId, moduleId (the module's
 * identity), sceneMin and sceneMax (the coldest and hottest temperature in view, degrees Celsius),
 * fps, and the first values of palette, emissivity (hundredths), distance (cm) and
 * temperatureRange. Without the setting no module answers: login fails.
 *
 * Get calls read back what the matching Set calls stored; a reset brings back the first values.
 * Frames carry their temperatures in degrees Celsius, tagged with the unit last set (callers convert
 * by the tag, as ThermalInfoBuilder does). USB_Upgrade reads the named package file
 * block by block on its own thread, its progress read by USB_GetUpgradeState. A started stream pushes frames of
 * {@value #FRAME_SIZE} bytes to the registered callback from its own thread, until the channel is
 * stopped, the user logs out or the device leaves the USB: a header laid out as the module sends it
 * (header size, stream and raw data descriptions, the frame's minimum, maximum and average
 * temperature and the thermometry mode) followed by the 8-bit raw picture of the
 * {@value #WIDTH}x{@value #HEIGHT} temperature field (a gradient from sceneMin to sceneMax).
 * Error codes are this stand-in's own: {@link #USB_ERROR_NOT_INIT}, {@link #USB_ERROR_NO_DEVICE}.
 */
public final class JavaInterface {
    /** A call was made before USB_Init or after USB_Cleanup. */
    public static final int USB_ERROR_NOT_INIT = 1;
    /** No module is attached, or the user id / handle names none. */
    public static final int USB_ERROR_NO_DEVICE = 2;

    /** The system property naming the module's properties file. */
    public static final String CONFIG_PROPERTY = "thermal.usbmodule.config";

    private static final int VENDOR_ID = 11231;
    static final int WIDTH = 192;
    static final int HEIGHT = 256;
    static final int FRAME_SIZE = 102944;
    // Header layout of a stream frame (little-endian).
    private static final int HEADER_SIZE = 4688;
    private static final int MAGIC = 0x46524948;
    private static final int OFF_HEADER_SIZE = 4, OFF_STREAM_TYPE = 8, OFF_STREAM_LEN = 12, OFF_IFR_YUV = 16;
    private static final int OFF_TM_SCALE = 24, OFF_TM_OFFSET = 28, OFF_FREEZE = 32;
    private static final int OFF_RT_TYPE = 36, OFF_RT_FRAME = 40, OFF_RT_STAMP = 44, OFF_RT_WIDTH = 64,
            OFF_RT_HEIGHT = 68, OFF_RT_LEN = 72, OFF_RT_FPS = 76;
    private static final int OFF_YUV_LEN = 96;
    private static final int OFF_TEMP_UNIT = 120, OFF_DISTANCE = 128, OFF_EMISSION = 136,
            OFF_MIN = 144, OFF_MAX = 148, OFF_AVG = 152, OFF_TEMP_MODE = 180;

    /** Version word of this stand-in, shown by callers as 8 hex digits. */
    private static final int SDK_VERSION = 0x01000000;

    private static final JavaInterface INSTANCE = new JavaInterface();

    /** Stream callbacks by user id. */
    public final Map<Integer, FStreamCallBack> m_fnStreamCallBack = new HashMap<>();

    private boolean inited;
    private int lastError;
    private Context context;
    private final List<UsbDevice> enumerated = new ArrayList<>();
    private Properties config;
    private String configPath;
    private UsbDevice loggedIn;
    private int userId = -1;
    private int nextHandle = 1;
    private Stream stream;
    private Upgrade upgrade;

    // What the module holds, read back by the Get calls.
    private final USB_IMAGE_ENHANCEMENT enhancement = new USB_IMAGE_ENHANCEMENT();
    private final USB_THERMOMETRY_BASIC_PARAM basic = new USB_THERMOMETRY_BASIC_PARAM();
    private final USB_THERMOMETRY_MODE mode = new USB_THERMOMETRY_MODE();
    private final USB_THERMOMETRY_EXPERT_REGIONS expertRegions = new USB_THERMOMETRY_EXPERT_REGIONS();
    private final USB_THERMOMETRY_REGIONS regions = new USB_THERMOMETRY_REGIONS();
    private final USB_IMAGE_VIDEO_ADJUST videoAdjust = new USB_IMAGE_VIDEO_ADJUST();
    private final USB_IMAGE_BRIGHTNESS brightness = new USB_IMAGE_BRIGHTNESS();
    private final USB_IMAGE_CONTRAST contrast = new USB_IMAGE_CONTRAST();
    private final USB_P2P_PARAM p2p = new USB_P2P_PARAM();
    private final USB_THERMAL_STREAM_PARAM streamParam = new USB_THERMAL_STREAM_PARAM();
    private final USB_VIDEO_PARAM videoParam = new USB_VIDEO_PARAM();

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
        stopStream();
        inited = false;
        loggedIn = null;
        userId = -1;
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

    /** The attached devices of the module's vendor that the app may use. */
    public synchronized int USB_GetDeviceCount(Context context) {
        if (!inited) {
            lastError = USB_ERROR_NOT_INIT;
            return -1;
        }
        this.context = context.getApplicationContext();
        enumerated.clear();
        UsbManager usbManager = usbManager();
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (device.getVendorId() == VENDOR_ID && usbManager.hasPermission(device)) {
                    enumerated.add(device);
                }
            }
        }
        if (enumerated.isEmpty()) lastError = USB_ERROR_NO_DEVICE;
        return enumerated.size();
    }

    /** Fills the first deviceCount entries from the devices counted by USB_GetDeviceCount. */
    public synchronized boolean USB_EnumDevices(int deviceCount, USB_DEVICE_INFO[] deviceInfo) {
        if (!inited) return fail(USB_ERROR_NOT_INIT);
        if (deviceCount > enumerated.size() || deviceCount > deviceInfo.length) return fail(USB_ERROR_NO_DEVICE);
        UsbManager usbManager = usbManager();
        for (int i = 0; i < deviceCount; i++) {
            UsbDevice device = enumerated.get(i);
            USB_DEVICE_INFO info = deviceInfo[i];
            info.dwIndex = i;
            info.dwVID = device.getVendorId();
            info.dwPID = device.getProductId();
            info.szDeviceName = device.getDeviceName();
            info.szManufacturer = String.valueOf(device.getManufacturerName());
            Properties properties = loadConfig();
            info.szSerialNumber = properties == null ? "" : properties.getProperty("serialNumber", "");
            UsbDeviceConnection connection = usbManager == null ? null : usbManager.openDevice(device);
            info.dwFd = connection == null ? -1 : connection.getFileDescriptor();
        }
        return true;
    }

    /** Returns the user id, or -1: the device must still be attached and the module configured. */
    public synchronized int USB_Login(USB_USER_LOGIN_INFO loginInfo, USB_DEVICE_REG_RES regRes) {
        if (!inited) {
            fail(USB_ERROR_NOT_INIT);
            return -1;
        }
        UsbDevice device = loginInfo.dwDevIndex >= 0 && loginInfo.dwDevIndex < enumerated.size()
                ? enumerated.get(loginInfo.dwDevIndex) : null;
        Properties properties = loadConfig();
        if (device == null || device.getVendorId() != loginInfo.dwVID || device.getProductId() != loginInfo.dwPID
                || !attached(device) || properties == null) {
            fail(USB_ERROR_NO_DEVICE);
            return -1;
        }
        if (config != properties) {
            config = properties;
            configPath = System.getProperty(CONFIG_PROPERTY);
            firstValues();
        }
        loggedIn = device;
        userId = nextHandle++;
        return userId;
    }

    public synchronized boolean USB_Logout(int userId) {
        m_fnStreamCallBack.remove(userId);
        if (!device(userId)) return false;
        stopStream();
        loggedIn = null;
        this.userId = -1;
        return true;
    }

    /** Starts pushing frames to the param's callback; returns the stream handle, or -1. */
    public synchronized int USB_StartStreamCallback(int userId, USB_STREAM_CALLBACK_PARAM param) {
        if (!device(userId)) return -1;
        FStreamCallBack callback = param == null ? null : param.fnStreamCallBack;
        if (callback == null) callback = m_fnStreamCallBack.get(userId);
        if (callback == null) {
            fail(USB_ERROR_NO_DEVICE);
            return -1;
        }
        m_fnStreamCallBack.put(userId, callback);
        stopStream();
        stream = new Stream(nextHandle++, callback, Math.max(1, intSetting("fps", 25)));
        stream.start();
        return stream.handle;
    }

    public synchronized boolean USB_StopChannel(int userId, int channel) {
        if (!device(userId)) return false;
        if (stream == null || stream.handle != channel) return fail(USB_ERROR_NO_DEVICE);
        stopStream();
        return true;
    }

    /**
     * Starts sending the package file to the module; returns the upgrade handle, or -1 when the
     * file cannot be read. The transfer reads the file in blocks on its own thread: state 2 with
     * the share read so far in percent, then 1 (done) at 100, or 4 (failed) for an empty package.
     */
    public synchronized int USB_Upgrade(int userId, USB_UPGRADE_INFO upgradeInfo) {
        if (!device(userId)) return -1;
        java.io.File file = new java.io.File(upgradeInfo.szFileName);
        if (!file.isFile() || !file.canRead()) {
            fail(USB_ERROR_NO_DEVICE);
            return -1;
        }
        upgrade = new Upgrade(nextHandle++, file);
        upgrade.start();
        return upgrade.handle;
    }

    public synchronized boolean USB_GetUpgradeState(int upgradeHandle, USB_UPGRADE_STATE_INFO state) {
        if (upgrade == null || upgrade.handle != upgradeHandle) return fail(USB_ERROR_NO_DEVICE);
        state.byState = (byte) upgrade.state;
        state.byProgress = (byte) upgrade.progress;
        return true;
    }

    public synchronized boolean USB_CloseUpgradeHandle(int upgradeHandle) {
        if (upgrade == null || upgrade.handle != upgradeHandle) return fail(USB_ERROR_NO_DEVICE);
        upgrade.interrupt();
        upgrade = null;
        return true;
    }

    /** The thread of one firmware transfer. */
    private final class Upgrade extends Thread {
        final int handle;
        final java.io.File file;
        volatile int state = 2;
        volatile int progress;

        Upgrade(int handle, java.io.File file) {
            super("usb-module-upgrade-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.file = file;
        }

        @Override
        public void run() {
            long size = file.length();
            if (size == 0) {
                state = 4;
                return;
            }
            long sent = 0;
            byte[] block = new byte[Math.max(1, (int) Math.min(64 * 1024, size / 10 + 1))];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(block)) > 0) {
                    sent += n;
                    progress = (int) (sent * 100 / size);
                    Thread.sleep(100);
                }
            } catch (IOException e) {
                state = 4;
                return;
            } catch (InterruptedException e) {
                return;
            }
            state = 1;
        }
    }

    public synchronized boolean USB_GetImageBrightNess(int userId, USB_IMAGE_BRIGHTNESS param) {
        return device(userId) && copy(brightness, param);
    }

    public synchronized boolean USB_SetImageBrightNess(int userId, USB_IMAGE_BRIGHTNESS param) {
        return device(userId) && copy(param, brightness);
    }

    public synchronized boolean USB_GetImageContrast(int userId, USB_IMAGE_CONTRAST param) {
        return device(userId) && copy(contrast, param);
    }

    public synchronized boolean USB_SetImageContrast(int userId, USB_IMAGE_CONTRAST param) {
        return device(userId) && copy(param, contrast);
    }

    public synchronized boolean USB_GetImageEnhancement(int userId, USB_IMAGE_ENHANCEMENT param) {
        return device(userId) && copy(enhancement, param);
    }

    public synchronized boolean USB_SetImageEnhancement(int userId, USB_IMAGE_ENHANCEMENT param) {
        return device(userId) && copy(param, enhancement);
    }

    public synchronized boolean USB_GetImageVideoAdjust(int userId, USB_IMAGE_VIDEO_ADJUST param) {
        return device(userId) && copy(videoAdjust, param);
    }

    public synchronized boolean USB_SetImageVideoAdjust(int userId, USB_IMAGE_VIDEO_ADJUST param) {
        return device(userId) && copy(param, videoAdjust);
    }

    public synchronized boolean USB_SetImageManualCorrect(int userId) {
        return device(userId);
    }

    public synchronized boolean USB_GetP2pParam(int userId, USB_P2P_PARAM param) {
        return device(userId) && copy(p2p, param);
    }

    public synchronized boolean USB_SetP2pParam(int userId, USB_P2P_PARAM param) {
        return device(userId) && copy(param, p2p);
    }

    public synchronized boolean USB_GetThermalStreamParam(int userId, USB_THERMAL_STREAM_PARAM param) {
        return device(userId) && copy(streamParam, param);
    }

    public synchronized boolean USB_SetThermalStreamParam(int userId, USB_THERMAL_STREAM_PARAM param) {
        return device(userId) && copy(param, streamParam);
    }

    public synchronized boolean USB_GetThermometryBasicParam(int userId, USB_THERMOMETRY_BASIC_PARAM param) {
        return device(userId) && copy(basic, param);
    }

    public synchronized boolean USB_SetThermometryBasicParam(int userId, USB_THERMOMETRY_BASIC_PARAM param) {
        return device(userId) && copy(param, basic);
    }

    public synchronized boolean USB_GetThermometryMode(int userId, USB_THERMOMETRY_MODE param) {
        return device(userId) && copy(mode, param);
    }

    public synchronized boolean USB_SetThermometryMode(int userId, USB_THERMOMETRY_MODE param) {
        return device(userId) && copy(param, mode);
    }

    public synchronized boolean USB_GetThermometryRegions(int userId, USB_THERMOMETRY_REGIONS param) {
        return device(userId) && copy(regions, param);
    }

    public synchronized boolean USB_SetThermometryRegions(int userId, USB_THERMOMETRY_REGIONS param) {
        return device(userId) && copy(param, regions);
    }

    public synchronized boolean USB_GetThermometryExpertRegions(int userId, USB_THERMOMETRY_EXPERT_REGIONS param) {
        return device(userId) && copy(expertRegions, param);
    }

    public synchronized boolean USB_SetThermometryExpertRegions(int userId, USB_THERMOMETRY_EXPERT_REGIONS param) {
        return device(userId) && copy(param, expertRegions);
    }

    /** The module keeps no calibration file that it could hand out. */
    public synchronized boolean USB_GetThermometryCalibrationFile(int userId, USB_THERMOMETRY_CALIBRATION_FILE param) {
        return device(userId) && fail(USB_ERROR_NO_DEVICE);
    }

    /** Pictures come from the stream; this module takes no JPEG snapshot of its own. */
    public synchronized boolean USB_GetJpegpicWithAppendData(int userId, USB_JPEGPIC_WITH_APPENDDATA param) {
        return device(userId) && fail(USB_ERROR_NO_DEVICE);
    }

    public synchronized boolean USB_GetROITemperatureSearch(int userId, USB_ROI_MAX_TEMPERATURE_SEARCH search,
            USB_ROI_MAX_TEMPERATURE_SEARCH_RESULT result) {
        return device(userId) && fail(USB_ERROR_NO_DEVICE);
    }

    public synchronized boolean USB_GetSysTemDeviceInfo(int userId, USB_SYSTEM_DEVICE_INFO param) {
        if (!device(userId)) return false;
        param.bySerialNumber = config.getProperty("serialNumber", "");
        param.byFirmwareVersion = config.getProperty("firmwareVersion", "");
        param.byHardwareVersion = config.getProperty("hardwareVersion", "");
        param.byDeviceType = config.getProperty("deviceType", "");
        param.byDeviceID = config.getProperty("deviceId", "");
        param.byModuleID = config.getProperty("moduleId", "");
        param.byEncoderVersion = config.getProperty("encoderVersion", "");
        param.byProtocolVersion = config.getProperty("protocolVersion", "");
        param.bySecondHardwareVersion = config.getProperty("secondHardwareVersion", "");
        return true;
    }

    public synchronized boolean USB_GetSystemHardwareServer(int userId, USB_SYSTEM_HARDWARE_SERVER param) {
        if (!device(userId)) return false;
        param.byDeviceInitialStatus = 1;
        param.byDeviceWorkingStatus = (byte) (stream != null ? 1 : 0);
        return true;
    }

    public synchronized boolean USB_SetSystemLocalTime(int userId, USB_SYSTEM_LOCALTIME param) {
        return device(userId);
    }

    /** Rebooting ends the stream; the session stays. */
    public synchronized boolean USB_SetSystemReboot(int userId) {
        if (!device(userId)) return false;
        stopStream();
        return true;
    }

    /** Resetting ends the stream and brings back the first values of the setting. */
    public synchronized boolean USB_SetSystemReset(int userId) {
        if (!device(userId)) return false;
        stopStream();
        for (Object held : new Object[] {enhancement, basic, mode, expertRegions, regions, videoAdjust,
                brightness, contrast, p2p, streamParam, videoParam}) {
            try {
                copy(held.getClass().getDeclaredConstructor().newInstance(), held);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        firstValues();
        return true;
    }

    /** The values the module starts with, from the setting. */
    private void firstValues() {
        enhancement.byPaletteMode = (byte) intSetting("palette", 1);
        basic.dwEmissivity = intSetting("emissivity", 95);
        basic.dwDistance = intSetting("distance", 100);
        basic.byTemperatureRange = (byte) intSetting("temperatureRange", 1);
        basic.byTemperatureUnit = 1;
        basic.byEnabled = 1;
    }

    public synchronized boolean USB_SetVideoParam(int userId, USB_VIDEO_PARAM param) {
        return device(userId) && copy(param, videoParam);
    }

    /** A call on a user id: it must be the logged-in one, and the device still on the USB. */
    private boolean device(int userId) {
        if (!inited) return fail(USB_ERROR_NOT_INIT);
        if (loggedIn == null || userId != this.userId || !attached(loggedIn)) return fail(USB_ERROR_NO_DEVICE);
        return true;
    }

    private boolean attached(UsbDevice device) {
        UsbManager usbManager = usbManager();
        if (usbManager == null) return false;
        for (UsbDevice d : usbManager.getDeviceList().values()) {
            if (d.getDeviceName().equals(device.getDeviceName())) return true;
        }
        return false;
    }

    private UsbManager usbManager() {
        return context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    private Properties loadConfig() {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null) return null;
        if (config != null && path.equals(configPath)) return config;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties;
    }

    private int intSetting(String key, int fallback) {
        String value = config == null ? null : config.getProperty(key);
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private float floatSetting(String key, float fallback) {
        String value = config == null ? null : config.getProperty(key);
        if (value == null) return fallback;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void stopStream() {
        if (stream != null) {
            stream.running = false;
            stream = null;
        }
    }

    /** Builds one frame of the stream from the scene and the module's current settings. */
    private synchronized USB_FRAME_INFO nextFrame(Stream owner, int frameNumber) {
        if (stream != owner || loggedIn == null || !attached(loggedIn)) return null;
        float sceneMin = floatSetting("sceneMin", 20f);
        float sceneMax = floatSetting("sceneMax", 40f);
        float span = Math.max(0f, sceneMax - sceneMin);
        int rawLen = 4 + WIDTH * HEIGHT;
        ByteBuffer b = ByteBuffer.allocate(FRAME_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                float t = sceneMin + span * (x + y) / (WIDTH + HEIGHT - 2);
                int level = span == 0f ? 0 : Math.round((t - sceneMin) * 255f / span);
                b.put(HEADER_SIZE + 4 + y * WIDTH + x, (byte) level);
                sum += t;
                min = Math.min(min, t);
                max = Math.max(max, t);
            }
        }
        b.putInt(0, MAGIC);
        b.putInt(OFF_HEADER_SIZE, HEADER_SIZE);
        b.putInt(OFF_STREAM_TYPE, 0x67);
        b.putInt(OFF_STREAM_LEN, FRAME_SIZE - HEADER_SIZE);
        b.putInt(OFF_IFR_YUV, 0);
        b.putInt(OFF_TM_SCALE, Math.round(span * 100f / 255f));
        b.putInt(OFF_TM_OFFSET, Math.round(sceneMin * 100f));
        b.putInt(OFF_FREEZE, 0);
        b.putInt(OFF_RT_TYPE, 1);
        b.putInt(OFF_RT_FRAME, frameNumber);
        b.putInt(OFF_RT_STAMP, (int) (System.currentTimeMillis() / 1000));
        b.putInt(OFF_RT_WIDTH, WIDTH);
        b.putInt(OFF_RT_HEIGHT, HEIGHT);
        b.putInt(OFF_RT_LEN, rawLen);
        b.putInt(OFF_RT_FPS, owner.fps);
        b.putInt(OFF_YUV_LEN, FRAME_SIZE - HEADER_SIZE - rawLen);
        b.putInt(OFF_TEMP_UNIT, basic.byTemperatureUnit);
        b.putFloat(OFF_DISTANCE, basic.dwDistance / 100f);
        b.putFloat(OFF_EMISSION, basic.dwEmissivity / 100f);
        // Temperatures in Celsius; the unit tag above (1 C, 2 F, 3 K) says how they are shown.
        b.putFloat(OFF_MIN, min);
        b.putFloat(OFF_MAX, max);
        b.putFloat(OFF_AVG, (float) (sum / (WIDTH * HEIGHT)));
        b.putInt(OFF_TEMP_MODE, mode.byThermometryMode);
        USB_FRAME_INFO frame = new USB_FRAME_INFO();
        frame.pBuf = b.array();
        frame.dwBufSize = FRAME_SIZE;
        return frame;
    }

    /** The thread of one started stream. */
    private final class Stream extends Thread {
        final int handle;
        final FStreamCallBack callback;
        final int fps;
        volatile boolean running = true;

        Stream(int handle, FStreamCallBack callback, int fps) {
            super("usb-module-stream-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.callback = callback;
            this.fps = fps;
        }

        @Override
        public void run() {
            int frameNumber = 0;
            while (running) {
                USB_FRAME_INFO frame = nextFrame(this, frameNumber++);
                if (frame == null) return;
                callback.invoke(handle, frame);
                try {
                    Thread.sleep(1000L / fps);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Copies the public fields of one structure into another of the same class, nested ones too. */
    private static boolean copy(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(from);
                if (field.getType().isArray()) {
                    Object target = field.get(to);
                    for (int i = 0; i < Array.getLength(value); i++) {
                        Object element = Array.get(value, i);
                        if (element == null || field.getType().getComponentType().isPrimitive()
                                || element instanceof String) {
                            Array.set(target, i, element);
                        } else {
                            Object copyElement = Array.get(target, i);
                            if (copyElement == null) {
                                copyElement = element.getClass().getDeclaredConstructor().newInstance();
                                Array.set(target, i, copyElement);
                            }
                            copy(element, copyElement);
                        }
                    }
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(to, value);
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
