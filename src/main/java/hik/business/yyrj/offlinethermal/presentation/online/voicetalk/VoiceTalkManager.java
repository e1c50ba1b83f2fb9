/*
 * Runs a two-way voice session with a device through HCNetSDK, with AudioEngine handling local
 * capture and playback. start() reads the device's current audio compression, checks that the
 * codec is supported, opens a new engine and starts playback. It then opens the SDK voice session,
 * whose receive callback feeds playback, and registers a record callback that sends captured audio
 * to the device before starting capture. stop() undoes these steps in the order capture, SDK
 * session, playback, engine close. The single instance holds the engine, the session handle (-1
 * when none) and the talking flag, and forwards SDK exception type 32769 to an optional listener
 * while a session is registered.
 */
package hik.business.yyrj.offlinethermal.presentation.online.voicetalk;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;

import com.common.base.util.log.Logger;
import app.hik.error.HikErrorTable;

/**
 * 语音对讲管理类
 */
public class VoiceTalkManager {

    private final static String TAG = "VoiceTalkManager";

    /**AAC采样率：默认*/
    private static final int AUDIO_SAMPLERATE_DEF_INDEX = 0;

    /**AAC采样率：16K*/
    private static final int AUDIO_SAMPLERATE_16K_INDEX = 1;

    /**AAC采样率：32K*/
    private static final int AUDIO_SAMPLERATE_32K_INDEX = 2;

    /**AAC采样率：48K*/
    private static final int AUDIO_SAMPLERATE_48K_INDEX = 3;

    /**AAC采样率：44K*/
    private static final int AUDIO_SAMPLERATE_44K_INDEX = 4;

    /**AAC采样率：8K*/
    private static final int AUDIO_SAMPLERATE_8K_INDEX = 5;

    /**AAC码率：默认*/
    private static final int AUDIO_BITRATE_DEF_INDEX = 0;

    /**AAC码率：8K*/
    private static final int AUDIO_BITRATE_8K_INDEX = 1;

    /**AAC码率：16K*/
    private static final int AUDIO_BITRATE_16K_INDEX = 2;

    /**AAC码率：32K*/
    private static final int AUDIO_BITRATE_32K_INDEX = 3;

    /**AAC码率：64K*/
    private static final int AUDIO_BITRATE_64K_INDEX = 4;

    /**AAC码率：128K*/
    private static final int AUDIO_BITRATE_128K_INDEX = 5;

    /**AAC码率：192K*/
    private static final int AUDIO_BITRATE_192K_INDEX = 6;

    /**AAC码率：40K*/
    private static final int AUDIO_BITRATE_40K_INDEX = 7;

    /**AAC码率：48K*/
    private static final int AUDIO_BITRATE_48K_INDEX = 8;

    /**AAC码率：56K*/
    private static final int AUDIO_BITRATE_56K_INDEX = 9;

    /**AAC码率：80K*/
    private static final int AUDIO_BITRATE_80K_INDEX = 10;

    /**AAC码率：96K*/
    private static final int AUDIO_BITRATE_96K_INDEX = 11;

    /**AAC码率：122K*/
    private static final int AUDIO_BITRATE_122K_INDEX = 12;

    /**AAC码率：144K*/
    private static final int AUDIO_BITRATE_144K_INDEX = 13;

    /**AAC码率：160K*/
    private static final int AUDIO_BITRATE_160K_INDEX = 14;

    /**音频采集*/
    private static final int AUDIO_RECORD = 0;

    /**音频播放*/
    private static final int AUDIO_PLAY = 1;

