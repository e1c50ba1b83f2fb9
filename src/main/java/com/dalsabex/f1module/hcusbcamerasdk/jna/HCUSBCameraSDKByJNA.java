/*
 * Binds a native USB thermal-camera library through JNA. Int constants give array limits and
 * get/set command codes. Nested Structure classes fix the byte layout of each C struct through
 * their getFieldOrder lists and array lengths. Five abstract methods are the native entry points.
 * The get and set methods take only a raw Pointer, so structure memory is passed by address.
 * Classes with a Pointer constructor overlay memory supplied from outside instead of allocating
 * their own. Many structs nest by value, so one resized array or reordered name moves every later
 * offset, including offsets inside the structs that enclose it.
 */
package com.dalsabex.f1module.hcusbcamerasdk.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Member classes of an interface are implicitly public and static, and its int fields are
 * implicitly public static final, so every type and constant here is reachable as
 * HCUSBCameraSDKByJNA.X without an instance. Only the abstract methods at the end bind to native
 * code. Byte offsets given in these comments assume JNA's default alignment: ints and floats on 4
 * bytes, shorts on 2, and Pointers on 8 on a 64-bit JVM.
 */
public interface HCUSBCameraSDKByJNA extends Library {

    /**
     * IFR_MAX_REGION_NUM (21) sizes the outcome, alarm and show-control arrays.
     * IFR_MAX_REGION_DIFF_NUM sizes alarmDiffOutcome, IFR_MAX_POLYGON_POINT_NUM sets polygon
     * capacity, MAX_ROI_REGIONS sizes both ROI arrays and IFR_MAX_LINE_REGION_LEN sizes norma.
     * Changing one of these values resizes each structure that uses it and moves everything laid
     * out after it.
     */
    int IFR_MAX_REGION_DIFF_NUM = (4);    /*差分算法规则数*/
    int IFR_MAX_REGION_NUM = (21);     /* 测温规则数 */
    int IFR_MAX_BOX_REGION_NUM = (10);
    int IFR_MAX_POINT_REGION_NUM = (10);
    int IFR_MAX_LINE_REGION_NUM = (1);
    int IFR_MAX_POLYGON_POINT_NUM = (10);
    int MAX_ROI_REGIONS = (10); //最大ROI区域数目,实际值需要查看能力集当中的enumROIRegionType
    int IFR_MAX_DIFF_PER_REGION = (2);
    int THERMAL_MAX_REGIONS = (10);
    int BYTE_ARRAY_LEN = (1024);
    int IFR_MAX_LINE_REGION_LEN = (640);  // 线温规则信息

    /*image flags*/
    int USBCAMERA_STREAM_MJPEG = 1;
    /**
     * Together with MJPEG = 1 just above, these are the values 1 to 3, in the same order as the
     * dwStreamType comments on USB_CAMERA_VIDEO_FORMAT and USB_CAMERA_CAPTURE_PARAM list them.
     */
    int USBCAMERA_STREAM_YUV = 2;
    int USBCAMERA_STREAM_H264 = 3;

    /**
     * Each command code below is a distinct int. A GET and its matching SET often sit on
     * consecutive values, for example image brightness 18 and 19, but not always (11 to 15 break
     * the pairing), so look a code up by name rather than by arithmetic.
     */
    int USBCAMERA_GET_VIDEO_CAP = 1;
    int USBCAMERA_GET_AUDIO_CAP = 2;
    int USBCAMERA_GET_VIDEO_FORMAT = 3;
    int USBCAMERA_SET_VIDEO_FORMAT = 4;
    int USBCAMERA_GET_AUDIO_FORMAT = 5;
    int USBCAMERA_SET_AUDIO_FORMAT = 6;
    int USBCAMERA_GET_RESOLUTION = 7;
    int USBCAMERA_SET_RESOLUTION = 8;
    int USBCAMERA_GET_FRAMERATE = 9;
    int USBCAMERA_SET_FRAMERATE = 10;
    int USBCAMERA_GET_SYSTEM_DEVICE_INFO = 11;
    int USBCAMERA_SET_SYSTEM_REBOOT = 12;
    int USBCAMERA_SET_SYSTEM_RESET = 13;
    int USBCAMERA_GET_SYSTEM_HARDWARE_SERVER = 14;
    int USBCAMERA_SET_SYSTEM_HARDWARE_SERVER = 15;
    int USBCAMERA_GET_SYSTEM_LOCALTIME = 16;
    int USBCAMERA_SET_SYSTEM_LOCALTIME = 17;
    int USBCAMERA_GET_IMAGE_BRIGHTNESS = 18;
    int USBCAMERA_SET_IMAGE_BRIGHTNESS = 19;
    int USBCAMERA_GET_IMAGE_CONTRAST = 20;
    int USBCAMERA_SET_IMAGE_CONTRAST = 21;
    int USBCAMERA_GET_IMAGE_BACKGROUND_CORRECT = 22;
    int USBCAMERA_SET_IMAGE_BACKGROUND_CORRECT = 23;
    int USBCAMERA_GET_IMAGE_MANUAL_CORRECT = 24;
    int USBCAMERA_SET_IMAGE_MANUAL_CORRECT = 25;
    int USBCAMERA_GET_IMAGE_ENHANCEMENT = 26;
    int USBCAMERA_SET_IMAGE_ENHANCEMENT = 27;
    int USBCAMERA_GET_IMAGE_VIDEO_ADJUST = 28;
    int USBCAMERA_SET_IMAGE_VIDEO_ADJUST = 29;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_BASIC_PARAM = 30;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_BASIC_PARAM = 31;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_MODE = 32;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_MODE = 33;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_REGIONS = 34;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_REGIONS = 35;
    int USBCAMERA_GET_THERMAL_ALG_VERSION = 36;
    int USBCAMERA_GET_THERMAL_STREAM_PARAM = 38;
    int USBCAMERA_SET_THERMAL_STREAM_PARAM = 39;
    int USBCAMERA_GET_THERMAL_TEMPERATURE_CORRECT = 40;
    int USBCAMERA_SET_THERMAL_TEMPERATURE_CORRECT = 41;
    int USBCAMERA_GET_THERMAL_BLACK_BODY = 42;
    int USBCAMERA_SET_THERMAL_BLACK_BODY = 43;
    int USBCAMERA_GET_THERMAL_BODYTEMP_COMPENSATION = 44;
    int USBCAMERA_SET_THERMAL_BODYTEMP_COMPENSATION = 45;
    int USBCAMERA_GET_THERMAL_JPEGPIC_WITH_APPENDDATA = 46;
    int USBCAMERA_GET_THERMAL_P2P_PARAM = 48;
    int USBCAMERA_SET_THERMAL_P2P_PARAM = 49;
    /**
     * This constant is declared out of numeric order: 47 comes after 49, and 51 comes after 53
     * further down. The value, not the place in the list, identifies the command.
     */
    int USBCAMERA_SET_THERMAL_ROI_MAX_TEMPERATURE_SEARCH = 47;
    int USBCAMERA_GET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL = 52;
    int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL = 53;
    int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT = 51;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 54;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 55;

