/*
 * Parameter container that OlmtLib.offlinePicDecomposeV2 fills when parsing an offline picture and
 * that offlinePicGenerateV2 takes as input when building one. Most optional sections are a
 * has…Flag byte that starts at 0, followed by the object holding that section; tempCtrlCfg,
 * agcParam and tempCtrlCfgExtData have no flag of their own. The section objects start as null,
 * and nothing here ties a flag's value to its object.
 */
package com.dalsabex.thermallib;

/**
 * 离线图片解析生成参数类
 */
public class OfflinePicInfoV2 {
    // 图片状态
    public byte status;
    public byte[] resFlag;
    public byte paletteMode;
    /* 热图Jpeg文件信息 */
    public byte hasThermalJPEGFlag = 0;
    /**
     * Stays null until set; setting hasThermalJPEGFlag neither creates nor clears it.
     */
    public JpegInfo thermalJpeg;
    /* 可见光图Jpeg文件信息 */
    public byte hasVisibleJPEGFlag = 0;
    public JpegInfo visibleJpeg;
    /* 原图文件信息 */
    public byte hasRawDataFlag = 0;
    public RawDataInfo rawData;
    /* 设备基本信息 */
    public byte hasDeviceInfoFlag = 0;
    public STOfflineDataDeviceInfo deviceInfo;
    /* 测温配置信息 */
    public byte hasTempInfoFlag = 0;
    public OfflineTempRuleCfgStatic tempRuleCfgStatic;

    public OfflineTempCtrlCfg tempCtrlCfg;
    public OfflineAgcParam agcParam;
    public byte hasPicIdentifyFlag = 0;

    public OfflineTempCtrlCfgExtData tempCtrlCfgExtData;
    public byte hasAudioRemarkFlag = 0;
    public OfflineAudioInfoV2 audioRemarkInfo;
    public byte hasTextRemarkFlag = 0;
    public OfflineTextInfoV2 textRemarkInfo;
    /* 画面融合参数 */
    public byte hasFusionInfoFlag = 0;
    public OfflineDspFusionParamsV0 dspFusionParams;
    /* 校正参数 */
    public byte hasCalibrationInfoFlag = 0;
    public OfflineCalibrationInfoV2 calibrationInfo;

    public byte hasBodyParamInfoFlag = 0;
    public StOffLineDataBodyParam bodyParamInfo;
    public byte hasBiosInfoFlag = 0;
    /* 扩展参数 */
    public byte hasExtendInfoFlag = 0;
    public StOffLineExtendParam offLineExtendInfo;
    //预留
    public byte[] res1;
    //预留
    public byte[] res2;

    /**
     * Reads thermalJpeg, visibleJpeg and deviceInfo; any of the three that is not set is shown
     * as null.
     */
    @Override
    public String toString() {
        // deviceInfo is appended through string concatenation, which uses its own toString.
        return "picstatus: " + this.status + ";" + "thermalJpegLength: "+(thermalJpeg == null ? "null" : thermalJpeg.getLength()) +";" + "visibleJpegLength: "+ (visibleJpeg == null ? "null" : visibleJpeg.getLength()) +";" +
                "deviceInfo:" + deviceInfo;
    }
}
