// Stand-in for the vendor network device SDK (HCNetSDK, Java side, com.hikvision.netsdk); no registry serves it.
// It speaks to the one device that StandInDevice plays (given by a setting): login checks its user and password,
// activation sets its password, device config and ability requests are answered from that setting. Any other
// address cannot be connected. A firmware upgrade sends the package file to the device (StandInUpgrade). Voice talk
// is the device's (StandInTalk). Play calls still fail: no such handle is ever opened.
// As with the real SDK, a failing call returns false or -1 and leaves the reason for NET_DVR_GetLastError().
package com.hikvision.netsdk;

public class HCNetSDK {

    /** Command of NET_DVR_GetDVRConfig that reads a NET_DVR_DEVICECFG_V40. */
    public static final int NET_DVR_GET_DEVICECFG_V40 = 1100;

    /** Error codes this stand-in reports. */
    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_PASSWORD_ERROR = 1;
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_NOSUPPORT = 23;
    public static final int NET_DVR_BUFFER_TOO_SMALL = 43;
    public static final int NET_DVR_USERNOTEXIST = 47;
    public static final int NET_DVR_ERROR_DEVICE_NOT_ACTIVATED = 250;

    /** Version of this stand-in, in the SDK's form: major in the high word, minor in the low word. */
    private static final int SDK_VERSION = 0x00010000;
    private static final int SDK_BUILD_VERSION = 0;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> NET_DVR_NOERROR);
    private volatile ExceptionCallBack exceptionCallBack;

    private HCNetSDK() {
    }

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private int failHandle(int error) {
        lastError.set(error);
        return -1;
    }

    private void ok() {
        lastError.set(NET_DVR_NOERROR);
    }

    public int NET_DVR_GetLastError() {
        return lastError.get();
    }

    public int NET_DVR_GetSDKVersion() {
        return SDK_VERSION;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        return SDK_BUILD_VERSION;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        // The callback is only stored and never invoked here, while the SDK calls it on events
        // such as a dropped connection.
        exceptionCallBack = callBack;
        ok();
        return true;
    }

    // ---- login / device ----

    public int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
                                 NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
        if (sDVRIP == null || sUserName == null || sPassword == null || lpDeviceInfo == null) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        StandInDevice device = StandInDevice.get();
        if (device == null || !device.answers(sDVRIP, wDVRPort)) {
            return failHandle(NET_DVR_NETWORK_FAIL_CONNECT);
        }
        int error = device.checkLogin(sUserName, sPassword);
        if (error != NET_DVR_NOERROR) {
            return failHandle(error);
        }
        // Only the serial number, start channel and channel count are filled in; the SDK fills the
        // rest of the device info as well.
        StandInDevice.copy(device.serial, lpDeviceInfo.sSerialNumber);
        lpDeviceInfo.byStartChan = (byte) device.startChannel;
        lpDeviceInfo.byChanNum = (byte) device.channels;
        ok();
        return device.openSession(sUserName);
    }

    /** The played device when lUserID is one of its open sessions, else null with NET_DVR_USERNOTEXIST. */
    private StandInDevice session(int lUserID) {
        StandInDevice device = StandInDevice.get();
        if (device == null || !device.hasSession(lUserID)) {
            lastError.set(NET_DVR_USERNOTEXIST);
            return null;
        }
        return device;
    }

    public boolean NET_DVR_Logout_V30(int lUserID) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return false;
        }
        device.closeSession(lUserID);
        ok();
        return true;
    }

    public boolean NET_DVR_ActivateDevice(String sDVRIP, int wDVRPort, NET_DVR_ACTIVATECFG lpActivateCfg) {
        if (sDVRIP == null || lpActivateCfg == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        StandInDevice device = StandInDevice.get();
        if (device == null || !device.answers(sDVRIP, wDVRPort)) {
            return fail(NET_DVR_NETWORK_FAIL_CONNECT);
        }
        int len = 0;
        while (len < lpActivateCfg.sPassword.length && lpActivateCfg.sPassword[len] != 0) {
            len++;
        }
        // An already activated device refuses a second first password.
        if (!device.activate(new String(lpActivateCfg.sPassword, 0, len, java.nio.charset.StandardCharsets.UTF_8))) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return true;
    }

    public boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, NET_DVR_CONFIG lpOutBuffer) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return false;
        }
        // Only NET_DVR_GET_DEVICECFG_V40 is answered, and lChannel is ignored; every other command
        // fails with NET_DVR_PARAMETER_ERROR, while the SDK serves many configuration commands.
        if (dwCommand != NET_DVR_GET_DEVICECFG_V40 || !(lpOutBuffer instanceof NET_DVR_DEVICECFG_V40)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        NET_DVR_DEVICECFG_V40 cfg = (NET_DVR_DEVICECFG_V40) lpOutBuffer;
        StandInDevice.copy(device.serial, cfg.sSerialNumber);
        StandInDevice.copy(device.model, cfg.byDevTypeName);
        cfg.dwSoftwareVersion = device.packedVersion();
        cfg.dwSoftwareBuildDate = device.packedBuild();
        ok();
        return true;
    }

    /** Writes the ability XML of the given type, NUL-terminated, into pOutBuf. */
    public boolean NET_DVR_GetDeviceAbility(int lUserID, int dwAbilityType, byte[] pInBuf, int dwInLength,
                                            byte[] pOutBuf, int dwOutLength) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return false;
        }
        if (pOutBuf == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        String xml = device.ability(dwAbilityType);
        if (xml == null) {
            return fail(NET_DVR_NOSUPPORT);
        }
        byte[] reply = xml.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (reply.length + 1 > Math.min(dwOutLength, pOutBuf.length)) {
            return fail(NET_DVR_BUFFER_TOO_SMALL);
        }
        System.arraycopy(reply, 0, pOutBuf, 0, reply.length);
        pOutBuf[reply.length] = 0;
        ok();
        return true;
    }

    public boolean NET_DVR_RebootDVR(int lUserID) {
        // Fails with NET_DVR_USERNOTEXIST for every user ID, open sessions included, whereas in
        // the SDK this call reboots the logged-in device.
        return fail(NET_DVR_USERNOTEXIST);
    }

    // ---- live view ----

    /** Streams the device's scene (StandInRealPlay) to fRealDataCallBack for a channel of an open session. */
    public int NET_DVR_RealPlay_V30(int lUserID, NET_DVR_CLIENTINFO lpClientInfo, RealPlayCallBack fRealDataCallBack,
                                    boolean bBlocked) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return -1;
        }
        if (lpClientInfo == null || fRealDataCallBack == null || lpClientInfo.lChannel < device.startChannel
                || lpClientInfo.lChannel >= device.startChannel + device.channels) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        // bBlocked is ignored here; in the SDK it chooses a blocking or non-blocking stream
        // connection.
        ok();
        return StandInRealPlay.start(device, fRealDataCallBack);
    }

    public int NET_DVR_ZeroStartPlay(int lUserID, NET_DVR_CLIENTINFO lpClientInfo, RealPlayCallBack fRealDataCallBack,
                                     boolean bBlocked) {
        // Fails for every session, while the SDK starts zero-channel live view.
        return failHandle(NET_DVR_USERNOTEXIST);
    }

    public boolean NET_DVR_StopRealPlay(int lRealHandle) {
        if (!StandInRealPlay.stop(lRealHandle)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return true;
    }

    /** Every picture of the stand-in stream is whole: a key frame needs nothing more. */
    public boolean NET_DVR_MakeKeyFrame(int lUserID, int lChannel) {
        if (session(lUserID) == null) {
            return false;
        }
        ok();
        return true;
    }

    public boolean NET_DVR_MakeKeyFrameSub(int lUserID, int lChannel) {
        // Unlike NET_DVR_MakeKeyFrame above, this fails even for an open session; in the SDK it
        // asks for a key frame on the sub-stream.
        return fail(NET_DVR_USERNOTEXIST);
    }

    // ---- playback ----

    public int NET_DVR_PlayBackByTime(int lUserID, int lChannel, NET_DVR_TIME lpStartTime, NET_DVR_TIME lpStopTime) {
        // This and the other playback calls below fail with NET_DVR_USERNOTEXIST whatever their
        // arguments, open sessions included, while the SDK plays back recordings by time.
        return failHandle(NET_DVR_USERNOTEXIST);
    }

    public boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, byte[] lpInBuffer, int dwInLen,
                                               INT_PTR lpOutLen) {
        return fail(NET_DVR_USERNOTEXIST);
    }

    public boolean NET_DVR_SetPlayDataCallBack(int lPlayHandle, PlaybackCallBack fPlayDataCallBack) {
        return fail(NET_DVR_USERNOTEXIST);
    }

    public int NET_DVR_GetPlayBackPos(int lPlayHandle) {
        return failHandle(NET_DVR_USERNOTEXIST);
    }

    public boolean NET_DVR_StopPlayBack(int lPlayHandle) {
        return fail(NET_DVR_USERNOTEXIST);
    }

    // ---- firmware upgrade ----

    public int NET_DVR_Upgrade(int lUserID, String sFileName) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return -1;
        }
        if (sFileName == null || !new java.io.File(sFileName).isFile()) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return StandInUpgrade.start(device, sFileName);
    }

    public int NET_DVR_GetUpgradeState(int lUpgradeHandle) {
        StandInUpgrade upgrade = StandInUpgrade.get(lUpgradeHandle);
        if (upgrade == null) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return upgrade.state();
    }

    public int NET_DVR_GetUpgradeProgress(int lUpgradeHandle) {
        StandInUpgrade upgrade = StandInUpgrade.get(lUpgradeHandle);
        if (upgrade == null) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return upgrade.progress();
    }

    public int NET_DVR_GetUpgradeStep(int lUpgradeHandle, INT_PTR pSubProgress) {
        StandInUpgrade upgrade = StandInUpgrade.get(lUpgradeHandle);
        if (upgrade == null) {
            return failHandle(NET_DVR_PARAMETER_ERROR);
        }
        if (pSubProgress != null) {
            pSubProgress.iValue = upgrade.progress();
        }
        ok();
        return upgrade.step();
    }

    public boolean NET_DVR_CloseUpgradeHandle(int lUpgradeHandle) {
        if (!StandInUpgrade.close(lUpgradeHandle)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        ok();
        return true;
    }

    // ---- voice talk ----

    public boolean NET_DVR_GetCurrentAudioCompress(int lUserID, NET_DVR_COMPRESSION_AUDIO lpCompressAudio) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return false;
        }
        int error = StandInTalk.of(device).compression(1, lpCompressAudio);
        return error == NET_DVR_NOERROR ? ok2() : fail(error);
    }

    public boolean NET_DVR_GetCurrentAudioCompress_V50(int lUserID, NET_DVR_AUDIO_CHANNEL lpAudioChannel,
                                                       NET_DVR_COMPRESSION_AUDIO lpCompressAudio) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return false;
        }
        int error = StandInTalk.of(device).compression(lpAudioChannel.dwChannelNum, lpCompressAudio);
        return error == NET_DVR_NOERROR ? ok2() : fail(error);
    }

    public int NET_DVR_StartVoiceCom_MR_V30(int lUserID, int dwVoiceChan, VoiceDataCallBack fVoiceDataCallBack) {
        StandInDevice device = session(lUserID);
        if (device == null) {
            return -1;
        }
        int handle = StandInTalk.of(device).start(dwVoiceChan);
        if (handle < 0) {
            return failHandle(NET_DVR_NOSUPPORT);
        }
        ok();
        return handle;
    }

    public boolean NET_DVR_VoiceComSendData(int lVoiceComHandle, byte[] pSendBuf, int dwBufSize) {
        StandInDevice device = StandInDevice.get();
        return device != null && StandInTalk.of(device).receive(lVoiceComHandle, pSendBuf, dwBufSize)
                ? ok2() : fail(NET_DVR_PARAMETER_ERROR);
    }

    public boolean NET_DVR_StopVoiceCom(int lVoiceComHandle) {
        StandInDevice device = StandInDevice.get();
        return device != null && StandInTalk.of(device).stop(lVoiceComHandle) ? ok2() : fail(NET_DVR_PARAMETER_ERROR);
    }

    /** ok() for the expressions above: clears the error and answers true. */
    private boolean ok2() {
        ok();
        return true;
    }
}
