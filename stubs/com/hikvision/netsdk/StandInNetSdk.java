// Stand-in: the Java side of the native network-SDK stand-in stubs/native/hcnetsdk (the library "hcnetsdk"
// that the code loads through JNA, com.dalsabex.hcnetlib.HCNetSDKJNAInstance). The C functions hand their
// arguments here and copy the answers back into the caller's buffers; the answers come from the stand-in
// device (StandInDevice, given by the setting netdevice.config) for the sessions that the Java SDK stand-in
// (HCNetSDK) opened at login; alarms come from the device through the message callback (StandInAlarm). Without the
// setting no device answers.
package com.hikvision.netsdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StandInNetSdk {

    private static final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> HCNetSDK.NET_DVR_NOERROR);

    private StandInNetSdk() {
    }

    static int fail(int error) {
        lastError.set(error);
        return -1;
    }

    static void ok() {
        lastError.set(HCNetSDK.NET_DVR_NOERROR);
    }

    /** NET_DVR_GetLastError: the error of this thread's last failing call. */
    public static int lastError() {
        return lastError.get();
    }

    /** NET_DVR_SetDVRMessageCallBack_V30: the message callback (address of a native function) and its user data. */
    public static boolean setMessageCallBack(long callback, long user) {
        StandInAlarm.setCallBack(callback, user);
        ok();
        return true;
    }

    /** NET_DVR_SetupAlarmChan_V41: arms the session's alarm channel; its handle, -1 on failure. */
    public static int setupAlarmChan(int userId) {
        StandInDevice device = session(userId);
        if (device == null) {
            return -1;
        }
        ok();
        return StandInAlarm.arm(device, userId);
    }

    /** NET_DVR_CloseAlarmChan_V30. */
    public static boolean closeAlarmChan(int handle) {
        if (!StandInAlarm.close(handle)) {
            fail(HCNetSDK.NET_DVR_PARAMETER_ERROR);
            return false;
        }
        ok();
        return true;
    }

    /** The device of a logged-in session, or null (error set) when the session is not open. */
    static StandInDevice session(int userId) {
        StandInDevice device = StandInDevice.get();
        if (device == null || !device.hasSession(userId)) {
            fail(HCNetSDK.NET_DVR_USERNOTEXIST);
            return null;
        }
        return device;
    }

    /** NET_DVR_STDXMLConfig: the reply text to the request line (and body) for the session; null on failure. */
    public static byte[] xmlConfig(int userId, byte[] requestUrl, byte[] body) {
        StandInDevice device = session(userId);
        if (device == null) {
            return null;
        }
        String request = new String(requestUrl, StandardCharsets.UTF_8).trim();
        String input = new String(body, StandardCharsets.UTF_8);
        String reply = StandInAlbum.of(device).isapi(request, input);
        if (reply == null) {
            reply = device.isapi(request, input);
        }
        if (reply == null) {
            fail(HCNetSDK.NET_DVR_NOSUPPORT);
            return null;
        }
        ok();
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    /** NET_DVR_GetPicture_V30: the bytes of the device's file (name in GBK), at most bufferSize; null on failure. */
    public static byte[] picture(int userId, byte[] name, int bufferSize) {
        StandInDevice device = session(userId);
        return device == null ? null : StandInAlbum.of(device).picture(new String(name, Charset.forName("GBK")), bufferSize);
    }

    /** NET_DVR_GetFileByName: a download handle of the device's file into the local file, -1 on failure. */
    public static int getFileByName(int userId, byte[] name, byte[] localPath) {
        StandInDevice device = session(userId);
        return device == null ? -1 : StandInAlbum.of(device).startDownload(
                new String(name, Charset.forName("GBK")), new String(localPath, StandardCharsets.UTF_8));
    }

    /** NET_DVR_PlayBackControl_V40 on a download handle. */
    public static boolean playBackControl(int handle, int controlCode) {
        return StandInAlbum.control(handle, controlCode);
    }

    /** NET_DVR_GetDownloadPos: percent done, 100 when complete, -1 on failure. */
    public static int downloadPos(int handle) {
        return StandInAlbum.position(handle);
    }

    /** NET_DVR_StopGetFile. */
    public static boolean stopGetFile(int handle) {
        return StandInAlbum.stop(handle);
    }

    /** NET_DVR_GetSTDConfig / NET_DVR_GetDVRConfig: the stored structure (outSize bytes); null on failure. */
    public static byte[] getConfig(int userId, int command, byte[] cond, int outSize) {
        StandInDevice device = session(userId);
        if (device == null) {
            return null;
        }
        ok();
        // Every command number is answered here from stored bytes, even one the device never had,
        // whereas the real SDK fails a Get for a command the device does not support.
        return StandInConfigs.get(device, command, cond, outSize);
    }

    /** NET_DVR_SetSTDConfig / NET_DVR_SetDVRConfig: the device keeps the structure. */
    public static boolean setConfig(int userId, int command, byte[] cond, byte[] value) {
        StandInDevice device = session(userId);
        if (device == null) {
            return false;
        }
        StandInConfigs.set(device, command, cond, value);
        ok();
        return true;
    }
}