    // SDK返回的音频数据类型定义
    /** G722 */
    private static final int SDK_AUDIO_TYPE_G722 = 0;
    /** G711 -U（PCMU） */
    private static final int SDK_AUDIO_TYPE_G711_U = 1;
    /** G711 -A（PCMA） */
    private static final int SDK_AUDIO_TYPE_G711_A = 2;
    /** MP2L2(兼容MP2L2和MP3) */
    private static final int SDK_AUDIO_TYPE_MP2L2 = 5;
    /** G726 (AudioEngine中G726音频类型码定义为4)*/
    private static final int SDK_AUDIO_TYPE_G726 = 6;
    /** AAC */
    private static final int SDK_AUDIO_TYPE_AAC = 7;

    /**
     * Set to true only after every step of start() succeeds, and cleared by stop(). It makes a
     * second start() return false and makes stop() do nothing when no session is running.
     */
    private boolean mIsTalking = false;

    // 用户ID, 登录设备后获得，使用用户 ID 进行相关操作
    private int mUserId;
    /**
     * Replaced by a new engine on each start() that passes the format check. While it is null,
     * inputData() returns -1 and stopRecordOrPlay() does nothing.
     */
    private AudioEngine mAudioEngine = null;

    /**语音对讲句柄*/
    private int mVoiceTalkHandle = -1;

    private static VoiceTalkManager mSingleton;

    /**
     * Created once in the constructor, so start() registers and stop() unregisters the same object
     * with NETSDKExceptionManager.
     */
    private NETSDKExceptionManager.SDKExceptionCallBackListener mNetSDKExceptionListener = null;

    private VoiceTalkExceptionListener mVoiceTalkExceptionListener = null;

    public interface VoiceTalkExceptionListener{
        public void onException(int errorType,int errorId);
    }

    /**
     * Only builds the SDK exception adapter. The adapter ignores every exception type except
     * 32769, and it drops that one too when no VoiceTalkExceptionListener is set.
     */
    private VoiceTalkManager() {
        mNetSDKExceptionListener = new NETSDKExceptionManager.SDKExceptionCallBackListener() {
            public void onException(int ExcepType, int userID, int handle) {
                 // 32769 (0x8001)：语音对讲异常
                 if(mVoiceTalkExceptionListener!=null && ExcepType==32769){
                     mVoiceTalkExceptionListener.onException(userID,handle);
                 }
            }
        };
    }

    /**
     * Lazy creation under the class lock, so concurrent first callers all receive the same
     * instance.
     */
    public static synchronized VoiceTalkManager getInstance() {
        if (mSingleton == null) {
            mSingleton = new VoiceTalkManager();
        }
        return mSingleton;
    }

    /**
     * Maps a device bit-rate index to bits per second for MP2L2 and AAC. The default index 0 and
     * any index not listed keep 16000. For example, index 4 gives 64000 and index 7 gives 40000.
     */
    private int parseBitRate(int bitRateIndex) {
        /** 码率 */
        int bitRate = 16000;
        switch (bitRateIndex) {
            case AUDIO_BITRATE_8K_INDEX:
                bitRate = 8000;
                break;
            case AUDIO_BITRATE_16K_INDEX:
                bitRate = 16000;
                break;
            case AUDIO_BITRATE_32K_INDEX:
                bitRate = 32000;
                break;
            case AUDIO_BITRATE_64K_INDEX:
                bitRate = 64000;
                break;
            case AUDIO_BITRATE_128K_INDEX:
                bitRate = 128000;
                break;
            case AUDIO_BITRATE_192K_INDEX:
                bitRate = 192000;
                break;
            case AUDIO_BITRATE_40K_INDEX:
                bitRate = 40000;
                break;
            case AUDIO_BITRATE_48K_INDEX:
                bitRate = 48000;
                break;
            case AUDIO_BITRATE_56K_INDEX:
                bitRate = 56000;
                break;
            case AUDIO_BITRATE_80K_INDEX:
                bitRate = 80000;
                break;
            case AUDIO_BITRATE_96K_INDEX:
                bitRate = 96000;
                break;
            case AUDIO_BITRATE_122K_INDEX:
                bitRate = 112000;
                break;
            case AUDIO_BITRATE_144K_INDEX:
                bitRate = 144000;
                break;
            case AUDIO_BITRATE_160K_INDEX:
                bitRate = 160000;
                break;
        }
        return bitRate;
    }