    //回调函数
    class THERMAL_DATA_INFO_ALL extends Structure {
        /**
         * privateInfo is declared first, but getFieldOrder puts yuvInfo first, and JNA lays memory
         * out by that list. So yuvInfo comes first and privateInfo starts right after it. On a
         * 64-bit JVM YUV_INFO takes 48 bytes (an 8-byte pointer, five ints, a 16-byte SYSTEM_TIME,
         * padded to 8), so privateInfo starts at offset 48.
         */
        public THERMAL_PRIVATE_INFO privateInfo;
        public YUV_INFO yuvInfo;
        /**
         * super(p) places the structure on the memory at p instead of allocating new memory. The
         * Java fields show that memory only after read() is called, and p must stay valid for as
         * long as this object is used, because the structure does not own it.
         */
        public THERMAL_DATA_INFO_ALL(Pointer p) {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "yuvInfo", "privateInfo");
        }



    }
    /**
     * Flat overlay of the same memory as THERMAL_DATA_INFO_ALL that pulls out only chosen values
     * and stands padding in for the rest. Measured from the end of yuvInfo,
     * PRIVATE_DATA_INFO_HEADER is 120 bytes and GlobalInfo.centerTmp sits 40 bytes into
     * PRIVATE_TEMP_INFO. The 160-byte privateInfo_header therefore lands centerTmp exactly on
     * GlobalInfo.centerTmp, and minTmp, maxTmp and avrTmp follow in the same order as there.
     */
    class THERMAL_DATA_INFO extends Structure {
        public YUV_INFO yuvInfo;
        public byte[] privateInfo_header = new byte[160];
        public float centerTmp;
        public float minTmp;
        public float maxTmp;
        public float avrTmp;
        /**
         * 188 bytes skip from the end of avrTmp (offset 176 after yuvInfo) to 364. That covers the
         * last 120 bytes of the 176-byte IFR_GLOBLE_OUTCOME_INFO and the first 68 bytes of
         * IFR_UPLOAD_INFO, ending just before ifrOutcomeList.regionNum.
         */
        public byte[] res_1 = new byte[188];
        /**
         * pointNum, boxNum, lineNum and total fall on the four bytes of IFR_TM_REGION_NUM at
         * offset 364. The 8-byte reserved that follows mirrors IFR_OUTCOME_LIST.reserved, which
         * puts ifrOutcome at 376 (120 + 176 + 80) after yuvInfo.
         */
        public byte pointNum;
        public byte boxNum;
        public byte lineNum;
        public byte total;
        public byte[] reserved = new byte[8];
        /**
         * Each IFR_OUTCOME_INFO_Mapping is 208 bytes, the same as IFR_OUTCOME_INFO, so the entries
         * step identically through memory: 21 × 208 = 4368 bytes. JNA reads all 21 whatever total
         * says, so callers pick the entries to use from total or from each enable byte.
         */
        public IFR_OUTCOME_INFO_Mapping[] ifrOutcome = new IFR_OUTCOME_INFO_Mapping[IFR_MAX_REGION_NUM];
        public THERMAL_DATA_INFO(Pointer p) {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "yuvInfo", "privateInfo_header", "centerTmp", "minTmp", "maxTmp"
                    ,"avrTmp", "res_1", "pointNum", "boxNum", "lineNum"
                    ,"total", "reserved", "ifrOutcome");
        }
    }
    /**
     * Maps only the leading YUV_INFO of frame memory. Reading it touches the first 48 bytes on a
     * 64-bit JVM (40 on 32-bit) and nothing beyond.
     */
    class THERMAL_DATA_INFO_MINI extends Structure {
        public YUV_INFO yuvInfo;

        public THERMAL_DATA_INFO_MINI(Pointer p) {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "yuvInfo");
        }

    }
    /**
     * pYUV is a bare address into native memory, and nYUVLen is a byte count the structure does
     * not check. pYUV.getByteArray(0, nYUVLen) copies the bytes out. On a 64-bit JVM nYUVLen sits
     * at 8, nWidth at 16, nFrameTime at 24 and systemTime at 28, giving 48 bytes in all. On a
     * 32-bit JVM each of these is 4 bytes earlier, and the total is 40.
     */
    class YUV_INFO extends Structure {
        public Pointer pYUV;
        public int nYUVLen;
        public int nYUVType;
        public int nWidth;
        public int nHeight;
        public int nFrameTime;
        public SYSTEM_TIME systemTime;
        public YUV_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "pYUV", "nYUVLen", "nYUVType", "nWidth", "nHeight"
                    ,"nFrameTime", "systemTime");
        }

    }
    /**
     * Eight 16-bit fields, 16 bytes with no padding. Java short is signed, so any value above
     * 32767 would read back negative. Shifting masks with & 0xFFFF. Not interchangeable with
     * USB_CAMERA_THERMAL_STREAM_DATA_TIME, whose third field is a day of week rather than a day.
     */
    class SYSTEM_TIME extends Structure {
        public short dwYear;
        public short dwMon;
        public short dwDay;
        public short dwHour;
        public short dwMin;
        public short dwSec;
        public short dwMs;
        public short res;
        public SYSTEM_TIME() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwYear", "dwMon", "dwDay", "dwHour", "dwMin"
                    ,"dwSec", "dwMs", "res");
        }

    }
    /**
     * 208 bytes, aligned field for field with IFR_OUTCOME_INFO. res_1 covers regionId, 31 reserved
     * bytes and three status bytes (1 + 31 + 3 = 35), so regiontype sits at 36 in both. res_2
     * covers name and emissionRate (32 + 4). res_3 covers diffTmp, points and polygon (4 + 16 +
     * 100 = 120).
     */
    class IFR_OUTCOME_INFO_Mapping extends Structure {
        public byte enable;
        public byte[] res_1 = new byte[35];
        public int regiontype;
        public byte[] res_2 = new byte[36];
        public float minTmp;
        public float maxTmp;
        public float avrTmp;
        public byte[] res_3 = new byte[120];
        public IFR_OUTCOME_INFO_Mapping() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "res_1", "regiontype", "res_2", "minTmp"
                    ,"maxTmp", "avrTmp", "res_3");
        }

    }
    /**
     * Has only the implicit no-argument constructor, so a standalone instance allocates its own
     * memory. As a field of THERMAL_DATA_INFO_ALL it is laid out inline. The 120-byte header comes
     * first, then temp_Info, then temp_show.
     */
    class THERMAL_PRIVATE_INFO extends Structure {
        public PRIVATE_DATA_INFO_HEADER privateInfo_header;
        public PRIVATE_TEMP_INFO temp_Info;
        public PRIVATE_TEMP_INFO_SHOW_CONTROL temp_show;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "privateInfo_header", "temp_Info", "temp_show");
        }
    }
    /**
     * Header of 120 bytes. Three ints fill 0–12. The two bytes and the short reach 16, and res
     * reaches 24. The two 12-byte line-data descriptors fill 24–48, dsp_std_stamp sits at 48, and
     * res1 pads to 120. THERMAL_DATA_INFO depends on this exact size.
     */
    class PRIVATE_DATA_INFO_HEADER extends Structure {
        public int private_data_info_head;
        public int private_data_type;
        public int total_len;
        public byte private_data_version;
        public byte has_ext;
        public short lib_version;
        public byte[] res = new byte[8];
        /**
         * These descriptors hold a type, a length and an offset as plain ints, not Pointers. JNA
         * follows nothing here, and any data they describe has to be found and read by hand.
         */
        public ST_PRIVATE_LINE_DATA_INFO st_temp_param_info;
        public ST_PRIVATE_LINE_DATA_INFO st_temp_show_control;
        public int dsp_std_stamp;
        public byte[] res1 = new byte[68];
        public PRIVATE_DATA_INFO_HEADER() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "private_data_info_head", "private_data_type", "total_len", "private_data_version", "has_ext"
                    ,"lib_version", "res", "st_temp_param_info", "st_temp_show_control", "dsp_std_stamp"
                    ,"res1");
        }

    }
    /**
     * 12 bytes. The 3-byte res after the type byte makes the two ints start at 4, so no hidden
     * padding is added.
     */
    class ST_PRIVATE_LINE_DATA_INFO extends Structure {
        public byte private_line_data_type;
        public byte[] res = new byte[3];
        public int private_line_data_len;
        public int private_line_data_offset;
        public ST_PRIVATE_LINE_DATA_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "private_line_data_type", "res", "private_line_data_len", "private_line_data_offset");
        }

    }
    /**
     * Laid out as GlobalInfo (176 bytes), then Upload, then the three-int enable array and
     * enableCnt, then 32 reserved bytes. enable must stay exactly 3 ints long, because its length
     * sets where enableCnt sits.
     */
    class PRIVATE_TEMP_INFO extends Structure {
        public IFR_GLOBLE_OUTCOME_INFO GlobalInfo;
        public IFR_UPLOAD_INFO Upload;
        public int [] enable = new int [3];
        public int enableCnt;
        public byte[] res = new byte[32];
        public PRIVATE_TEMP_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "GlobalInfo", "Upload", "enable", "enableCnt", "res"
            );
        }

    }
    /**
     * Five floats followed by 32 ints, 148 bytes with no padding.
     */
    class IFR_GLOBLE_DEBUG_INFO extends Structure {
        public float f32MaxMtOrigin;
        public float f32MaxMtFixed;
        public float f32CenterMtOrigin;
        public float f32CenterMtFixed;
        public float f32EnvTemp;
        public int[] u32Res = new int[32];
        public IFR_GLOBLE_DEBUG_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "f32MaxMtOrigin", "f32MaxMtFixed", "f32CenterMtOrigin", "f32CenterMtFixed", "f32EnvTemp"
                    ,"u32Res");
        }

    }
    /**
     * 176 bytes. tempUnit sits at 0, refTempkey at 4, and res runs to 24. The four status bytes
     * fill 24–28, the eight floats fill 28–60, points fills 60–76, and res1 runs to 176. centerTmp
     * at offset 40 is the anchor that THERMAL_DATA_INFO's 160-byte prefix depends on.
     */
    class IFR_GLOBLE_OUTCOME_INFO extends Structure {
        public int tempUnit;
        public byte refTempkey;
        public byte[] res = new byte[19];  /* 19 预留 */
        public byte u8maxTmpStat;
        public byte u8minTmpStat;
        public byte u8avrTmpStat;
        public byte u8cenTmpStat;
        public float f32Distance; /* 测温目标与定点仪的距离,角度 */
        public float refTemp;     /* 反射温度 */
        public float emissionRate; /* 目标发射率 */
        public float centerTmp;    /* 目标中心（测温范围的中心）点热区温度 */
        public float minTmp;      /* 最低热区温度 */
        public float maxTmp;      /* 最高热区温度 */
        public float avrTmp;      /* 平均热区温度 */
        public float diffTmp;   /* Difference temperature */
        /**
         * Two 8-byte IFR_POINT structures stored inline, 16 bytes. The array must stay 2 long, or
         * everything from res1 onward moves.
         */
        public IFR_POINT[] points = new IFR_POINT[2];  /* 坐标点 */
        public byte[] res1 = new byte[100];  /* 100 预留 */
        public IFR_GLOBLE_OUTCOME_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "tempUnit", "refTempkey", "res", "u8maxTmpStat", "u8minTmpStat"
                    ,"u8avrTmpStat", "u8cenTmpStat", "f32Distance", "refTemp", "emissionRate"
                    ,"centerTmp", "minTmp", "maxTmp", "avrTmp", "diffTmp"
                    ,"points", "res1");
        }

    }
    /**
     * Offsets inside this struct: u8TMInfoPosition at 16, version at 24, digitalZoomRatio at 36,
     * tempUnit at 40, the 24-byte ptzInfo at 44 and ifrOutcomeList at 68. THERMAL_DATA_INFO's
     * res_1 skips exactly those first 68 bytes. Adding the 4380-byte list, 21 × 156 alarm entries,
     * 4 × 28 diff entries and the 704-byte normaInfo gives 8540 bytes in all.
     */
    class IFR_UPLOAD_INFO extends Structure {
        public int bFreez;
        public byte update_enable;
        /* 预留 */
        public byte[] reserved = new byte[11];
        public byte u8TMInfoPosition;

        public byte bShowMaxTemp;
        public byte bShowMinTemp;
        public byte bShowAvgTemp;
        public byte[] res = new byte[2];
        public byte tmProssMode; /*温度补偿模式补偿到枪机，转发像素需要处理*/
        public byte fontSize;    /*fontsize,当前无用*/
        public short version;      /* 帧结构体信息版本 */
        public short normalRGB;     /* 实时上传调色板 */
        public short preAlarmRGB;   /* 预警颜色 */
        public short alarmRGB;      /* 报警颜色 */
        public short presetId;     /* 云台预置点号  全景图专用*/
        public short zoomRatio;    /* 形式不详，当前未实际使用 */
        public int digitalZoomRatio; /* 数字缩放倍率，全景图专用*/
        public int tempUnit;        /*温度单位*/
        public PTZ_INFO_PARAM ptzInfo;      /* 雷达位置判定 全景图参数 */
        public IFR_OUTCOME_LIST ifrOutcomeList;  /*全景图用的，全景图合成一帧*/
        /**
         * Both alarm arrays are sized by constants, 21 IFR_ALARM_INFO entries and 4
         * IFR_DIFF_ALARM_INFO entries, and JNA reads every slot whether or not the device filled
         * it.
         */
        public IFR_ALARM_INFO[] alarmOutcome = new IFR_ALARM_INFO[IFR_MAX_REGION_NUM]; /* 报警 */
        public IFR_DIFF_ALARM_INFO[] alarmDiffOutcome = new IFR_DIFF_ALARM_INFO[IFR_MAX_REGION_DIFF_NUM]; /* 差分上传包含差分报警 */
        /**
         * norma holds 640 bytes, which is 160 four-byte values. Java int is signed, so reading
         * these as unsigned needs Integer.toUnsignedLong.
         */
        public IFR_LINE_NORM_INFO normaInfo;         /* 差分上传基准图线息、数据格式可复用但只按Uint32解析 */
        public IFR_UPLOAD_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "bFreez", "update_enable", "reserved", "u8TMInfoPosition", "bShowMaxTemp"
                    ,"bShowMinTemp", "bShowAvgTemp", "res", "tmProssMode", "fontSize"
                    ,"version", "normalRGB", "preAlarmRGB", "alarmRGB", "presetId"
                    ,"zoomRatio", "digitalZoomRatio", "tempUnit", "ptzInfo", "ifrOutcomeList"
                    ,"alarmOutcome", "alarmDiffOutcome", "normaInfo");
        }
    }
    /**
     * 24 bytes. p, t and z fill 0–12. The three state bytes plus the 1-byte reserved fill 12–16,
     * so the three shorts start aligned at 16, and reserved2 pads 22–24.
     */
    class PTZ_INFO_PARAM extends Structure {
        public int p;
        public int t;
        public int z;
        public byte track_state;
        public byte focus_state;
        public byte ptz_state;
        public byte[] reserved = new byte[1];
        public short v_inspect_angle;/* 垂直巡检角度范围 */
        public short h_inspect_angle;/* 水平巡检角度范围 */
        public short rawTilt;       /* 方位角度 */
        public byte[] reserved2 = new byte[2];
        public PTZ_INFO_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "p", "t", "z", "track_state", "focus_state"
                    ,"ptz_state", "reserved", "v_inspect_angle", "h_inspect_angle", "rawTilt"
                    ,"reserved2");
        }

    }
    /**
     * 4 + 8 + 21 × 208 = 4380 bytes. The constructor gives ifrOutcome its 21 slots, and JNA sizes
     * the structure from that array's length, so the array must stay IFR_MAX_REGION_NUM long.
     */
    class IFR_OUTCOME_LIST extends Structure {
        public IFR_TM_REGION_NUM regionNum;
        public byte[] reserved = new byte[8];  /* 预留 */
        public IFR_OUTCOME_INFO[] ifrOutcome; /* 温测结果信息 */

        public IFR_OUTCOME_LIST() {
            super();
            ifrOutcome = new IFR_OUTCOME_INFO[IFR_MAX_REGION_NUM];
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "regionNum", "reserved", "ifrOutcome");
        }

    }
    /**
     * Four signed Java bytes. A count above 127 would read negative, so mask with & 0xFF before
     * using one as a number or an index.
     */
    class IFR_TM_REGION_NUM extends Structure {
        public byte pointNum;   /* 点数              */
        public byte boxNum;     /* 区域数目           */
        public byte lineNum;    /* 几何图形数目预留.   */
        public byte total;      /* 测温规则总数. */
        public IFR_TM_REGION_NUM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "pointNum", "boxNum", "lineNum", "total");
        }

    }
    /**
     * 208 bytes. reserved runs 2–33 and the status bytes 33–36. regiontype sits at 36, name fills
     * 40–72, and emissionRate sits at 72. minTmp, maxTmp, avrTmp and diffTmp fill 76–92, points
     * fills 92–108, and the 100-byte polygon fills 108–208.
     */
    class IFR_OUTCOME_INFO extends Structure {
        public byte enable;  /* 是否启用 */
        public byte regionId;
        public byte[] reserved = new byte[31];
        /* max min avr temperature staus */
        public byte u8maxTmpStat;
        public byte u8minTmpStat;
        public byte u8avgTmpStat;

        public int regiontype;   /* 规则类型      */
        /**
         * Fixed 32-byte buffer. Native.toString(name) stops at the first zero byte when turning it
         * into text. Any replacement array must still be 32 bytes, or regiontype's neighbours
         * move.
         */
        public byte[] name = new byte[32];

        public float emissionRate;

        public float minTmp;    /* minium 最低温度 */
        public float maxTmp;    /* max 最高温度  */
        public float avrTmp;    /* Average  temp 平均 温度   */
        public float diffTmp;   /* Difference temperature */
        public IFR_POINT[] points = new IFR_POINT[2]; /* 点的 类型温度 */
        public IFR_POLYGON polygon;
        public IFR_OUTCOME_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "regionId", "reserved", "u8maxTmpStat", "u8minTmpStat"
                    ,"u8avgTmpStat", "regiontype", "name", "emissionRate", "minTmp"
                    ,"maxTmp", "avrTmp", "diffTmp", "points", "polygon");
        }

    }
    /**
     * pointList has IFR_MAX_POLYGON_POINT_NUM + 2 = 12 slots, giving 4 + 12 × 8 = 100 bytes.
     * pointNum is a separate count, and JNA reads all 12 slots regardless of its value.
     */
    class IFR_POLYGON extends Structure {
        public int pointNum;
        public IFR_POINT[] pointList;   /* 最大顶点 MAX_POLYGON_POINT_NUM */

        public IFR_POLYGON() {
            super();
            pointList = new IFR_POINT[IFR_MAX_POLYGON_POINT_NUM+2];
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "pointNum", "pointList");
        }

    }
    /**
     * Two 32-bit ints, 8 bytes. VCA_POINT uses shorts (4 bytes), so the two cannot be swapped
     * without changing every later offset.
     */
    class IFR_POINT extends Structure {
        public int x;
        public int y;
        public IFR_POINT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "x", "y");
        }

    }
    /**
     * 156 bytes. The four leading bytes fill 0–4, and the three ints plus two floats fill 4–24.
     * polygon fills 24–124 and points 124–140. preAlarmTime, AlarmTime and toleranceTmp fill
     * 140–152, and reserved pads to 156.
     */
    class IFR_ALARM_INFO extends Structure {
        public byte regionId;
        public byte alarmkey;
        public byte alarmRule;
        public byte u8IsFaceRegion;     /* 该报警规则是否是人脸规则对应的报警 */
        public int regiontype;
        public int alarmType;
        public int alarmLevel;
        public float measureTmpData;
        public float ruleTmpData;
        public IFR_POLYGON polygon;
        public IFR_POINT[] points = new IFR_POINT[2];
        public int preAlarmTime;
        public int AlarmTime;
        public float toleranceTmp;
        public byte[] reserved = new byte[4];
        public IFR_ALARM_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "regionId", "alarmkey", "alarmRule", "u8IsFaceRegion", "regiontype"
                    ,"alarmType", "alarmLevel", "measureTmpData", "ruleTmpData", "polygon"
                    ,"points", "preAlarmTime", "AlarmTime", "toleranceTmp", "reserved");
        }

    }
    /**
     * 28 bytes. reserved after regionSet and reserved1 after alarmRule each fill to a 4-byte
     * boundary, so alarmType sits at 4 and alarmLevel at 12 with no hidden padding.
     */
    class IFR_DIFF_ALARM_INFO extends Structure {
        public byte[] regionSet = new byte[2]; /* region2set */
        public byte[] reserved = new byte[2];
        public int alarmType;
        public byte alarmRule;  /*触发方式*/
        public byte[] reserved1 = new byte[3];
        public int alarmLevel;
        public float measureTmpData;
        public float ruleTmpData;
        public float toleranceTmp; /*容错温差*/
        public IFR_DIFF_ALARM_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "regionSet", "reserved", "alarmType", "alarmRule", "reserved1"
                    ,"alarmLevel", "measureTmpData", "ruleTmpData", "toleranceTmp");
        }

    }
    /**
     * 704 bytes. start and end take 16. num, pseudonum and digitalZoomRatio reach 28, res reaches
     * 64, and norma fills 64–704.
     */
    class IFR_LINE_NORM_INFO extends Structure {
        public IFR_POINT start;
        public IFR_POINT end;
        /* 线温规则中点的个数，异常检测规则中，单点时为1，其它情况为2 */
        public int num;
        public int pseudonum; /* 异常检测线异常判断的点数 */
        public int digitalZoomRatio; /* 数字缩放倍率，全景图专用 */
        public byte[] res = new byte[36]; /* 预留 */
        public byte[] norma = new byte[IFR_MAX_LINE_REGION_LEN]; /* 线温规则信息 */
        public IFR_LINE_NORM_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "start", "end", "num", "pseudonum", "digitalZoomRatio"
                    ,"res", "norma");
        }

    }
    //上传包体参数
    class PRIVATE_TEMP_INFO_SHOW_CONTROL extends Structure {
        /**
         * Laid out as the 1024-byte global section, then the 17,652-byte per-region section, then
         * 32 reserved bytes: 18,708 bytes in all.
         */
        public IFR_GLOBLE_INFO_SHOW_CONTROL Global_SC;
        public IFR_UPLOAD_INFO_SHOW_CONTROL Upload_SC;
        public byte[] res = new byte[32];
        public PRIVATE_TEMP_INFO_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "Global_SC", "Upload_SC", "res"
            );
        }

    }
    /**
     * 1024 bytes. tempListSC takes 752. Three 24-byte cursor shapes reach 824, two 92-byte
     * pseudoSC entries reach 1008, and res pads to 1024. The same struct is embedded in
     * THERMAL_MSG_FOR_TEMP_SHOW_CONTROL.
     */
    class IFR_GLOBLE_INFO_SHOW_CONTROL extends Structure {
        public TEMP_LIST_SHOW_CONTROL tempListSC;
        public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[3];/* 十字光标，展示风格，0中心点，1外圈，2内圈测温, 从外到内，十字的虚线，中空，实现 */
        public TEMP_INFO_SINGLE_SHOW_CONTROL[] pseudoSC = new TEMP_INFO_SINGLE_SHOW_CONTROL[2];/*伪彩控制 0:最大值，1：最小值*/
        public byte[] res = new byte[16];
        public IFR_GLOBLE_INFO_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "tempListSC", "cursorSC", "pseudoSC", "res"
            );
        }

    }
    /**
     * Wraps a single IFR_OUTCOME_LIST_SHOW_CONTROL, so its size equals that list, 17,652 bytes.
     */
    class IFR_UPLOAD_INFO_SHOW_CONTROL extends Structure {
        public IFR_OUTCOME_LIST_SHOW_CONTROL ifrOutcomeList_SC;

        public IFR_UPLOAD_INFO_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "ifrOutcomeList_SC"
            );
        }

    }
    /**
     * regionNum is one int here, unlike the four-byte IFR_TM_REGION_NUM in the outcome list. Size
     * is 4 + 21 × 840 + 8 = 17,652 bytes.
     */
    class IFR_OUTCOME_LIST_SHOW_CONTROL extends Structure {
        public int regionNum;
        public IFR_OUTCOME_INFO_SHOW_CONTROL[] ifrOutcome_SC = new IFR_OUTCOME_INFO_SHOW_CONTROL[IFR_MAX_REGION_NUM];
        public int[] res = new int[2];
        public IFR_OUTCOME_LIST_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "regionNum", "ifrOutcome_SC", "res"
            );
        }

    }
    /**
     * Two 368-byte TEMP_INFO_SHOW_CONTROL blocks plus 16 reserved bytes, 752 bytes.
     */
    class TEMP_LIST_SHOW_CONTROL extends Structure {
        public TEMP_INFO_SHOW_CONTROL lefTopSC;
        public TEMP_INFO_SHOW_CONTROL ruleAroundSC;
        public int[] res = new int[4];
        public TEMP_LIST_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "lefTopSC", "ruleAroundSC", "res"
            );
        }

    }
    /**
     * 368 bytes. bShow and res0 take 4. The 68-byte nameSC follows, then four 68-byte tempSC
     * entries (272), then pos (8), then res (16).
     */
    class TEMP_INFO_SHOW_CONTROL extends Structure {
        public byte bShow;
        public byte[] res0 = new byte[3];

        public FONT_SHOW_CONTROL nameSC;
        public FONT_SHOW_CONTROL[] tempSC = new FONT_SHOW_CONTROL[4]; /*0max //1min//2avg//3center*/
        public IFR_POINT pos;/*规则名称+温度 显示起始点*/
        public int[] res = new int[4];
        public TEMP_INFO_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "bShow", "res0", "nameSC", "tempSC", "pos"
                    ,"res");
        }

    }
    /**
     * 24 bytes. res0 pads after bShow so that colorRGBA, type and size sit at 4, 8 and 12, and res
     * fills 16–24.
     */
    class SHAPE_SHOW_CONTROL extends Structure{
        public byte bShow;
        public byte[] res0 = new byte[3];

        public int colorRGBA;
        public int type;/*虚线，突出显示*/
        public int size;
        public int[] res = new int[2];
        public SHAPE_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "bShow", "res0", "colorRGBA", "type", "size"
                    ,"res");
        }

    }
    /**
     * 92 bytes: a 68-byte FONT_SHOW_CONTROL, an 8-byte point and 16 reserved bytes.
     */
    class TEMP_INFO_SINGLE_SHOW_CONTROL extends Structure {
        public FONT_SHOW_CONTROL tempSC;/*位置+风格尺寸颜色*/
        public IFR_POINT pos;/*位置*/
        public int[] res = new int[4];
        public TEMP_INFO_SINGLE_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "tempSC", "pos", "res"
            );
        }

    }
    /**
     * 68 bytes. The two flag bytes and res0 take 4, colorRGBA sits at 4 and fontSize at 8. preBuf
     * (36) fills 12–48, background (12) fills 48–60, and res fills 60–68.
     */
    class FONT_SHOW_CONTROL extends Structure {
        public byte bShow;
        public byte temperature_accuracy;
        public byte[] res0 = new byte[2];

        public int colorRGBA;
        public int fontSize;
        public FONT_PRE_BUF preBuf;/*首样式*/
        public FONT_BACKGROUND background;
        public int[] res = new int[2];
        public FONT_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "bShow", "temperature_accuracy", "res0", "colorRGBA", "fontSize",
                    "preBuf", "background", "res"
            );
        }

    }
    /**
     * 36 bytes: a 32-byte buffer, then len at offset 32. JNA never compares len with buf's size.
     */
    class FONT_PRE_BUF extends Structure {
        public byte[] buf = new byte[32];
        public int len;
        public FONT_PRE_BUF() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "buf", "len"
            );
        }

    }
    /**
     * 12 bytes. res0 pads the flag byte so that colorRGBA sits at 4 and fAlpha at 8.
     */
    class FONT_BACKGROUND extends Structure {
        public byte bShow;
        public byte[] res0 = new byte[3];

        public int colorRGBA;
        public float fAlpha;
        public FONT_BACKGROUND() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "bShow", "res0", "colorRGBA", "fAlpha"
            );
        }

    }
    /**
     * 840 bytes: the 752-byte tempListSC, two 24-byte cursors, the 24-byte ruleSC and 16 reserved
     * bytes. IFR_OUTCOME_LIST_SHOW_CONTROL repeats it 21 times and
     * THERMAL_MSG_FOR_TEMP_SHOW_CONTROL three times.
     */
    class IFR_OUTCOME_INFO_SHOW_CONTROL extends Structure {
        public TEMP_LIST_SHOW_CONTROL tempListSC;
        public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[2];/* 十字光标，，从外到内，展示风格*/
        public SHAPE_SHOW_CONTROL ruleSC;/*规则形状*/
        public byte[] res = new byte[16];
        public IFR_OUTCOME_INFO_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "tempListSC", "cursorSC", "ruleSC", "res"
            );
        }

    }
    //Isp offline msg,app->dll
    class THERMAL_MSG_FOR_OFFLINE_PIC extends Structure {
        /**
         * 48 bytes. type sits at 0, vis_pic fills 4–12 and fusion_param 12–32. temp_test_idx sits
         * at 32, black_body_temp at 36 and dsp_std_stamp at 40, and res fills 44–48.
         */
        public int type;/*enumThermalMsgType*/
        public THERMAL_OFFLINE_PIC_VISPIC vis_pic;
        public THERMAL_FUSION_PARAM fusion_param;
        public int temp_test_idx;
        public float black_body_temp;
        public int dsp_std_stamp; /**< OSD stamp; 0-close; 1-open*/
        public byte[] res = new byte[4];
        public THERMAL_MSG_FOR_OFFLINE_PIC() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "type", "vis_pic", "fusion_param", "temp_test_idx", "black_body_temp"
                    ,"dsp_std_stamp", "res");
        }

    }
    /**
     * Two ints, 8 bytes, embedded inline at offset 4 of THERMAL_MSG_FOR_OFFLINE_PIC.
     */
    class THERMAL_OFFLINE_PIC_VISPIC extends Structure {
        public int vis_width;
        public int vis_height;

        public THERMAL_OFFLINE_PIC_VISPIC() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "vis_width", "vis_height"
            );
        }

    }
    /**
     * Five ints, 20 bytes, embedded inline at offset 12 of THERMAL_MSG_FOR_OFFLINE_PIC.
     */
    class THERMAL_FUSION_PARAM extends Structure {
        public int scale_hor;
        public int scale_ver;
        public int offset_hor;
        public int offset_ver;

        public int proc_mode;

        public THERMAL_FUSION_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "scale_hor", "scale_ver", "offset_hor", "offset_ver", "proc_mode");
        }

    }
    /**
     * Four reserved bytes and no data fields, so sending it conveys only that a message of this
     * kind was sent.
     */
    class THERMAL_MSG_FOR_APP_BEHIND extends Structure {
        public byte[] res = new byte[4];
        public THERMAL_MSG_FOR_APP_BEHIND() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "res"
            );
        }

    }
    /**
     * Same 4-byte shape as THERMAL_MSG_FOR_APP_BEHIND, with no data fields.
     */
    class THERMAL_MSG_TYPE_SET_DEV_DETTACH extends Structure {
        public byte[] res = new byte[4];
        public THERMAL_MSG_TYPE_SET_DEV_DETTACH() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "res"
            );
        }

    }
    /**
     * 148 bytes. The 128-byte text buffer comes first, then two ints at 128 and 132, then the
     * 8-byte device_date and 4 bytes of res. A path written into uCUPackageAddr must be copied
     * into the existing 128-byte array, not assigned as a new array of another length.
     */
    class THERMAL_MSG_FOR_MCU_ADDR extends Structure {
        public byte[] uCUPackageAddr = new byte[128];/*升级文件地址*/
        public int b_update;/*是否可以升级*/
        public int dav_date_num;/*升级包日期号码*/
        public byte[]  device_date = new byte[8];
        public byte[] res = new byte[4];/**< res */

        public THERMAL_MSG_FOR_MCU_ADDR() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "uCUPackageAddr", "b_update", "dav_date_num", "device_date", "res"
            );
        }

    }
    //体测控制数据
    class THERMAL_MSG_FOR_BODY_TEMP_COMP extends Structure {
        /**
         * One flag byte plus 23 reserved bytes, 24 bytes in all.
         */
        public byte enable;
        public byte[] res = new byte[23];
        public THERMAL_MSG_FOR_BODY_TEMP_COMP() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "res"
            );
        }

    }
    //镜像翻转控制
    class THERMAL_MSG_TYPE_SET_PHONE_FLIP extends Structure {
        /**
         * One byte of style plus 3 reserved bytes, 4 bytes.
         */
        public byte phoneFlipStyle; /**< 0: 不旋转 1：垂直旋转 */
        public byte[] res = new byte[3];  /**< res */

        public THERMAL_MSG_TYPE_SET_PHONE_FLIP() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "phoneFlipStyle", "res"
            );
        }

    }
    //经验规则列表
    class THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO extends Structure {
        /**
         * 4 + 10 × 108 = 1084 bytes. JNA reads all ten rule slots whatever ruleNum holds.
         */
        public int ruleNum;
        public EXPERT_RULE_INFO[] rule = new EXPERT_RULE_INFO[10];

        public THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "ruleNum", "rule"
            );
        }

    }
    /**
     * getFieldOrder lists mode before name, so in memory enable sits at 0, mode at 4, name at
     * 8–40, pointNum at 40, pos at 44–84 and res at 84–108. That is the reverse of the declaration
     * order for mode and name.
     */
    class EXPERT_RULE_INFO extends Structure {
        public int enable;
        public byte[] name = new byte[32];
        public int mode; /*参考RuleType 1:点 3直线 4区域 5异常检测*/
        public int pointNum;
        public VCA_POINT[] pos = new VCA_POINT[10];
        public byte[] res = new byte[24];   /**< res */
        public EXPERT_RULE_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "mode", "name", "pointNum", "pos"
                    ,"res");
        }

    }
    /**
     * Two 16-bit signed coordinates, 4 bytes. Values above 32767 would read negative.
     */
    class VCA_POINT extends Structure {
        public short x;
        public short y;

        public VCA_POINT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "x", "y"
            );
        }

    }
    //分辨率
    class THERMAL_MSG_FOR_YUV_PIC_SIZE extends Structure {
        /**
         * Two ints, 8 bytes.
         */
        public int width;
        public int height;

        public THERMAL_MSG_FOR_YUV_PIC_SIZE() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "width", "height"
            );
        }

    }
    //几种温测显示控制
    class THERMAL_MSG_FOR_TEMP_SHOW_CONTROL extends Structure {
        /**
         * 3640 bytes: three 840-byte outcome show controls (2520), the 1024-byte global block (to
         * 3544), the 64-byte leftTopList (to 3608) and 32 reserved bytes.
         */
        public IFR_OUTCOME_INFO_SHOW_CONTROL region;
        public IFR_OUTCOME_INFO_SHOW_CONTROL point;
        public IFR_OUTCOME_INFO_SHOW_CONTROL line;
        public IFR_GLOBLE_INFO_SHOW_CONTROL globle;
        public LEFT_TOP_LIST_SHOW_CONTROL leftTopList;
        public byte[] res = new byte[32];   /**< res */
        public THERMAL_MSG_FOR_TEMP_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "region", "point", "line", "globle", "leftTopList"
                    ,"res");
        }

    }
    /**
     * 64 bytes: the 8-byte startPos, four height ints (16) and 40 reserved bytes.
     */
    class LEFT_TOP_LIST_SHOW_CONTROL extends Structure {
        public IFR_POINT startPos;
        public int globleHeight;
        public int regionHeight;
        public int pointHeight;
        public int lineHeight;
        public byte[] res = new byte[40];   /**< res */
        public LEFT_TOP_LIST_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "startPos", "globleHeight", "regionHeight", "pointHeight", "lineHeight"
                    ,"res");
        }

    }
    //几种温测显示控制扩展
    class THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL extends Structure {
        /**
         * Three ints plus 16 reserved bytes, 28 bytes. The enable array has the same three-int
         * shape as PRIVATE_TEMP_INFO.enable.
         */
        public int [] enable = new int [3];
        public byte[] res = new byte[16];   /**< res */
        public THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "res"
            );
        }

    }
    //枪机日志控制
    class THERMAL_MSG_FOR_FUNC_WRITE_LOG extends Structure {
        /**
         * Two ints followed by a 128-byte path buffer, 136 bytes. LogAddr must remain exactly 128
         * bytes.
         */
        public int enable_log;
        public int b_save_log_file;
        public byte[] LogAddr = new byte[128];  /**< 日志存储地址 */

        public THERMAL_MSG_FOR_FUNC_WRITE_LOG() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable_log", "b_save_log_file", "LogAddr"
            );
        }

    }
    //快门触发消息
    class THERMAL_MSG_FOR_FUNC_SHUTTER extends Structure {
        /**
         * Carries only 4 reserved bytes, so the message kind itself is the whole request.
         */
        public byte[] res = new byte[4];   /**< res 保留定义*/

        public THERMAL_MSG_FOR_FUNC_SHUTTER() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "res"
            );
        }

    }
    //温测监控点位
    class THERMAL_MSG_FOR_FUNC_TEMP_RULE_INFO extends Structure {
        /**
         * 72 bytes: mode and pointNum, ten 4-byte VCA_POINTs (40) and 24 reserved bytes. pos
         * always holds ten slots, whatever pointNum says.
         */
        public int mode; /*规则类型 1：测温点,2：精准测温,3：直线,4：区域,5：异常检测*/
        public int pointNum;
        public VCA_POINT[] pos = new VCA_POINT[10];/*位置信息*/
        public byte[] res = new byte[24];  /**< res */

        public THERMAL_MSG_FOR_FUNC_TEMP_RULE_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "mode", "pointNum", "pos", "res"
            );
        }

    }
    //温测控制数据
    class THERMAL_MSG_FOR_FUNC_TEMP_CTRL extends Structure {
        /**
         * 48 bytes. The four flag bytes share offsets 0–4, five floats fill 4–24, and res fills
         * 24–48. alarmkey is a bit field, so set or test single bits instead of assigning a plain
         * number.
         */
        public byte enable;/*目前只控制操作栏 bit 3*/
        public byte tempUnit;/*温度单位，目前无用*/
        public byte alarmkey;/*bit1: 预警 bit2: 报警*/
        public byte bEnableReflectTemp;/*反射温度标校*/
        public float emissionRatio;
        public float alert;/*预警阈值*/
        public float alarm;/*报警阈值*/
        public float distance;
        public float reflectTemp;    /**< 0-100度，单位：摄氏度*/
        public byte[] res = new byte[24];  /**< res */

        public THERMAL_MSG_FOR_FUNC_TEMP_CTRL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable", "tempUnit", "alarmkey", "bEnableReflectTemp", "emissionRatio"
                    ,"alert", "alarm", "distance", "reflectTemp", "res"
            );
        }

    }
    //配置结构体
    class THERMAL_MSG_Config extends Structure {
        /**
         * Envelope pairing a message kind with a payload address and length. On a 64-bit JVM type
         * sits at 0, 4 bytes of padding follow, devInfo sits at 8, len at 16, and the size is 24.
         * On a 32-bit JVM the size is 12.
         */
        public int type; /**< type */
        /**
         * Holds an address only. For a Structure payload, set it to payload.getPointer() after
         * payload.write(), set len from payload.size(), and call payload.read() after the call for
         * any bytes the native side filled to reach the Java fields.
         */
        public Pointer devInfo;
        public int len;


        public THERMAL_MSG_Config() {
            super();
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "type", "devInfo", "len");
        }

    }
    //usb打开相关结构体
    class THERMAL_MSG_FOR_USB extends Structure {
        /**
         * 92 bytes: the 64-byte byUsbfs buffer, then seven ints from fd at 64 to bReconnect at 88.
         */
        public byte[] byUsbfs = new byte[64];
        public int fd;/**< 文件描述符 */
        public int pid;/**< Product ID */
        public int vid;/**< Vendor ID */
        public int busnum;/**< busnum */
        public int devaddr;/**< devaddr */
        public int usbfsLen;/**< usbfs协议, usb协议结合UVC协议,fd不要轻易变化,如有变化,app及时告知库层 */
        public int bReconnect;/**< 是否需要重配接 如果其后该结构体的某些数据发生变化，则说明需要重配接 */


        public THERMAL_MSG_FOR_USB() {
            super();
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byUsbfs", "fd", "pid", "vid", "busnum"
                    ,"devaddr", "usbfsLen", "bReconnect");
        }

    }
    //设备isp地址配置
    class THERMAL_MSG_FOR_ISP_ADDR extends Structure {
        /**
         * A single 128-byte path buffer. Text shorter than 128 bytes is written into the existing
         * array, not assigned as a shorter one.
         */
        public byte[] ispAlgAddr = new byte[128];


        public THERMAL_MSG_FOR_ISP_ADDR() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "ispAlgAddr"
            );
        }

    }
    //热成像实时流开关
    class THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE  extends Structure {
        /**
         * A single int, 4 bytes.
         */
        public int enable; /**< uvc是否使能实时流*/

        public THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE() {
            super();
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "enable"
            );
        }

    }
    //枪机系统相关信息
    class THERMAL_MSG_FOR_FUNC_DEV_INFO extends Structure {
        /**
         * Byte arrays only, so there is no padding and the sizes simply add up: 32 + 128 + 64 + 48
         * + 4 × 64 + 3 × 16 + 64 + 32 + 1 + 127 = 800 bytes. Each text field is fixed-width, and
         * Native.toString reads one up to its first zero byte.
         */
        public byte[] byDeviceName = new byte[32];
        public byte[] byDeviceID = new byte[128];
        public byte[] byDeviceType = new byte[64];
        public byte[] bySerialNum = new byte[48];
        public byte[] byFirmwareVersion = new byte[64];   // 设备固件版本号
        public byte[] byFirmwareDate = new byte[64];   // 设备固件版本生成日期
        public byte[] byLogicVersion = new byte[64];   // 设备逻辑版本号
        public byte[] byLogicDate = new byte[64];      // 设备逻辑版本生成日期
        public byte[] byBootVersion = new byte[16];    // 设备启动版本号
        public byte[] byBootDate = new byte[16];       // 设备启动版本生成日期
        public byte[] byHardwareVersion = new byte[16]; // 设备硬件版本
        public byte[] byCameraModuleVersion = new byte[64]; // 镜头模组固件版本号
        public byte[] byCameraModuleDate = new byte[32]; // 镜头模组固件版本生成日期
        public byte byDevType;  //设备类型
        public byte[] byRes = new byte[127];
        public THERMAL_MSG_FOR_FUNC_DEV_INFO() {
            super();
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byDeviceName", "byDeviceID", "byDeviceType", "bySerialNum", "byFirmwareVersion"
                    ,"byFirmwareDate", "byLogicVersion", "byLogicDate", "byBootVersion", "byBootDate"
                    ,"byHardwareVersion", "byCameraModuleVersion", "byCameraModuleDate", "byDevType", "byRes");
        }

    }
    //热成像调色板
    class THERMAL_MSG_FOR_FUNC_PALETTE extends Structure {
        /**
         * One mode byte plus 3 reserved bytes, 4 bytes.
         */
        public byte paletteMode; /**< 0-暖色 1-冷色*/
        public byte[] res = new byte[3];  /**< res */

        public THERMAL_MSG_FOR_FUNC_PALETTE() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "paletteMode", "res"
            );
        }

    }
    //SDK获取的结构体定义

    //测温标定文件
    class USB_CAMERA_THERMAL_THERMOMETRY_CALIBRATION_FILE extends Structure {
        /**
         * byFileName fills 0–64 and dwFileLenth sits at 64. On a 64-bit JVM pCalibrationFile is
         * padded to 72 and byRes fills 80–136. On a 32-bit JVM the pointer sits at 68 and the size
         * is 128. The pointer and the length are separate fields, so both must be set to describe
         * the same buffer.
         */
        public byte[] byFileName = new byte[64];
        public int dwFileLenth;
        public Pointer pCalibrationFile;
        public byte[] byRes = new byte[56];

        public USB_CAMERA_THERMAL_THERMOMETRY_CALIBRATION_FILE() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byFileName", "dwFileLenth", "pCalibrationFile", "byRes");
        }
    }

    //系统诊断数据
    class USB_CAMERA_SYSTEM_DIAGNOSED_DATA extends Structure {
        /**
         * On a 64-bit JVM the length sits at 0, the pointer is padded to 8, and byRes fills 16–72.
         * pDiagnosedData is only an address, and the memory behind it must stay alive while in
         * use.
         */
        public int dwDataLenth;
        public Pointer pDiagnosedData;
        public byte[] byRes = new byte[56];

        public USB_CAMERA_SYSTEM_DIAGNOSED_DATA() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwDataLenth", "pDiagnosedData", "byRes");
        }
    }

    // 热红外实时流帧相关公共结构头	//仅帧头
    class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP extends Structure {
        /**
         * 96 bytes. Four ints fill 0–16, the 48-byte real-time block fills 16–64, the 16-byte
         * supplement fills 64–80, byRes fills 80–92, and dwCrcVal sits at 92. Both nested blocks
         * are always present in the layout, and dwStreamType decides which one holds meaningful
         * data.
         */
        public int dwMagicNo;                       /**< 当前标记为 ‘f’‘s’‘d’‘b’ or ‘f’ ‘m’‘m’‘a’ (灰度流) */
        public int dwHeaderSize;			      /**< 格式头本身的大小，比如大小为256bytes，以方便扩展格式，此部分仅为帧格式头	64byte*/
        public int dwStreamType;			      /**< 帧码流类型，配置见USB_CAMERA_THERMAL_FRAME_STREAM_TYPE_E */
        public int dwStreamLen;                   /**< 帧码流数据长度，不含帧格式头 */
        public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S         struStreamRtDataInfo;    /*dwStreamType为99才有效，仅为实时流*/
        public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP   struStreamFsSuppleInfoTemp; /*dwStreamType为203才有效，仅为实时流*/
        public byte[] byRes = new byte[12];
        public int dwCrcVal;	//计算附加数据

        public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP(Pointer p) {
            super(p);
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "struStreamRtDataInfo", "struStreamFsSuppleInfoTemp", "byRes", "dwCrcVal");
        }
    }

    // 热红外实时流帧相关公共结构头
    class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT extends Structure {
        /**
         * Same header with extra blocks. It runs to 328 bytes: five ints (20), the real-time block
         * to 68, the supplement to 84, the 36-byte JPEG info to 120, the 192-byte upload info to
         * 312, byRes to 324 and dwCrcVal to 328.
         */
        public int dwMagicNo;                       /**< 当前标记为 ‘f’‘s’‘d’‘b’ or ‘f’ ‘m’‘m’‘a’ (灰度流) */
        public int dwHeaderSize;			      /**< 格式头本身的大小，比如大小为256bytes，以方便扩展格式，此部分仅为帧格式头	64byte*/
        public int dwStreamType;			      /**< 帧码流类型，配置见USB_CAMERA_THERMAL_FRAME_STREAM_TYPE_E */
        public int dwStreamLen;                   /**< 帧码流数据长度，不含帧格式头 */
        /**
         * Inserted after dwStreamLen, so struStreamRtDataInfo starts at 20 here instead of 16.
         * Code cannot read one header type through the other.
         */
        public int  dwIFRJpg ;                    /*    0:yuv 1 jpg2:**/
        public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S         struStreamRtDataInfo;    /*dwStreamType为99才有效，仅为实时流*/
        public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP   struStreamFsSuppleInfoTemp; /*dwStreamType为203才有效，仅为实时流*/
        public USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO        struStreamJpegDataInfo;    /*dwStreamType为99才有效，仅为实时流*/
        public USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO        struIFRRealtimeTmUploadInfo;          /*新增全局热区信息*/
        public byte[] byRes = new byte[12];
        public int dwCrcVal;	//计算附加数据

        public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT(Pointer p) {
            super(p);
        }
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "dwIFRJpg", "struStreamRtDataInfo", "struStreamFsSuppleInfoTemp", "struStreamJpegDataInfo", "struIFRRealtimeTmUploadInfo", "byRes", "dwCrcVal");
        }
    }

    /**
     * 192 bytes. dwTempUnit and byRefTempKey with its padding take 8. Seven floats reach 36, three
     * 8-byte points reach 60, dwRes (24) reaches 84, and the 108-byte ROI list fills 84–192.
     */
    class USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO extends Structure {
        public int dwTempUnit;   /*温度单位：0-摄氏(℃)， 1-华氏(℉)，3-开(K)*/
        public byte  byRefTempKey;    /*0-无  bit0-全局热区的环境參考温度 bit1-最高温度*/
        public byte[] byRes = new byte[3];

        public float fDistance;                   /*目标中心距离*/
        public float fRefTemp;                    /*参考温度*/
        public float fEmissionRate;               /*参考发射率*/
        public float fEnvTemp;                    /*环境参考温度*/
        public float fMinTemp;                    /*最小温度*/
        public float fMaxTemp;                    /*最大温度*/
        public float fAvrTemp;                    /*目标平均温*/
        public USB_CAMERA_THERMAL_STREAM_IFR_POINT struIFRPoints[] =new USB_CAMERA_THERMAL_STREAM_IFR_POINT[3];/*测温点*/
        public int dwRes[] =new int[6];
        public USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST struStreamIFRRoiList;

        public USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwTempUnit", "byRefTempKey", "byRes", "fDistance", "fRefTemp","fEmissionRate","fEnvTemp", "fMinTemp", "fMaxTemp","fAvrTemp", "struIFRPoints", "dwRes","struStreamIFRRoiList");
        }
    }
    /**
     * Holds one ROI outcome inline: 4 + 104 = 108 bytes. It holds exactly one whatever
     * dwRoiRegionNum says.
     */
    class USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST extends Structure {
        public int dwRoiRegionNum;  //暂时无用 预留
        public USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO  struIFRRoiOutComeInfo;
        public USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwRoiRegionNum", "struIFRRoiOutComeInfo");
        }


    }
    /**
     * 104 bytes. byRes (34) brings byName to offset 36. The five floats fill 68–88 and the two
     * points 88–104.
     */
    class USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO extends Structure {
        public byte byEnable;
        public byte byRrgionId;  //id
        public byte[] byRes = new byte[34];
        public byte[] byName = new byte[32];
        public float fEmissionRate;               /*目标发射率  */
        public float fDistance;                   /*目标中心距离*/
        public float fMinTemp;                    /*最小温度*/
        public float fMaxTemp;                    /*最大温度*/
        public float fAvrTemp;                    /*目标平均温*/
        public USB_CAMERA_THERMAL_STREAM_IFR_POINT struIFRPoints[] =new USB_CAMERA_THERMAL_STREAM_IFR_POINT[2];/*测温点*/


        public USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byEnable", "byRrgionId","byRes","byName" ,"fEmissionRate" , "fDistance", "fMinTemp","fMaxTemp","fAvrTemp","struIFRPoints");
        }

    }
    /**
     * Two ints, 8 bytes, the same size as IFR_POINT.
     */
    class USB_CAMERA_THERMAL_STREAM_IFR_POINT extends Structure {
        public int dwX;
        public int dwY;

        public USB_CAMERA_THERMAL_STREAM_IFR_POINT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwX", "dwY");
        }
    }


    /**
     * Four ints, 16 bytes, at offset 64 of the plain frame header and 68 of the _HOT one.
     */
    class USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP extends Structure {
        public int dwTmDataMode;                   /**实时流对应的整帧温度模式 */	//预留不使用
        public int dwTmScale;                      /**实时流对应的整帧温度比例 */
        public int dwTmOffset;                     /**实时流对应的整帧温度偏移 */
        public int dwIsFreezedata;                 /**是否冻图，0不冻图，1进入冻图 */
        public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwTmDataMode", "dwTmScale", "dwTmOffset", "dwIsFreezedata");
        }

    }
    //热成像帧原始温度信息
    class USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO extends Structure {
        /**
         * 36 bytes: five ints (20) and the 16-byte time block.
         */
        public int dwFrmNum;          /**<帧号     */
        public int dwWidth;           /**<帧宽     原画尺寸*/
        public int dwHeight;          /**<帧高     原画尺寸*/
        public int dwLen;             /**<帧长度*/
        public int dwStdStamp ;       /** 0-close; 1-open*/
        public  USB_CAMERA_THERMAL_STREAM_DATA_TIME   struTime;  /**<帧时间信息   */
        public USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwFrmNum", "dwWidth", "dwHeight", "dwLen", "dwStdStamp" ,"struTime");
        }

    }
    //热成像实时数据帧信息
    class USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S extends Structure {
        /**
         * 48 bytes. struTime sits after the third int, at 12–28, so dwWidth and the four ints
         * after it sit at 28–48.
         */
        public int dwRTDataType;   /**<0 yuv 1jpg**/
        public int dwFrmNum;          /**<帧号     */
        public int dwStdStamp ;       /** 0-close; 1-open*/
        public  USB_CAMERA_THERMAL_STREAM_DATA_TIME   struTime;  /**<帧时间信息   */
        public int dwWidth;           /**<帧宽     原画尺寸*/
        public int dwHeight;          /**<帧高     原画尺寸*/
        public int dwLen;             /**<帧长度*/
        public int dwFps;             /**< 当前帧率*/
        public int dwChan;            /**< 通道*/
        public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwRTDataType", "dwFrmNum", "dwStdStamp", "struTime", "dwWidth","dwHeight","dwLen","dwFps","dwChan");
        }

    }

    //热成像实时数据帧信息-时间结构体
    class USB_CAMERA_THERMAL_STREAM_DATA_TIME extends Structure {
        /**
         * Eight shorts, 16 bytes, with wDayOfWeek at offset 4. SYSTEM_TIME keeps its day at that
         * offset, so the two time types cannot be read through each other.
         */
        public short wYear;
        public short wMonth;
        public short wDayOfWeek;
        public short wDay;
        public short wHour;
        public short wMinute;
        public short wSecond;
        public short wMillSecond;
        public USB_CAMERA_THERMAL_STREAM_DATA_TIME() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "wYear", "wMonth", "wDayOfWeek", "wDay", "wHour", "wMinute", "wSecond", "wMillSecond");
        }

    }

    //系统升级更新结果结构体
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_RESULT extends Structure {
        /**
         * 64 bytes: three status bytes and 61 reserved bytes. Every value in the listed ranges
         * fits a signed byte, so they read unchanged.
         */
        public byte byUpdateStatus;		/**< 0-更新中， 1-更新成功， 2-更新失败*/
        public byte byPercent; 		    /**< 升级进度，取值1-100*/
        public byte byErrMsg;		    /**< 0- 无， 1-文件crc校验失败， 2-升级文件和设备型号不匹配， 3-库内部升级错误,请重新尝试升级 4-电量高于30%才能升级*/
        public byte[] byRes = new byte[61];

        public USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_RESULT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byUpdateStatus", "byPercent", "byErrMsg", "byRes");
        }

    }

    //系统升级权限结构体
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_PERMIT extends Structure {
        /**
         * One permission byte plus 31 reserved bytes, 32 bytes.
         */
        public byte byUpdatePermission;	///< 固件升级的上报权限，0-不升级，1-升级且swap系统区和备份区，2-升级且不swap系统区和备份区
        public byte[] byRes = new byte[31];

        public USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_PERMIT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byUpdatePermission", "byRes");
        }
    }

    //系统升级结构体
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE extends Structure {
        /**
         * On a 64-bit JVM the length sits at 0, the pointer is padded to 8, and byRes fills 16–72.
         * On a 32-bit JVM the size is 64. The file data must stay allocated while pUpdateFile
         * points at it.
         */
        public int dwUpdateFileLength;		///< 导入待升级的文件长度length,单位字节
        public Pointer pUpdateFile;		///< 缓存待升级的文件数据
        public byte[] byRes = new byte[56];

        public USB_CAMERA_SYSTEM_UPDATE_FIRMWARE() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwUpdateFileLength", "pUpdateFile", "byRes");
        }
    }

    //热成像双光矫正结果结构体
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_RESULT extends Structure {
        /**
         * On a 64-bit JVM dwJpegPicLen sits at 0, pJpegPic is padded to 8, and byRes fills 16–136.
         * The caller supplies the buffer, and the length field travels separately from it.
         */
        public int dwJpegPicLen;          /**< JPEG图片大小*/
        public Pointer pJpegPic;				/**< JPEG图像数据缓冲，JPEG图像数据, 传入NULL时只获取图像大小 */
        public byte[] byRes = new byte[120];

        public USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_RESULT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "dwJpegPicLen", "pJpegPic", "byRes");
        }
    }

    //热成像双光矫正结构体
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT extends Structure {
        /**
         * getFieldOrder lists byRes1 fourth, so it fills offset 3 and both shorts sit at 4 and 6.
         * The six ints fill 8–32. On a 64-bit JVM pVisiblePic sits at 32, byRes fills 40–132, and
         * the size rounds up to 136. On a 32-bit JVM the size is 128.
         */
        public byte byChannelID;                          /**< 通道号,从1开始*/
        public byte byVisiblePicHorizontalScale;         /**< 可见光jpeg图像水平缩放比例*/
        public byte byVisiblePicVerticalScale;           /**< 可见光jpeg图像垂直缩放比例*/
        public short wHorizontalCalibrationOffset; 		 /**< 校准点vpss矫正水平偏移量  vpss可见光操作过的*/
        public short wVerticalCalibrationOffset; 		 /**< 校准点vpss矫正垂直偏移量vpss可见光操作过的*/
        public int dwVisibleFocusDistance; 				 /**< 可见光当前变焦距离*/
        public int dwVisiblePixelInterval; 				 /**< 可见光图像中心点的镜头视场 用以计算实时视场*/
        public int dwHorizontalCenterDistance;            /**< 热成像和可见光间水平距离*/
        public int dwVerticalCenterDistance; 			 /**< 热成像和可见光间垂直距离*/
        public int dwCalibrationDistance;                 /**< 测温标定距离*/
        public int dwVisiblePicLen;          /**< 可见光JPEG图片大小*/
        public Pointer pVisiblePic;				/**< 可见光JPEG图像数据缓冲，JPEG图像数据, 传入NULL时只获取图像大小,vpss已经进行矫正*/
        public byte[] byRes1 = new byte[1];
        public byte[] byRes = new byte[92];

        public USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byChannelID", "byVisiblePicHorizontalScale", "byVisiblePicVerticalScale", "byRes1", "wHorizontalCalibrationOffset",
                    "wVerticalCalibrationOffset" ,"dwVisibleFocusDistance", "dwVisiblePixelInterval","dwHorizontalCenterDistance" ,"dwVerticalCenterDistance",
                    "dwCalibrationDistance", "dwVisiblePicLen","pVisiblePic", "byRes");
        }
    }

    //热成像ROI最大温度搜索结果结构体
    class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH_RESULT extends Structure {
        /**
         * getFieldOrder places dwJpegPicLen before the ROI array, unlike the declaration. The
         * layout therefore has byROIRegionNum at 24, dwJpegPicLen at 28, and ten 32-byte regions
         * at 32–352. On a 64-bit JVM pJpegPic sits at 352 and byRes at 360–516, and the size
         * rounds to 520. On a 32-bit JVM the size is 512.
         */
        public byte byChannelID;		 /**< 通道号,从1开始*/
        public byte[] byRes1 = new byte[3];					 /**< 保留*/
        public int dwMaxP2PTemperature;			 /**< P2P图上最大温度值*/
        public int dwVisibleP2PMaxTemperaturePointX;    /**< P2P图上最大温度点在可见光图像上的X坐标值*/
        public int dwVisibleP2PMaxTemperaturePointY;    /**< P2P图上最大温度点在可见光图像上的Y坐标值*/
        public int dwThermalP2PMaxTemperaturePointX;    /**< P2P图上最大温度点在热图上的X坐标值*/
        public int dwThermalP2PMaxTemperaturePointY;    /**< P2P图上最大温度点在热图上的Y坐标值*/
        public byte byROIRegionNum;		 /**< ROI区域数*/
        public byte[] byRes2 = new byte[3];
        public THERMAL_ROI_REGION_INFO[] struThermalROIRegionInfo = new THERMAL_ROI_REGION_INFO[MAX_ROI_REGIONS];		 /**< 最大ROI区域数*/
        public int dwJpegPicLen;          /**< JPEG图片大小*/
        public Pointer pJpegPic;				/**< JPEG图像数据缓冲，JPEG图像数据, 传入NULL时只获取图像大小*/
        public byte[] byRes = new byte[156];

        public USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH_RESULT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byChannelID", "byRes1", "dwMaxP2PTemperature", "dwVisibleP2PMaxTemperaturePointX", "dwVisibleP2PMaxTemperaturePointY","dwThermalP2PMaxTemperaturePointX",
                    "dwThermalP2PMaxTemperaturePointY" ,"byROIRegionNum", "byRes2","dwJpegPicLen" ,"struThermalROIRegionInfo",
                    "pJpegPic", "byRes");
        }

    }

    /**
     * 32 bytes: the ID byte and padding take 4, five ints reach 24, and byRes reaches 32. Each
     * temperature and coordinate is a plain int with no scale stated here.
     */
    class THERMAL_ROI_REGION_INFO extends Structure {
        public byte byROIRegionID;              /**< ROI区域ID*/
        public byte[] byRes1 = new byte[3];
        public int dwMaxROIRegionTemperature;               /**< ROI区域最大温度值*/
        public int dwVisibleROIRegionMaxTemperaturePointX;    /**< ROI区域最大温度点在可见光图像上的X坐标值*/
        public int dwVisibleROIRegionMaxTemperaturePointY;    /**< ROI区域最大温度点在可见光图像上的Y坐标值*/
        public int dwThermalROIRegionMaxTemperaturePointX;    /**< ROI区域最大温度点在热图上的X坐标值*/
        public int dwThermalROIRegionMaxTemperaturePointY;    /**< ROI区域最大温度点在热图上的Y坐标值*/
        public byte[] byRes = new byte[8];

        public THERMAL_ROI_REGION_INFO() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byROIRegionID", "byRes1", "dwMaxROIRegionTemperature", "dwVisibleROIRegionMaxTemperaturePointX", "dwVisibleROIRegionMaxTemperaturePointY",
                    "dwThermalROIRegionMaxTemperaturePointX", "dwThermalROIRegionMaxTemperaturePointY", "byRes");
        }
    }

    //热成像ROI最大温度搜索结构体
    class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH extends Structure {
        /**
         * getFieldOrder moves byRes1 after byROIRegionNum. Padding puts wMillisecond at 2, and the
         * time bytes fill 4–9. wYear sits at 10, the four flag bytes fill 12–16, and byRes1 fills
         * 16–18. Two padding bytes align the region array to 20–340, and byRes runs to 516.
         */
        public byte byChannelID;		 /**< 通道号,从1开始*/
        public short wMillisecond;				/**< 毫秒，范围[0,999]*/
        public byte bySecond;					/**< 秒，范围[0,60]*/
        public byte byMinute;					/**< 分，范围[0,59]*/
        public byte byHour;					/**< 时，范围[0,23]*/
        public byte byDay;						/**< 日，范围[1,31]*/
        public byte byMonth;					/**< 月，范围[1,12]*/
        public short wYear;					/**< 年*/
        public byte[] byRes1 = new byte[2];
        public byte byJpegPicEnabled;			 /**< JPEG图片是否使能，0-不使能，1-使能*/
        public byte byMaxTemperatureOverlay;	 /**< 最大温度是否叠加到视频上，0-不使能，1-使能*/
        public byte byRegionsOverlay;			 /**< ROI区域是否叠加到视频上，0-不使能，1-使能*/
        public byte byROIRegionNum;			 /**< ROI区域数*/
        public THERMAL_ROI_REGION[] struThermalROIRegion = new THERMAL_ROI_REGION[MAX_ROI_REGIONS];		 /**< 最大ROI区域数*/
        public byte[] byRes = new byte[176];

        public USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byChannelID", "wMillisecond", "bySecond", "byMinute", "byHour","byDay",
                    "byMonth", "wYear" ,"byJpegPicEnabled","byMaxTemperatureOverlay",
                    "byRegionsOverlay", "byROIRegionNum","byRes1", "struThermalROIRegion", "byRes");
        }

    }

    /**
     * 32 bytes. byRes1 pads so that the five ints sit at 4–24, and byRes fills 24–32.
     */
    class THERMAL_ROI_REGION extends Structure {
        public byte byROIRegionID;              /**< ROI区域号，从0开始，0，1，2，3*/
        public byte byROIRegionEnabled;         /**< ROI区域是否使能，0-不使能，1-使能*/
        public byte[] byRes1 = new byte[2];
        public int dwROIRegionX;                /**< ROI区域左上角横坐标*/
        public int dwROIRegionY;                /**< ROI区域左上角纵坐标*/
        public int dwROIRegionWidth;            /**< ROI区域宽度*/
        public int dwROIRegionHeight;           /**< ROI区域高度*/
        public int dwDistance;                  /**< 测温参数，距离，单位：米*/
        public byte[] byRes = new byte[8];

        public THERMAL_ROI_REGION() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byROIRegionID", "byROIRegionEnabled", "byRes1", "dwROIRegionX", "dwROIRegionY",
                    "dwROIRegionWidth", "dwROIRegionHeight", "dwDistance", "byRes");
        }
    }

    //热成像P2P数据参数
    class USB_CAMERA_THERMAL_P2P_PARAM extends Structure {
        /**
         * Two bytes plus 30 reserved, 32 bytes.
         */
        public  byte byChannelID;		 /**< 通道号,从1开始*/
        public byte byJpegPicEnabled;				/**< 是否使能JPEG图片，0-不叠加，1-叠加*/
        public byte[] byRes = new byte[30];

        public USB_CAMERA_THERMAL_P2P_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byChannelID", "byJpegPicEnabled", "byRes");
        }
    }



    //热成像双光矫正点控制结构体
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL extends Structure {
        /**
         * Two bytes plus 30 reserved, 32 bytes.
         */
        public byte byChannelID;		 /**< 通道号,从1开始*/
        public byte byDoubleLightsCorrectPointsEnabled; /*双光矫正点禁能，禁能后智能不再自动匹配矫正点，而采用客户设置的*/
        public byte[] byRes = new byte[30];

        public USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byChannelID", "byDoubleLightsCorrectPointsEnabled", "byRes");
        }
    }

    //设备搜索结构体
    class USB_CAMERA_ENUM_DEV_PARAM extends Structure {
        /**
         * One type byte plus 127 reserved, 128 bytes.
         */
        public byte byType;		///< 0/未知，1/枪机，2/其他
        public byte[] byRes = new byte[127];

        public USB_CAMERA_ENUM_DEV_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(
                    "byType", "byRes");
        }
    }

    //温度矫正结构体
    class USB_CAMERA_THERMAL_TEMPERATURE_CORRECT extends Structure {

        /**
         * 64 bytes: four bytes, six ints to 28, and byRes to 64. The ranges in the comments use
         * fixed-point units: a dwTemperature of 365 means 36.5 degrees, and a dwDistance of 25
         * means 2.5 m. dwEmissivity is an integer in 0–255, not a fraction.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byEnabled;				    /**< 温度矫正使能0 - 不矫正，1 - 矫正*/
        public byte byStreamOverlay;			/**< 叠加到流上，0 - 不叠加，1 - 叠加*/
        public byte byCorrectEnabled;			/**< 是否进行温度矫正,0-不进行温度矫正，1-利用传入的参数进行温度矫正*/
        public int dwEmissivity;				/**< 发射率，取值范围[0,255]*/
        public int dwDistance;					/**< 距离，取值范围[0,100]，精度0.1m*/
        public int dwTemperature;				/**< 温度矫正前温度，正-32768~32767，精度0.1度*/

        public int   dwCentrePointX;                  /**< 矫正点X ,暂时不支持*/
        public int   dwCentrePointY;                  /**< 矫正点Y 暂时不支持*/
        public int     dwCorrectTemperature;			/**< 矫正温度值*/
        public byte[] byRes = new byte[36];

        public USB_CAMERA_THERMAL_TEMPERATURE_CORRECT() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byEnabled",
                    "byStreamOverlay", "byCorrectEnabled","dwEmissivity","dwDistance","dwTemperature","dwCentrePointX",
                    "dwCentrePointY", "dwCorrectTemperature" ,"byRes");
        }
    }

    //温度矫正参考源信息结构体
    class USB_CAMERA_THERMAL_BLACK_BODY extends Structure {
        /**
         * 64 bytes: two bytes plus byRes1 take 4, five ints reach 24, and byRes reaches 64.
         * Temperature and distance use the same tenth-unit scaling as the temperature-correct
         * struct, so 365 means 36.5 degrees.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byEnabled;				    /**< 温度矫正参考源信息叠加使能，0 - 不叠加，1 - 叠加*/
        public byte[] byRes1 = new byte[2];
        public int dwEmissivity;				/**< 发射率，取值范围[0,255]*/
        public int dwDistance;					/**< 距离，取值范围[0,100]，精度0.1m*/
        public int dwTemperature;				/**< 温度矫正前温度，正-32768~32767，精度0.1度*/
        public int dwCentrePointX;				/**< 中心点X*/
        public int dwCentrePointY;				/**< 中心点Y*/
        public byte[] byRes = new byte[40];

        public USB_CAMERA_THERMAL_BLACK_BODY() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byEnabled",
                    "byRes1", "dwEmissivity","dwDistance","dwTemperature","dwCentrePointX",
                    "dwCentrePointY", "byRes");
        }
    }

    //热成像体测矫正参数
    class USB_CAMERA_THERMAL_BODYTEMP_COMPENSATION extends Structure {
        /**
         * 64 bytes: four bytes, three ints to 16, one mode byte and 47 reserved bytes.
         * iCompensationValue and dwEnvironmentalTemperature are signed ints, so the negative
         * halves of their ranges pass through unchanged.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byEnabled;				    /**< 是否使能体测补偿功能，0 - 不矫正，1 - 矫正*/
        public byte byType; 		            /**< 0-绝对方式 1-相对方式*/
        public byte byRes1;			            /**< 保留*/
        public int   iCompensationValue;		/**< 体测补偿值取值范围[-100-100]*/
        public int   dwSmartCorrection;				/**< 智能矫正，取值范围[0,2]2代表高，1代表中，0代表关*/
        public int dwEnvironmentalTemperature; /**< 环境温度，取值范围[-200--200]*/
        public byte byEnvironmentalTemperatureMode; /**< 环境温度模式，0代表手动，1代表自动*/

        public byte[] byRes = new byte[47];

        public USB_CAMERA_THERMAL_BODYTEMP_COMPENSATION() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byEnabled",
                    "byType", "byRes1","iCompensationValue","dwSmartCorrection","dwEnvironmentalTemperature",
                    "byEnvironmentalTemperatureMode","byRes");
        }
    }

    //热成像算法版本结构体
    class USB_CAMERA_THERMAL_ALG_VERSION extends Structure {
        /**
         * Two 64-byte buffers, 128 bytes. Native.toString(byThermometryAlgName) reads the name up
         * to its first zero byte.
         */
        public byte[]  byThermometryAlgName = new byte[64];	/**< 温度测量算法名称，长度小于64*/
        public byte[]  byRes = new byte[64];

        public USB_CAMERA_THERMAL_ALG_VERSION() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byThermometryAlgName", "byRes");
        }
    }

    //热成像温测基本参数结构体
    class USB_CAMERA_THERMAL_THERMOMETRY_BASIC_PARAM extends Structure {
        /**
         * 256 bytes. The eight bytes come first, then three ints to 20, byDistanceUnit with byRes1
         * to 24, and dwDistance to 28. byReflectiveEnable with byRes2 reaches 32,
         * dwReflectiveTemperature reaches 36, and byRes fills 36–256. Each reserved array pads so
         * that no hidden alignment gap appears.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byEnabled;				    /**< 热成像温度测量使能, 0 - 不使能，1 - 使能*/
        public byte byDisplayMaxTemperatureEnabled;    /**< 是否显示热成像最大温度: 0-不显示, 1-显示, 默认不显示*/
        public byte byDisplayMinTemperatureEnabled;    /**< 是否显示热成像最小温度: 0-不显示, 1-显示, 默认不显示*/
        public byte byDisplayAverageTemperatureEnabled;    /**< 是否显示热成像平均温度:  0-不显示, 1-显示, 默认不显示*/
        public byte byTemperatureUnit;             /**< 0-摄氏(℃)， 1-华氏(℉)，默认为摄氏*/
        public byte byTemperatureRange;            /**< 0-低增益 1-自动(默认) 2-高增益*/
        public byte byCalibrationCoefficientEnabled;     /**< 中心环境温度补偿 0-不启用 1-启用:j将指定参数传入SDK*/
        public int dwCalibrationCoefficient ;
        public int dwExternalOpticsWindowCorrection;  /**< 对应OpticsWindowCorrection 预留*/
        public int dwEmissivity;                      /**< 热成像红外辐射率*/
        public byte byDistanceUnit;                /**< 距离单位：0-厘米，1-英尺*/
        public byte[] byRes1 = new byte[3];
        public int dwDistance;                        /**< 距离，取值范围[0,100]，精度0.1m*/
        public byte byReflectiveEnable;	 		    /**< 0-温度反射控制关闭， 1-手动反射温度 */
        public byte[] byRes2 = new byte[3];
        public int dwReflectiveTemperature;			/**< 反射温度值*/
        public byte[] byRes = new byte[220];

        public USB_CAMERA_THERMAL_THERMOMETRY_BASIC_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byEnabled",
                    "byDisplayMaxTemperatureEnabled", "byDisplayMinTemperatureEnabled","byDisplayAverageTemperatureEnabled","byTemperatureUnit","byTemperatureRange",
                    "byCalibrationCoefficientEnabled", "dwCalibrationCoefficient","dwExternalOpticsWindowCorrection","dwEmissivity","byDistanceUnit","byRes1",
                    "dwDistance", "byReflectiveEnable","byRes2","dwReflectiveTemperature","byRes");
        }
    }

    //热成像温测区域结构体
    class THERMAL_REGION extends Structure {
        /**
         * 32 bytes: the ID, flag and byRes1 take 4, four ints reach 20, and byRes reaches 32.
         */
        public byte byRegionID;             /**< 测温区域ID*/
        public byte byRegionEnabled;        /**< 测温区域是否开启: 0-关闭,1-开启. 若该ID的测温区域关闭,那么处理结果可忽略. */
        public byte[] byRes1 = new byte[2];
        public int dwRegionX;               /**< 测温区域左上角横坐标*/
        public int dwRegionY;               /**< 测温区域左上角纵坐标*/
        public int dwRegionWidth;           /**< 测温区域宽度*/
        public int dwRegionHeight;          /**< 测温区域高度*/
        public byte[] byRes = new byte[12];

        public THERMAL_REGION() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byRegionID", "byRegionEnabled",
                    "byRes1", "dwRegionX","dwRegionY","dwRegionWidth","dwRegionHeight",
                    "byRes");
        }
    }

    //热成像温测区域结构体
    class USB_CAMERA_THERMAL_THERMOMETRY_REGIONS extends Structure {
        /**
         * 512 bytes: 8 leading bytes, ten 32-byte regions (320) and 184 reserved bytes.
         * byRegionNum is separate from the array, which always has ten slots.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte bySID;					/**< 测温区域索引: 目前填1*/
        public byte byRegionNum;			/**< 测温区域数*/
        public byte[] byRes1 = new byte[5];
        public THERMAL_REGION[] struRegion = new THERMAL_REGION[10];
        public byte[] byRes = new byte[184];

        public USB_CAMERA_THERMAL_THERMOMETRY_REGIONS() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "bySID",
                    "byRegionNum", "byRes1","struRegion","byRes");
        }
    }

    //热成像温测模式结构体
    class USB_CAMERA_THERMAL_THERMOMETRY_MODE extends Structure {
        /**
         * Three bytes plus 61 reserved, 64 bytes.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byThermometryMode; 				/**< 测温模式, 0 - 手动测量，1 - 预览开启之前投票测量，2 - 预览开启之前平均测量*/
        public byte byThermometryROIEnabled;        /**< 0-关闭测温区域 1-开启测温区域*/
        public byte[] byRes = new byte[61];

        public USB_CAMERA_THERMAL_THERMOMETRY_MODE() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byThermometryMode",
                    "byThermometryROIEnabled", "byRes");
        }
    }

    //热成像流参数控制
    class USB_CAMERA_THERMAL_STREAM_PARAM extends Structure {
        /**
         * Two bytes plus 14 reserved, 16 bytes.
         */
        public byte byChannelID;				/**< 通道号,从1开始*/
        public byte byVideoCodingType;
        public byte[] byRes = new byte[14];

        public USB_CAMERA_THERMAL_STREAM_PARAM() {
            super();
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byVideoCodingType", "byRes");
        }
    }

    ///< 获取JPEG图片及附加数据的结构体
    class USB_CAMERA_THERMAL_JPEGPIC_WITH_APPENDDATA extends Structure {
        /**
         * By getFieldOrder the two pointers come before byRes. The ints fill 4–20, the two bytes
         * with byRes2 reach 24, dwScale sits at 24 and dwOffset at 28. On a 64-bit JVM the
         * pointers sit at 32 and 40, byRes fills 48–72, and the size is 72.
         */
        public byte byChannelID;		     	/**< 通道号,从1开始*/
        public byte[] byRes1 = new byte[3];
        public int dwJpegPicLen;    		    /**< JPEG图片数据的长度*/
        public int dwJpegPicWidth;				/**< JPEG图片的宽度*/
        public int dwJpegPicHeight;			    /**< JPEG图片的高度*/
        public int dwP2pDataLen;				/**< 透出数据的长度*/
        public byte byIsFreezedata;             /**< 是否冻图，0不冻图，1进入冻图*/
        public byte byTemperatureDataLength;    /**< 温度数据长度，8表示温度数据长度为8,16表示温度数据长度为16*/
        public byte[] byRes2 = new byte[2];
        /**
         * Per the formula in its comment, a raw value of 570 with a scale of 10 and an offset of
         * -20 gives -20 + 570 / 10 = 37. A scale of 0 gives no usable value: dividing by it throws
         * in Java int arithmetic and gives infinity with floats.
         */
        public int dwScale;                     /**< 缩放因子，获取某点温度时真实温度为offset+originaldata/scale，其温度单位为byTemperatureDataLength,范围[0,255]*/
        public int dwOffset;                    /**< 温度偏移， 获取某点温度时真实温度为offset+originaldata/scale，范围[-128,127]*/
        public byte[] byRes = new byte[24];
        public Pointer  pJpegPic;			    /**< JPEG图像数据缓冲，JPEG图像数据, 传入NULL时只获取图像大小*/
        public Pointer  pP2pData;			    /**< 透出的热成像JPEG图片P2P相关附加数据, 传入NULL时只获取图像大小*/


        public USB_CAMERA_THERMAL_JPEGPIC_WITH_APPENDDATA() {
            super();
        }


        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byRes1",
                    "dwJpegPicLen", "dwJpegPicWidth","dwJpegPicHeight","dwP2pDataLen","byIsFreezedata",
                    "byTemperatureDataLength", "byRes2","dwScale","dwOffset",
                    "pJpegPic", "pP2pData","byRes");
        }
    }


    /* 系统管理开始 */
    class USB_CAMERA_VIDEO_CAP extends Structure
    {
        /**
         * toArray(128) creates 128 USB_CAMERA_VIDEO_FORMAT instances over one contiguous block. At
         * 36 bytes each that is 4608 bytes, so the struct is 4 + 4608 + 20 = 4632 bytes. All 128
         * slots are read, and dwVideoFormatCount is a separate count.
         */
        public int				dwVideoFormatCount;					// 可用视频格式的数量
        public USB_CAMERA_VIDEO_FORMAT  struVideoFormat[] = (USB_CAMERA_VIDEO_FORMAT[]) new USB_CAMERA_VIDEO_FORMAT().toArray(128);
        public byte[]                byRes = new byte[20];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "dwVideoFormatCount", "struVideoFormat", "byRes");
        }
    }

    //视频的分辨率与帧率
    class USB_CAMERA_VIDEO_FORMAT extends Structure
    {
        /**
         * Four ints plus 16 reserved bytes, 36 bytes.
         */
        public int    dwStreamType;  /**< 流(1-MJPEG&G711, 2-YUV&PCM, 3-H264&G711) 对应USB_CAMERA_STREAM_TYPE_E */
        public int    dwWidth;       /**< 宽*/
        public int    dwHeight;      /**< 高*/
        public int    dwFrameRate;   /**< 帧率*/
        public byte[]     byRes = new byte[16];

        public USB_CAMERA_VIDEO_FORMAT() {
            super();
        }


        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "dwStreamType", "dwWidth", "dwHeight", "dwFrameRate", "byRes");
        }
    }

    /* 本地时间参数 */
    class USB_CAMERA_SYSTEM_LOCALTIME extends Structure
    {
        /**
         * 18 bytes. wMillisecond fills 0–2 and the five time bytes 2–7. byRes1 fills 7, so wYear
         * sits aligned at 8. byExternalTimeSourceEnabled sits at 10, byRes fills 11–17, and one
         * padding byte rounds the size to 18.
         */
        public short    wMillisecond;				/**< 毫秒，范围[0,999]*/
        public byte     bySecond;					/**< 秒，范围[0,60]*/
        public byte     byMinute;					/**< 分，范围[0,59]*/
        public byte     byHour;					/**< 时，范围[0,23]*/
        public byte     byDay;						/**< 日，范围[1,31]*/
        public byte     byMonth;					/**< 月，范围[1,12]*/
        public byte     byRes1[] = new byte[1];
        public short    wYear;					/**< 年*/
        public byte     byExternalTimeSourceEnabled; /**< 三方时间同步源*/
        public byte     byRes[] = new byte[6];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "wMillisecond", "bySecond", "byMinute", "byHour", "byDay", "byMonth",
                    "byRes1", "wYear", "byExternalTimeSourceEnabled", "byRes");
        }
    }



    /**
     * byChannelID is followed by 3 hidden padding bytes, so dwBrightness sits at 4. byRes fills
     * 8–35, and the size rounds up to 36.
     */
    class USB_CAMERA_IMAGE_BRIGHTNESS extends Structure
    {
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public int			    dwBrightness;             /**< 亮度值，取值范围0-255*/
        public byte             byRes[] = new byte[27];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "dwBrightness", "byRes");
        }
    }

    /**
     * Same shape as the brightness struct: dwContrast at 4 after 3 padding bytes, and 36 bytes
     * overall.
     */
    class USB_CAMERA_IMAGE_CONTRAST extends Structure
    {
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public int			    dwContrast;             /**< 对比度，取值范围0-255*/
        public byte[]             byRes = new byte[27];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "dwContrast", "byRes");
        }
    }


    /**
     * Channel byte plus 31 reserved, 32 bytes. The request carries nothing but the channel.
     */
    class USB_CAMERA_IMAGE_BACKGROUND_CORRECT extends Structure
    {
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public byte[]             byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byRes");
        }
    }

    /**
     * Channel byte plus 31 reserved, 32 bytes, the same shape as the background-correct struct.
     */
    class USB_CAMERA_IMAGE_MANUAL_CORRECT extends Structure
    {
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public byte[]             byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byRes");
        }
    }

    /**
     * 64 bytes. byRes1 pads so that the three level ints sit at 4, 8 and 12. byPaletteMode and
     * byLSEDetailEnabled sit at 16 and 17, byRes2 pads to 20, dwLSEDetailLevel sits at 20, and
     * byRes fills 24–64.
     */
    class USB_CAMERA_IMAGE_ENHANCEMENT extends Structure
    {
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public byte             byNoiseReduceMode;		/**< 2D降噪模式：0-常规 1-普通 2-专家*/
        public byte             byRes1[]= new byte[2];
        public int		        dwGeneralLevel;			/**< 普通模式下降噪强度,取值范围 0 - 255*/
        public int		        dwFrameNoiseReduceLevel;/**< 帧内降噪强度：专家模式下 用户自定义帧内降噪强度水平，取值范围 0 - 255*/
        public int		        dwInterFrameNoiseReduceLevel;/**< 帧间降噪强度：专家模式下 用户自定义帧间降噪强度水平，取值范围 0 - 255*/
        public byte			    byPaletteMode;		/**< 图像客户端显示的调色板，0-暖对比，1-冷对比，2-融合*/
        public byte             byLSEDetailEnabled;     /**< LSE细节*/
        public byte             byRes2[]=new byte[2];
        public int              dwLSEDetailLevel;       /**< LSE细节强度，取值范围[0,100];*/
        public byte             byRes[] = new byte[40];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byNoiseReduceMode", "byRes1", "dwGeneralLevel",
                    "dwFrameNoiseReduceLevel", "dwInterFrameNoiseReduceLevel", "byPaletteMode", "byLSEDetailEnabled",
                    "byRes2", "dwLSEDetailLevel", "byRes");
        }
    }

    class USB_CAMERA_IMAGE_VIDEO_ADJUST extends Structure
    {
        /**
         * Four bytes plus 28 reserved, 32 bytes.
         */
        public byte             byChannelID;		     /**< 通道号,从1开始*/
        public byte			    byImageFlipStyle;	    /**< 0: 不旋转 1：垂直旋转 */
        public byte			    byPowerLineFrequencyMode;    /**< 0: 关, 1: 50hz, 2: 60hz */
        public byte			    byCorridor;	            /**< 走廊模式：0-关闭 1-打开*/
        public byte             byRes[] = new byte[28];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byChannelID", "byImageFlipStyle", "byPowerLineFrequencyMode", "byCorridor", "byRes");
        }
    }

    class USB_CAMERA_SYSTEM_HARDWARE_SERVER extends Structure
    {
        /**
         * One mode byte plus 31 reserved, 32 bytes.
         */
        public byte             byUsbMode;		     /**< 0-OTG  1-桌面设备 2-设备模式 3-主机模式*/
        public byte             byRes[] = new byte[31];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byUsbMode", "byRes");
        }
    }

    //变长字节缓冲
    class BYTE_ARRAY extends Structure
    {
        /**
         * The layout is sized from byValue.length, which only the constructor sets, and there is
         * no no-argument constructor. new BYTE_ARRAY(1024) gives a 1024-byte structure. The array
         * must not be replaced with one of another length after the structure is in use.
         */
        public byte[]     byValue;

        public BYTE_ARRAY(int length) {
            byValue = new byte[length];
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "byValue");
        }
    }

    //配置输入输出缓冲
    class USB_CAMERA_CONFIG extends Structure
    {
        /**
         * Three address/length pairs. On a 64-bit JVM the pointers sit at 0, 16 and 32 and the
         * sizes at 8, 24 and 40, each size followed by 4 bytes of padding. byRes fills 44–84, and
         * the total is 88. On a 32-bit JVM the total is 64. A brightness request, for example,
         * would use pInBuf = s.getPointer() and dwInSize = s.size() = 36 after s.write().
         */
        public Pointer    pCondBuf;
        public int        dwCondSize;
        public Pointer    pInBuf;
        public int        dwInSize;
        public Pointer    pOutBuf;
        public int        dwOutSize;
        public byte[]     byRes = new byte[40];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "pCondBuf", "dwCondSize", "pInBuf", "dwInSize", "pOutBuf", "dwOutSize", "byRes");
        }
    }

    class USB_CAMERA_CAPTURE_PARAM extends Structure
    {
        /**
         * On a 64-bit JVM pBuf sits at 8, dwBufSize at 16 and dwDataLen at 20. szFilePath fills
         * 24–280 and byRes 280–312. On a 32-bit JVM each field from pBuf onward is 4 bytes
         * earlier. pBuf and dwBufSize describe a buffer the caller keeps allocated, and szFilePath
         * is a fixed 256-byte array.
         */
        public int        dwSize;
        public int        dwStreamType;//1-Mjpeg&g711(G.711u) 2-yuv&pcm(G.711u) 3-h.264&g711(G.711u)
        public Pointer    pBuf;  //待抓拍图像
        public int        dwBufSize;//抓拍buffer长度
        public int        dwDataLen;  //抓拍数据的长度
        public byte       szFilePath[] = new byte[256];  //抓拍图像存放的路径
        public byte       byRes[] = new byte[32];

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "dwSize",
                    "dwStreamType",
                    "pBuf",
                    "dwBufSize",
                    "dwDataLen",
                    "szFilePath",
                    "byRes");
        }
    }

    //帧信息
    class USB_CAMERA_FRAME_INFO extends Structure
    {
        /**
         * On a 64-bit JVM six ints fill 0–24, pBuf sits at 24, dwBufSize at 32 and byRes at 36–68,
         * and the size rounds to 72. pBuf only points into memory the structure does not own.
         */
        public int        nStamp;
        public int        dwStreamType;
        public int        dwWidth;
        public int        dwHeight;
        public int        dwFrameRate;
        public int        nFrameNum;
        public Pointer    pBuf;
        public int        dwBufSize;
        public byte       byRes[] = new byte[32];

        /**
         * Overlays the memory at p, as the other Pointer constructors here do. read() must run
         * before the fields reflect it, and pBuf's target must be copied out while it is still
         * valid.
         */
        public USB_CAMERA_FRAME_INFO(Pointer p) {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder()
        {
            return Arrays.asList(
                    "nStamp", "dwStreamType", "dwWidth", "dwHeight", "dwFrameRate",
                    "nFrameNum", "pBuf", "dwBufSize", "byRes");
        }
    }

    /**
     * Both methods take only an address. A Structure passed as s.getPointer() needs s.write()
     * before the call for its Java values to reach memory, and s.read() afterwards for any bytes
     * the native side changed. The int result is returned as is, with no checking here.
     */
    public int thermal_function_get_msg(Pointer thermalMsgConfig);
    public int thermal_function_set_msg(Pointer thermalMsgConfig);

    /**
     * Takes no arguments. The two registration methods after it each take a JNA Callback, whose
     * interface must declare a single callback method. The caller must keep the callback object
     * strongly reachable for as long as it stays registered, since the native side holds only its
     * address.
     */
    public int thermal_init_thermal_module();

    //实时流注册回调
    public int thermal_function_stream_realtime_init(Callback callbackFunction);

    //报警相关回调
    public int thermal_function_alarm_init(Callback callbackFunction);



}
