/*
 * Describes, as JNA Structure classes, the native memory layouts of thermal camera stream headers
 * and the temperature measurement records nested inside them. Five top-level headers have a
 * Pointer constructor and are mapped onto existing native memory. The other classes appear only as
 * by-value fields or fixed-length arrays inside those headers. Each class's getFieldOrder list
 * fixes the byte order JNA uses, and the private constants fix array lengths. Together these
 * decide every offset, so both must match the native side exactly.
 */
package com.dalsabex.f2module;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no state of its own; it only groups the nested Structure types and the length constants
 * their arrays share.
 */
public class IFR_INFO_JNA {

    /**
     * 设备名称长度
     */
    private static final int MAX_DEVICE_NAME_LEN = 32;

    /**
     * 矩形ROI最大区域数
     */
    private static final int MAX_ROI_REGIONS = 10;

    /**
     * 区域的数目
     */
    private static final int MAX_EXPERT_REGIONS = 21;

    /**
     * 每个规则下允许的最大点数
     */
    private static final int MAX_REGION_POINT_NUM = 10;

    /**************** 红外测温叠加数据流 ****************/
    public static class IFR_POINT extends Structure {
        /**
         * Two four-byte ints give each point eight bytes, so an array of n points occupies 8n
         * bytes inline; the ten-point list in a region record takes 80.
         */
        public int x;
        public int y;

        @Override
        protected List<String> getFieldOrder() {
            // JNA lays fields out in the order of this list, not in declaration order, and expects
            // every public field to be named here, so renaming a field means changing its string
            // too.
            return Arrays.asList(new String[]{"x", "y"});
        }
    }