    /**
     * Only indexes 5, 2, 4 and 3 change the result. Index 0 (default), index 1 (16K) and any
     * unknown index all keep 16000. For example, index 4 gives 44100.
     */
    private int parseSamplingRate(int samplingRateIndex) {
        /** 采样率*/
        int samplingRate = 16000;
        switch (samplingRateIndex) {
            case AUDIO_SAMPLERATE_8K_INDEX:
                samplingRate = 8000;
                break;
            case AUDIO_SAMPLERATE_32K_INDEX:
                samplingRate = 32000;
                break;
            case AUDIO_SAMPLERATE_44K_INDEX:
                samplingRate = 44100;
                break;
            case AUDIO_SAMPLERATE_48K_INDEX:
                samplingRate = 48000;
                break;
        }
        return samplingRate;
    }

    /**
     * Fills the engine codec parameters from the device's compression settings. G.711, G.722 and
     * G.726 get fixed sample and bit rates, while MP2L2 and AAC take both rates from the device's
     * indexes. Every type gets 2 bytes per sample and one channel. For an encoder type not listed,
     * the codec type and rates are not assigned here.
     */
    private void initAudioParams(NET_DVR_COMPRESSION_AUDIO audioIn, AudioCodecParam audioOut) {
        switch (audioIn.byAudioEncType) {
            case SDK_AUDIO_TYPE_G722:
                // AudioEngine中G722的类型码为“3”
                audioOut.nCodecType = 3;
                audioOut.nSampleRate = 16000;
                audioOut.nBitRate = 16000;
                break;
            case SDK_AUDIO_TYPE_G711_U:
                audioOut.nCodecType = 2;
                audioOut.nSampleRate = 8000;
                audioOut.nBitRate = 64000;
                break;
            case SDK_AUDIO_TYPE_G711_A:
                audioOut.nCodecType = 1;
                audioOut.nSampleRate = 8000;
                audioOut.nBitRate = 64000;
                break;
            case SDK_AUDIO_TYPE_MP2L2:
                audioOut.nCodecType = 5;
                // For example, sampling index 3 with bit-rate index 3 gives 48000 Hz and 32000
                // bps.
                audioOut.nSampleRate = parseSamplingRate(audioIn.byAudioSamplingRate);
                audioOut.nBitRate = parseBitRate(audioIn.byAudioBitRate);
                Logger.d("","VoiceTalkManagerMP2L2 param.nBitRate:" + audioOut.nBitRate);
                Logger.d("","VoiceTalkManagerMP2L2 param.nSampleRate:" + audioOut.nSampleRate);
                break;
            case SDK_AUDIO_TYPE_G726:
                audioOut.nCodecType = 4;
                audioOut.nSampleRate = 8000;
                audioOut.nBitRate = 16000;
                break;
            case SDK_AUDIO_TYPE_AAC:
                audioOut.nCodecType = 6;
                audioOut.nSampleRate = parseSamplingRate(audioIn.byAudioSamplingRate);
                audioOut.nBitRate = parseBitRate(audioIn.byAudioBitRate);
                Logger.d("","VoiceTalkManagerAAC param.nBitRate:" + audioOut.nBitRate);
                Logger.d("","VoiceTalkManagerAAC param.nSampleRate:" + audioOut.nSampleRate);
                break;
        }
        // 精度
        audioOut.nBitWidth = 2;
        // 音频通道数量
        audioOut.nChannel = 1;
    }

