package com.dalsabex.thermallib;

/**
 * Native bindings for the "olmt-lib" library; the library is loaded when this class is first
 * initialized.
 */
public class OlmtLib {
    private static OlmtLib instance;

    static {
        System.loadLibrary("olmt-lib");
    }

    /**
     * Lazy singleton with double-checked locking. The field is not volatile, so safe publication
     * rests on the constructor having no state.
     */
    public static OlmtLib getInstance() {
        if (instance == null) {
            synchronized (OlmtLib.class) {
                if (instance == null) {
                    instance = new OlmtLib();
                }
            }
        }
        return instance;
    }

    public native int olmtInit(OlmtInitData data);


    /**
     * The fixEmissivity and fixOffset flags are passed straight through to native code.
     */
    public native int olmtProcess(OlmtInput input, OlmtOutput output, boolean fixEmissivity, boolean fixOffset);

    public native void olmtRelease();

    public native float getBodyTemperatureCompensation(float bodyAreaTemp);

    public native int InitProcess(int ErrThreshold, int TempMeasureType);

    /*
     * 此接口用于离线图片解析，解析结果写入 offlinePicInfo
     */
    public native int offlinePicDecomposeV2(byte[] jsonStr, OfflinePicInfoV2 offlinePicInfo);

    /*
     * 此接口用于离线图片生成，结果写入 byteArrayRef
     */
    public native int offlinePicGenerateV2(OfflinePicInfoV2 offlinePicInfo, ByteArrayRef byteArrayRef, int requestLength);

    /**
     * 模块初始化前调用
     *
     * @param calibData
     *            模块Calibration
     * @param configData
     *            模块Config
     * @param extraData
     *            模块的厂家Extra信息
     * @return 0表示成功
     */
    public native int newOlmtProcess2(byte[] calibData, byte[] configData, byte[] extraData);


    /**
     * 灵敏度校验初始化
     * @param filePath 文件路径
     * @return 0 表示成功  小于 0 表示出错
     */
    public native int transformInit(String filePath);

    /**
     * 灵敏度校验，解码音频帧
     * @param frameData 编码器数据
     * @param timeStamp 时间戳信息
     * @return 0 表示成功， 否则表示失败
     */
    public native int startAudioTransform(byte[] frameData , long timeStamp , int encodeType);


    /**
     * 灵敏度校验，发送视频帧
     * @param frameData 视频帧数据
     * @param timeStamp 当前取得的视频帧时间戳信息，精确到毫秒
     * @return 0 表示成功，否则表示失败
     */
    public native int startVideoTransform(byte[] frameData,long timeStamp , int encodeType , int height , int width);

    /**
     * 灵敏度校验，停止编解码器工作
     * @return 0 表示成功
     */
    public native int stopTransform();
}