    /**
     * Ten four-byte members, each on a four-byte boundary, make this block 40 bytes with no
     * padding.
     */
    public static class YUV_HEARDER_REGION_INFO_P2 extends Structure {/*测温数据*/
        public float emissionRate;
        public int distance;//测温距离
        public int reflectiveTemperature;//反射温度
        public float minTmp;    //最低温度
        public int minTmp_X;  //最低温X
        public int minTmp_Y;  //最低温Y
        public float maxTmp;    //最高温度
        public int maxTmp_X;  //最高温X
        public int maxTmp_Y;  //最高温Y
        public float avrTmp;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"emissionRate", "distance", "reflectiveTemperature", "minTmp", "minTmp_X", "minTmp_Y", "maxTmp", "maxTmp_X", "maxTmp_Y", "avrTmp"});
        }
    }

    public static class YUV_HEARDER_REGION_INFO_P1 extends Structure {
        /**
         * The four single bytes fill the first word, so pointList starts at offset 4 and
         * RegionInfo at 84 (4 + 10 × 8), giving 124 bytes per region record.
         */
        public byte byRegionId;
        public byte byEnable;
        //规则类型
        public byte regiontype;
        //点数
        public byte pointNum;
        //点列表
        public IFR_POINT[] pointList = new IFR_POINT[MAX_REGION_POINT_NUM];    //最多10个点
        /**
         * A Structure-typed field is embedded by value, so its 40 bytes follow the point array
         * directly rather than through a pointer.
         */
        public YUV_HEARDER_REGION_INFO_P2 RegionInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"byRegionId", "byEnable", "regiontype", "pointNum", "pointList", "RegionInfo"});
        }
    }

    public static class IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO extends Structure {
        //红外实时测温结果上传结构体
        public byte total;                    //规则总数
        /**
         * The field order list puts this int first, at offset 0, ahead of total, even though total
         * is declared above it.
         */
        public int enumTempUnit;
        public byte byRefTempkey; //温参变更标识
        /**
         * The flag byte at offset 4 plus these three bytes at 5–7 bring fDistance to offset 8;
         * dropping them would shift every later field.
         */
        public byte[] byRes1 = new byte[3]; //内存对齐
        public float fDistance;//测温距离
        public float fRefTemp;//反射温度
        public float fEmissionRate;//辐射率
        public float fEnvTemp;    //环境温度
        public float fMinTmp;    //最低温度
        public float fMaxTmp;
        public float fAvrTmp;
        /**
         * The seven floats end at offset 35, so these three points occupy 36–59, and u32TempMode
         * follows at 60.
         */
        public IFR_POINT[] ifrPointArr = new IFR_POINT[3];//点温坐标
        public int u32TempMode;//测温模式
        public int[] byRes = new int[5]; //扩展字段
        /**
         * In list order, pointNum, boxNum, lineNum and total share one word at offsets 84–87,
         * followed by byReserved at 88–95.
         */
        public byte pointNum;         //用于上传点测温数据
        public byte boxNum;         //用于上传框测温数据
        public byte lineNum;         //用于上传线测温数据
        /**
         * Listed after ifrOutcomeInfoArr, so in memory this byte follows the outcome records, not
         * lineNum.
         */
        public byte uploadType;    //上传类型
        public byte[] byReserved = new byte[8]; //保留字节
        /**
         * Twenty-one records of 208 bytes each take 4368 bytes, starting at offset 96 and ending
         * at 4463.
         */
        public IFR_OUTCOME_INFO[] ifrOutcomeInfoArr = new IFR_OUTCOME_INFO[MAX_EXPERT_REGIONS];//各规则测温结果
        /**
         * uploadType sits at 4464. Under natural four-byte alignment, three pad bytes come before
         * this array, putting it at 4468 and u32CrcVal at 4512.
         */
        public int[] res = new int[11];         //扩展

        public int u32CrcVal;              //校验信息

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"enumTempUnit", "byRefTempkey", "byRes1", "fDistance", "fRefTemp", "fEmissionRate", "fEnvTemp", "fMinTmp", "fMaxTmp", "fAvrTmp", "ifrPointArr", "u32TempMode", "byRes", "pointNum", "boxNum", "lineNum", "total", "byReserved", "ifrOutcomeInfoArr", "uploadType", "res", "u32CrcVal"});
        }
    }

    //框测温结果列表
    public static class IFR_SQUARE_ROI_OUTCOME_LIST extends Structure {
        /**
         * Whatever count this field reports, the array below always reserves MAX_ROI_REGIONS (10)
         * slots of 104 bytes each.
         */
        public int dwRoiRegionNum;      //当前框测温规则的数目
        public IFR_SQUARE_ROI_OUTCOME_INFO[] struIfrRoiOutcome = new IFR_SQUARE_ROI_OUTCOME_INFO[MAX_ROI_REGIONS];


        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwRoiRegionNum", "struIfrRoiOutcome"});
        }
    }

    /**
     * With natural alignment the record lays out as follows: enable, regionld and byRes fill bytes
     * 0–3, and reftemp is at 4. Then come reservedex at 8–27, f32Distance at 28, u8res and the
     * three status bytes at 32–35, and regiontype at 36. After that, name takes 40–71, the five
     * floats 72–91, points 92–107, pointNum 108 and recod 112–207, for 208 bytes in all.
     */
    public static class IFR_OUTCOME_INFO extends Structure {
        public byte enable;
        public byte regionld;
        public byte[] byRes = new byte[2];
        public int reftemp;
        public byte[] reservedex = new byte[20];
        public int f32Distance;
        /**
         * A one-element array counts as a single byte; it keeps the three status bytes in the same
         * word, so regiontype stays at offset 36.
         */
        public byte[] u8res = new byte[1];
        public byte u8maxTmpStat; //红外温度告警状态
        public byte u8minTmpStat; //红外温度告警状态
        public byte u8avgTmpStat; //红外温度告警状态
        public int regiontype;
        public byte[] name = new byte[32];
        public float emissionRate;
        public float minTmp;
        public float maxTmp;
        public float avrTmp;
        public float diffTmp;
        public IFR_POINT[] points = new IFR_POINT[2];
        public int pointNum;
        /**
         * Twelve points take 96 bytes and close the record.
         */
        public IFR_POINT[] recod = new IFR_POINT[12];//红外坐标

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"enable", "regionld", "byRes", "reftemp", "reservedex", "f32Distance", "u8res", "u8maxTmpStat", "u8minTmpStat", "u8avgTmpStat", "regiontype", "name", "emissionRate", "minTmp", "maxTmp", "avrTmp", "diffTmp", "points", "pointNum", "recod"});
        }
    }

    //规则测温(框测温) 回传的每一个结果值
    public static class IFR_SQUARE_ROI_OUTCOME_INFO extends Structure {
        /**
         * byEnable, byRegionId and the 34 reserved bytes take 36 bytes. szName then starts at 36
         * and the floats at 68, and the two points end the record at 104 bytes.
         */
        public byte byEnable;                //该规则是否生效
        public byte byRegionId;
        public byte[] byRes = new byte[34];                //保留字段
        /**
         * JNA copies byte arrays as raw bytes and does no text decoding.
         */
        public byte[] szName = new byte[MAX_DEVICE_NAME_LEN];            //规则名称
        public float fEmissionRate;            //辐射率
        public float fDistance;                //测温距离
        public float fMinTmp;                //最低温度
        public float fMaxTmp;                //最高温度
        public float fAvgTmp;                //平均温度
        public IFR_POINT[] struPoints = new IFR_POINT[2];            //点坐标

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"byEnable", "byRegionId", "byRes", "szName", "fEmissionRate", "fDistance", "fMinTmp", "fMaxTmp", "fAvgTmp", "struPoints"});
        }
    }

    public static class DATE_TIME extends Structure {
        /**
         * Eight two-byte shorts make this timestamp 16 bytes; Java shorts are signed, so any value
         * above 32767 reads as negative.
         */
        public short wYear;
        public short wMonth;
        public short wDayOfWeek;
        public short wDay;
        public short wHour;
        public short wMinute;
        public short wSecond;
        public short wMillisecond;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"wYear", "wMonth", "wDayOfWeek", "wDay", "wHour", "wMinute", "wSecond", "wMillisecond"});
        }
    }
    /**
     * Five ints followed by the 16-byte timestamp give 36 bytes.
     */
    public static class RT_YUV_DATA_INFO_S extends Structure {
        public int dwFrmNum;                    /* 帧号 */
        public int dwWidth;                    /* 宽 */
        public int dwHeight;                    /* 高 */
        public int dwLen;                  /*实时数据流中的数据长度 */
        public int dwStdStamp;                    /*标准时间戳*/
        public DATE_TIME struTime;          /*获取本帧数据的时间 */
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwFrmNum", "dwWidth", "dwHeight", "dwLen", "dwStdStamp", "struTime"});
        }
    }

    /**
     * Same shape and 36-byte size as the YUV info block, with dwJpegLen in place of dwLen.
     */
    public static class RT_JPEG_DATA_INFO_S extends Structure {
        public int dwFrmNum;                    /* 帧号 */
        public int dwWidth;                    /* 宽 */
        public int dwHeight;                    /* 高 */
        public int dwJpegLen;                  /*实时数据流中的数据长度 */
        public int dwStdStamp;                    /*标准时间戳*/
        public DATE_TIME struTime;          /*获取本帧数据的时间 */
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwFrmNum", "dwWidth", "dwHeight", "dwJpegLen", "dwStdStamp", "struTime"});
        }
    }

    /**
     * Four ints, 16 bytes, with no padding.
     */
    public static class STREAM_FS_SUPPLE_INFO_TEMP extends Structure {
        public int dwTmDataMode;
        public int dwTmScale;
        public int dwTmOffset;
        public int dwIsFreezedata;
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwTmDataMode", "dwTmScale", "dwTmOffset", "dwIsFreezedata"});
        }
    }

    /**
     * struTime sits between dwStdStamp and dwWidth, so dwWidth lands at offset 28 and the block
     * totals 48 bytes.
     */
    public static class STREAM_RT_DATA_INFO_S extends Structure {
        public int dwRTDataType;                  /* 实时数据类型 */
        public int dwFrmNum;                    /* 帧号 */
        public int dwStdStamp;                    /*标准时间戳*/
        public DATE_TIME struTime = new DATE_TIME();          /*获取本帧数据的时间 */
        public int dwWidth;                    /* 宽 */
        public int dwHeight;                    /* 高 */
        public int dwLen;                  /*实时数据流中的数据长度 */
        public int dwFps;                  /*实时数据流中的帧率 */
        public int dwChan;                  /*实时数据流中的通道号 */

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwRTDataType", "dwFrmNum", "dwStdStamp", "struTime", "dwWidth", "dwHeight", "dwLen", "dwFps", "dwChan"});
        }
    }

    /**
     * This header places streamFsSuppleInfoTemp before streamRtDataInfoS, the opposite of
     * USB_THERMAL_STREAM_TEMP_HOT. A buffer in one format therefore cannot be read through the
     * other class.
     */
    public static class USB_THERMAL_STREAM_TEMP_YUV extends Structure {
        public int dwMagicNo;
        public int dwHeaderSize;
        public int dwStreamType;
        public int dwStreamLen;
        public int bIFRYuv; //是否有红外yuv数据流
        public STREAM_FS_SUPPLE_INFO_TEMP streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO_TEMP();
        public STREAM_RT_DATA_INFO_S streamRtDataInfoS = new STREAM_RT_DATA_INFO_S();
        public RT_YUV_DATA_INFO_S rtYuvDataInfoS = new RT_YUV_DATA_INFO_S();
        public IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO();
        public byte[] byRes = new byte[48];
        public int dwCrcVal;

        /**
         * Views the native memory at ptr instead of allocating new memory. That memory must stay
         * valid and span the whole layout while fields are read from it.
         */
        public USB_THERMAL_STREAM_TEMP_YUV(Pointer ptr) {
            super(ptr);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "bIFRYuv", "streamFsSuppleInfoTemp", "streamRtDataInfoS", "rtYuvDataInfoS", "ifrRealtimeTmOutcomeUploadInfo", "byRes", "dwCrcVal"});
        }
    }
    /**
     * The three header ints take 12 bytes, and chanID plus res fill to 16. stTime takes 16–31, the
     * ten flag and count bytes 32–41, and reserved1 42–59. Twenty-one region records of 124 bytes
     * start at 60, ending at 2663.
     */
    public static class USB_THERMAL_STREAM_REALTIME extends Structure {

        public int dwMagicHead;
        public int dwHeaderLen;                    /* 头长度 */
        public int dwTotalLen;                    /* 总长度 */
        public byte chanID;
        public byte[] res = new byte[3];
        public DATE_TIME stTime;          /*获取本帧数据的时间 */
        public byte TMInfoPosition;           //叠加温度对象位置
        public byte bShowMaxTemp;
        public byte bShowMinTemp;
        public byte bShowAvgTemp;
        public byte tempUnit;              //温度单位
        public byte tempMode;              //测温模式
        public byte pointTmpNum;
        public byte boxTmpNum;
        public byte lineTmpNum;
        public byte total;               //用于判断专家模式是否有效

        public byte[] reserved1 = new byte[18];//预留字节
        public YUV_HEARDER_REGION_INFO_P1[] tempRegioninfo = new YUV_HEARDER_REGION_INFO_P1[MAX_EXPERT_REGIONS];//测温区域信息

        /**
         * Maps onto an existing buffer; no memory is allocated here.
         */
        public USB_THERMAL_STREAM_REALTIME(Pointer ptr) {
            super(ptr);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwMagicHead", "dwHeaderLen", "dwTotalLen", "chanID", "res", "stTime", "TMInfoPosition", "bShowMaxTemp", "bShowMinTemp", "bShowAvgTemp", "tempUnit", "tempMode", "pointTmpNum", "boxTmpNum", "lineTmpNum", "total", "reserved1", "tempRegioninfo"});
        }
    }

    /**
     * Shares the first five ints with the YUV header, but streamRtDataInfoS comes before the
     * supplemental info, and a JPEG info block takes the place of the YUV one.
     */
    public static class USB_THERMAL_STREAM_TEMP_HOT extends Structure {
        public int dwMagicNo;
        public int dwHeaderSize;
        public int dwStreamType;
        public int dwStreamLen;
        public int dwIRFJpg;  //是否有红外Jpg数据流
        public STREAM_RT_DATA_INFO_S streamRtDataInfoS = new STREAM_RT_DATA_INFO_S();
        public STREAM_FS_SUPPLE_INFO_TEMP streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO_TEMP();
        public RT_JPEG_DATA_INFO_S struRTJpegDataInfo = new RT_JPEG_DATA_INFO_S();
        public IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO();
        public byte[] byRes = new byte[48];
        public int dwCrcVal;

        /**
         * Maps onto an existing buffer; no memory is allocated here.
         */
        public USB_THERMAL_STREAM_TEMP_HOT(Pointer ptr) {
            super(ptr);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "dwIRFJpg", "streamRtDataInfoS", "streamFsSuppleInfoTemp", "struRTJpegDataInfo", "ifrRealtimeTmOutcomeUploadInfo", "byRes", "dwCrcVal"});
        }
    }

    /**
     * getFieldOrder lists dwStreamType and dwStreamLen before struRTDataInfo. Both ints therefore
     * sit at offsets 8 and 12, and struRTDataInfo starts at 16.
     */
    public static class USB_THERMAL_STREAM_TEMP_S extends Structure {     //温普流数据
        public int dwMagicNo;
        public int dwHeadLen;
        public STREAM_RT_DATA_INFO_S struRTDataInfo;
        public int dwStreamType;
        public int dwStreamLen;
        public STREAM_FS_SUPPLE_INFO_TEMP struFsSuppleInfo;
        public byte[] byRes = new byte[48];
        public int dwCrcVal;

        /**
         * Maps onto an existing buffer; no memory is allocated here.
         */
        public USB_THERMAL_STREAM_TEMP_S(Pointer ptr) {
            super(ptr);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwMagicNo", "dwHeadLen", "dwStreamType", "dwStreamLen", "struRTDataInfo", "struFsSuppleInfo", "byRes", "dwCrcVal"});
        }
    }

    /**
     * Five ints (20 bytes), the 48-byte RT info and the 16-byte supplemental info end at offset
     * 83. byRes then takes 84–131 and dwCrcVal 132–135, for 136 bytes.
     */
    @Deprecated
    public static class USB_THERMAL_STREAM_TEMP_HOT_OLD extends Structure {
        public int dwMagicNo;
        public int dwHeadLen;
        public int dwStreamType;
        public int dwStreamLen;
        public int dwIRFJpg;
        public STREAM_RT_DATA_INFO_S struRTDataInfo = new STREAM_RT_DATA_INFO_S();
        public STREAM_FS_SUPPLE_INFO_TEMP struFsSuppleInfo = new STREAM_FS_SUPPLE_INFO_TEMP();
        public byte[] byRes = new byte[48];
        public int dwCrcVal;

        /**
         * Maps onto an existing buffer; no memory is allocated here.
         */
        public USB_THERMAL_STREAM_TEMP_HOT_OLD(Pointer pointer) {
            super(pointer);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{"dwMagicNo", "dwHeadLen", "dwStreamType", "dwStreamLen", "dwIRFJpg", "struRTDataInfo", "struFsSuppleInfo", "byRes", "dwCrcVal"});
        }
    }
}