    /**
     * G.722, both G.711 variants and G.726 are accepted for any talkType. MP2L2 and AAC are
     * accepted only when talkType is not AUDIO_PLAY, the sampling index is 0 to 5 and the bit-rate
     * index is 0 to 14. Any other encoder type is rejected. For example, AAC with talkType 0,
     * sampling index 2 and bit-rate index 7 returns true, while bit-rate index 15 returns false.
     */
    private boolean isAuduoSupportType(NET_DVR_COMPRESSION_AUDIO audioIn, int talkType) {
        boolean isSupport = false;
        switch (audioIn.byAudioEncType) {
            case SDK_AUDIO_TYPE_G722:
            case SDK_AUDIO_TYPE_G711_U:
            case SDK_AUDIO_TYPE_G711_A:
                isSupport = true;
                break;
            case SDK_AUDIO_TYPE_MP2L2:
            case SDK_AUDIO_TYPE_AAC:{
                // MP2L2,AAC 在对讲类型为1时不支持
                if (AUDIO_PLAY == talkType) {
                    // Leaving here keeps isSupport false.
                    break;
                }

                // 音频压缩格式决定音频码率等级和采样率等级
                switch (audioIn.byAudioSamplingRate) {
                    case AUDIO_SAMPLERATE_DEF_INDEX:
                    case AUDIO_SAMPLERATE_8K_INDEX:
                    case AUDIO_SAMPLERATE_16K_INDEX:
                    case AUDIO_SAMPLERATE_32K_INDEX:
                    case AUDIO_SAMPLERATE_44K_INDEX:
                    case AUDIO_SAMPLERATE_48K_INDEX:
                        switch (audioIn.byAudioBitRate) {
                            case AUDIO_BITRATE_DEF_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_8K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_16K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_32K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_64K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_128K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_192K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_40K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_48K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_56K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_80K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_96K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_122K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_144K_INDEX:
                                isSupport = true;
                                break;
                            case AUDIO_BITRATE_160K_INDEX:
                                isSupport = true;
                                break;
                        }
                        break;
                }
            }
                break;
            case SDK_AUDIO_TYPE_G726:
                isSupport = true;
                break;
        }
        return isSupport;
    }

    /**
     * 启动网络对讲
     */
    private boolean startNetSDKVoiceCom(int userId, int dwChannelNum, VoiceDataCallBack handle) {
        // Returns false without calling the SDK if a session handle already exists, so a second
        // session is never opened over the first. If the SDK returns -1, the handle stays -1 and
        // the SDK's last error is stored in HikErrorTable for callers to read.
        boolean result = false;
        if (mVoiceTalkHandle >= 0) {
            return result;
        }
        mVoiceTalkHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, dwChannelNum, handle);

        if (-1 == mVoiceTalkHandle) {
            // 返回错误码
            HikErrorTable.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 启动音频采集或播放
     */
    private boolean startRecordOrPlay(NET_DVR_COMPRESSION_AUDIO audioCompressData, int talkType) {
        // Builds the codec parameters from the device compression and applies them to capture
        // (RECORD) or playback (any other talkType). It starts that direction only if the engine
        // accepts the parameters. The result is true only when both engine calls return 0.
        boolean result = false;
        if (null == mAudioEngine) {
            return result;
        }

        AudioCodecParam param = new AudioCodecParam();
        // 填写音频编码结构
        initAudioParams(audioCompressData, param);

        int errorCode;
        if (AUDIO_RECORD == talkType) {
            //设置采集参数
            errorCode = mAudioEngine.setAudioParam(param, 1);
            Logger.d(TAG, "VoiceTalkManager  setAudioParam"
                            + "  errorCode:  "
                            + Integer.toHexString(errorCode));
            // 开始采集
            if (checkErrorCode(errorCode)) {
                errorCode = mAudioEngine.startRecord();
                Logger.d(TAG, "VoiceTalkManager startRecord " + " errorCode: "
                        + Integer.toHexString(errorCode));
            } else {
                return result;
            }
        } else {
            //设置播放参数
            errorCode = mAudioEngine.setAudioParam(param, 2);
            if (checkErrorCode(errorCode)) {
                //启动播放
                errorCode = mAudioEngine.startPlay();
                Logger.d(TAG, "VoiceTalkManager startPlay " + " errorCode: "
                        + Integer.toHexString(errorCode));
            } else {
                return result;
            }
        }

        // At this point errorCode comes from startRecord() or startPlay(), because a rejected
        // setAudioParam has already returned.
        result = checkErrorCode(errorCode);
        return result;
    }

    /**
     * 停止语音对讲
     */
    private boolean stopNetSDKVoiceCom() {
        // Resetting to -1 makes voiceComSendData() reject later captured chunks and lets a later
        // start() open a new session. The method returns true whether or not a session was open.
        if (mVoiceTalkHandle >= 0) {
            // 停止语音对讲
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(mVoiceTalkHandle);
            mVoiceTalkHandle = -1;
        }
        return true;
    }

    /**
     * 停止采集或者播放
     */
    private synchronized void stopRecordOrPlay(int talkType) {
        // Does nothing before the first successful engine creation. It synchronizes on the
        // instance while stopping one direction.
        if (null == mAudioEngine) {
            return;
        }
        if (AUDIO_RECORD == talkType) {
            //停止语音采集
            mAudioEngine.stopRecord();
        } else {
            // 停止播放
            mAudioEngine.stopPlay();
        }
    }

    /**
     * 发送数据到设备
     */
    private boolean voiceComSendData(byte[] data, int length) {
        // Runs on the engine's record callback. Data captured without an open session is logged
        // and dropped.
        if (mVoiceTalkHandle == -1) {
            Logger.d(TAG, "startVoiceCom order error");
            return false;
        }

        // An SDK send failure is only logged with the SDK error, so that chunk is lost and capture
        // goes on.
        if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(mVoiceTalkHandle, data, length)) {
            Logger.d(TAG,"NET_DVR_VoiceComSendData failed! SDK error: "
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            return true;
        }
    }

    public int getUserID() {
        return mUserId;
    }

    /**
     * Called by the SDK receive callback to queue device audio for playback. It returns the
     * engine's code, and 0 is what checkErrorCode treats as success.
     */
    public int inputData(byte[] data, int length) {
        if (null == mAudioEngine) {
            return -1;
        }
        //设置数据源
        return mAudioEngine.inputData(data, length);
    }

    public boolean isTalking() {
        return mIsTalking;
    }

    /**
     * Can be set at any time. Passing null turns forwarding off, because the adapter checks for
     * null before each call.
     */
    public void setExceptionListener(VoiceTalkExceptionListener listener){
        mVoiceTalkExceptionListener = listener;
    }

    /**
     * mUserId is assigned before the talking check, so even a rejected call changes what
     * getUserID() returns. Failures before the session opens return false, and some of them leave
     * the error in HikErrorTable. talkType 0 queries the default audio compression; any other
     * value queries the channel given by dwChannelNum.
     */
    public boolean start(int userId, int dwChannelNum, int talkType) {
        mUserId = userId;
        if (mIsTalking) {
            return false;
        }

        boolean result = false;
        NET_DVR_COMPRESSION_AUDIO audioCompressData = new NET_DVR_COMPRESSION_AUDIO();
        // 获取音频采集参数
        if (talkType == 0) {
            // 不指定音频通道号
            result = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(mUserId, audioCompressData);
        } else {
            // 设备为多音频输入通道时,调用设备音频输入
            NET_DVR_AUDIO_CHANNEL channel = new NET_DVR_AUDIO_CHANNEL();
            // dwChannelNum is used for this query only when talkType is nonzero, but it is always
            // passed when the voice session is opened.
            channel.dwChannelNum = dwChannelNum;
            result = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(mUserId, channel ,audioCompressData);
        }
        if (!result) {
            HikErrorTable.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // 判断音频格式是否匹配
        if (!isAuduoSupportType(audioCompressData, talkType)) {
            // An unsupported format returns before any engine is created, so the previous engine
            // reference, if any, is kept.
            return false;
        }

        // 打开AudioEngine
        mAudioEngine = new AudioEngine(3);

        // The engine must be open before setAudioParam and startPlay are called in
        // startRecordOrPlay().
        int errorCode = mAudioEngine.open();
        if (checkErrorCode(errorCode)) {
            Logger.d(TAG, "VoiceTalkManager open AudioEngine"
                            + " errorCode: "
                            + Integer.toHexString(errorCode));
        } else {
            return false;
        }
        // 初始化播放端
        if (!startRecordOrPlay(audioCompressData, AUDIO_PLAY)) {
            // No session has been opened yet at this point, so there is only the handle value to
            // clear.
            mVoiceTalkHandle = -1;
            return false;
        }

        // 接收数据回调
        VoiceDataCallBack fVoiceDataCallBack = new VoiceDataCallBack() {
            public void fVoiceDataCallBack(int lVoiceComHandle, byte[] pRecvDataBuffer, int dwBufSize,
                                           int dwEncodeType) {
                // 接收后输入AudioEngine进行播放
                Logger.d(TAG, "VoiceTalkManager   fVoiceDataCallBack, length: " + dwBufSize);
                // Playback is started before the session opens, so audio that this callback
                // delivers goes to a player that is already running.
                inputData(pRecvDataBuffer, dwBufSize);
            }
        };

        // 获取请求音频通道权限
        if (!startNetSDKVoiceCom(mUserId, dwChannelNum, fVoiceDataCallBack)) {
            // Undoes the playback started above when the SDK refuses the session.
            stopRecordOrPlay(AUDIO_PLAY);
            return false;
        }

        // 采集数据回调
        AudioEngineCallBack.RecordDataCallBack recordCallback = new AudioEngineCallBack.RecordDataCallBack() {
            public void onRecordDataCallBack(byte[] byteArray, int len) {
                // 回调采集数据
                Logger.d(TAG, "VoiceTalkManager   onRecordDataCallBack, length: "  + len);
                // Relies on mVoiceTalkHandle, which is set by the session opened just above. This
                // is why the record callback and capture are started only after the session
                // succeeds.
                voiceComSendData(byteArray, len);
            }
        };

        // 设置采集回调接口
        mAudioEngine.setAudioCallBack(
                recordCallback, 2);

        // 初始化采集端
        if (!startRecordOrPlay(audioCompressData, AUDIO_RECORD)) {
            // Capture failed after the SDK session opened; the session, playback and engine are
            // closed.
            stopNetSDKVoiceCom();
            stopRecordOrPlay(AUDIO_PLAY);
            mAudioEngine.close();
            return false;
        }

        // The listener is registered only after every step succeeds, so a failed start() leaves
        // nothing registered.
        NETSDKExceptionManager.getInstance().registerExceptionListener(mNetSDKExceptionListener);
        mIsTalking = true;
        return true;
    }

    /**
     * Stops capture first so no further chunks are sent to a closing session. It then closes the
     * session so no received audio reaches the player, stops playback and closes the engine.
     * mUserId becomes -1. When not talking, the call does nothing.
     */
    public void stop() {
        if (mIsTalking) {
            // 停止采集
            stopRecordOrPlay(AUDIO_RECORD);

            // 停止SDK对讲
            stopNetSDKVoiceCom();

            // 停止播放
            stopRecordOrPlay(AUDIO_PLAY);

            // 关闭AudioEngine
            mAudioEngine.close();

            mUserId = -1;

            NETSDKExceptionManager.getInstance().unregisterExceptionListener(mNetSDKExceptionListener);

            mIsTalking = false;
        }

    }

    /**
     * Only 0 counts as success; any other engine return code is a failure.
     */
    private boolean checkErrorCode(int errorCode) {
        boolean isOK = false;
        if (errorCode == 0) {
            isOK = true;
        }
        return isOK;
    }
}
