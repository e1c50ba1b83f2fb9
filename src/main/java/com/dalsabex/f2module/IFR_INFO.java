/*
 * Declares Java mirrors of the binary records of a thermal camera: headers for its USB real-time
 * streams and the sections of its offline radiometric picture files, plus the constants that
 * identify those records. Two mapping styles coexist. Classes extending JNA Structure name their
 * native field order in getFieldOrder and attach to native memory through a Pointer constructor.
 * Classes marked @StructLayout give each field an explicit @FieldOrder index for the binary.layout
 * annotations. Containers embed the smaller records by value, so changing the fields of one record
 * changes the size of every record that nests it. No method here parses, validates or checks a
 * CRC.
 */
package com.dalsabex.f2module;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import binary.layout.annotation.StructLayout;
import binary.layout.annotation.FieldOrder;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Serves only as a namespace. It has no instance state, and every nested class is declared static,
 * so each record can be created without an IFR_INFO instance.
 */
public class IFR_INFO {
    /**
     * Sizes both pointList in YUV_HEARDER_REGION_INFO_P1 and vac_point in OFFINE_POLYGON, so
     * changing it changes the size of both records and of everything that embeds them.
     */
    private static final int MAX_REGION_POINT_NUM = 10;
    /**
     * Sets the slot count, 21, for tempRegioninfo, ifrOutcomeInfoArr and signle_temp_rule_cfg.
     * Those arrays always reserve all 21 entries, whatever count their record reports.
     */
    private static final int MAX_EXPERT_REGIONS = 21;
    private static final int MAX_DEVICE_NAME_LEN = 32;
    /**
     * Fixes struIfrRoiOutcome at 10 entries.
     */
    private static final int MAX_ROI_REGIONS = 10;
    /**
     * These are 32-bit section identifiers, the same width as magic_head in ST_OFF_LINE_DATA_HEAD.
     * They are static but not final, so they are not compile-time constants. Code reads their
     * current value at run time, and they cannot be used as switch case labels.
     */
    public static int BODY_PARAM_INFO_MAGIC_HEAD = 1112557896;
    public static int IMAGE_RAW_DATA_MAGIC_HEAD = 1230128200;
    public static int TEMP_PARAM_INFO_MAGIC_HEAD = 1414547784;
    public static int COORDINATE_PARAM_MAGIC_HEAD = 1129271368;
    public static int AUDIO_REMARK_INFO_MAGIC_HEAD = 1096110665;
    public static int TEXT_REMARK_INFO_MAGIC_HEAD = 1413829193;
    public static int CALIBRATION_INFO_MAGIC_HEAD = 1128352072;
    public static int BIOS_INFO_MAGIC_HEAD = 1112100168;
    public static int EXTEND_INFO_MAGIC_HEAD = 1162431816;
    public static int FUSE_RESULOTION_MAGIC_HEAD = 1179798856;
    public static int DIFF_TEMP_PARAM_MAGIC_HEAD = 1146376269;
    public static int GEOGRAPHY_INFO_MAGIC_HEAD = 1195986248;
    public static int TEMP_RISE_PARAM_MAGIC_HEAD = 1414680653;
    public static int GENERAL_PARAM_MAGIC_HEAD = 1196445000;
    public static int DEVICE_INFO_MAGIC_HEAD = 1145654600;
    public static int RAW_DATA_INFO_MAGIC_HEAD = 1380206920;
    public static int THUMBNAIL_INFO_MAGIC_HEAD = 1413630280;
    public static int PIC_IDENTIFY_MAGIC_HEAD = 1346981192;

    /**
     * Spells the identifier one char literal at a time. Each literal is a compile-time constant
     * that fits a byte, so it narrows silently. The result has 16 bytes, the same length as
     * offline_pic_identify in ST_OFF_LINE_PIC_FORM_INFO.
     */
    public static byte[] OFFLINE_PIC_IDENTIFY_BYTES = {'R','A','D','I','O','M','E','T','R','I','C','I', 'M', 'A', 'G', 'E'};
    /**
     * Every character is ASCII, so the UTF-8 encoding gives the same 16 bytes as the array above.
     * Arrays.equals on the two arrays returns true, and either one can be compared with a read
     * identifier.
     */
    public static byte[] OFFLINE_PIC_IDENTIFY_BYTES_2 = "RADIOMETRICIMAGE".getBytes(Charset.forName("UTF-8"));


    /**
     * One-byte section type codes that run from 0x01 to 0x0F with no gaps, 15 values in all. A
     * byte is the width of offline_data_type in ST_OFF_LINE_DATA_INFO. Like the magic heads, these
     * are not final.
     */
    public static byte EN_OFF_LINE_DATA_IMAGE_RAW_DATA = 0x01;
    public static byte EN_OFF_LINE_DATA_TEMP_PARAM  = 0x02;
    public static byte EN_OFF_LINE_DATA_COORDINATE  = 0x03;
    public static byte EN_OFF_LINE_DATA_DEVICE_INFO = 0x04;
    public static byte EN_OFF_LINE_DATA_AUDIO_REMARK  = 0x05;
    public static byte EN_OFF_LINE_DATA_TEXT_REMARK = 0x06;
    public static byte EN_OFF_LINE_DATA_CALIBRATION = 0x07;
    public static byte EN_OFF_LINE_DATA_BODY_PARAM = 0x08;
    public static byte EN_OFF_LINE_DATA_BIOS_INFO = 0x09;
    public static byte EN_OFF_LINE_EXTEND_PARAM_INFO = 0x0A;
    public static byte EN_OFF_LINE_RESULATION_INFO = 0x0B;
    public static byte EN_OFF_LINE_DIFF_TEMP_INFO = 0x0C;
    public static byte EN_OFF_LINE_GEOGRAPHY_INFO = 0x0D;
    public static byte EN_OFF_LINE_TEMP_RISE_INFO = 0x0E;
    public static byte EN_OFF_LINE_GENERAL_INFO = 0x0F;

    /**
     * JNA view of a real-time stream header. It holds a magic word, the header and total lengths,
     * a channel, a local time, display and unit settings, the counts of point, box and line
     * measurements, and then per-rule region entries. Only a Pointer constructor is declared. Per
     * JNA, the fields keep their Java defaults until read() copies them from the bound memory.
     */
    public  static  class USB_THERMAL_STREAM_REALTIME  extends Structure
    {
        public int dwMagicHead;             // 热红外码流魔数
        public int dwHeaderLen;             // 实时码流头长度
        public int dwTotalLen;              // 实时码流总长度
        public byte  chanID;                // 通道号
        /**
         * Three 4-byte words take offsets 0 to 11, and chanID plus these three bytes fill 12 to
         * 15. That puts stTime at offset 16.
         */
        public byte[] res = new byte[3];    // 预留
        public DATE_TIME stTime;            // 时间
        public byte TMInfoPosition;         // 温度信息所在图片的位置
        public byte bShowMaxTemp;           // 是否显示最高温 0-不显示 1-显示
        public byte bShowMinTemp;           // 是否显示最低温 0-不显示 1-显示
        public byte bShowAvgTemp;           // 是否显示平均温 0-不显示 1-显示
        public byte tempUnit;               // 温度单位
        public byte tempMode;               // 温度模式
        /**
         * Each count is a Java signed byte, so a raw value of 200 reads as -56. Mask it with 0xFF
         * before using it as a length or a loop bound.
         */
        public byte pointTmpNum;            // 定点数量
        public byte boxTmpNum;              // 框数量
        public byte lineTmpNum;             // 线数量
        public byte total;                  // 总数
        public byte[] reserved1 = new byte[18];    // 保留位
        /**
         * The array length, not the value of total, sets how much memory these entries take.
         * Elements are created as null.
         */
        public  YUV_HEARDER_REGION_INFO_P1[] tempRegioninfo = new YUV_HEARDER_REGION_INFO_P1[MAX_EXPERT_REGIONS]; // 各个规则具体信息
        /**
         * Binds the structure to the native memory at p instead of allocating its own.
         */
        public USB_THERMAL_STREAM_REALTIME(Pointer p)
        {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            // JNA lays the fields out in exactly this order and looks each one up by this string.
            // A public field missing from the list, or a renamed field whose string is not
            // updated, makes JNA reject the structure when it computes the layout.
            return Arrays.asList("dwMagicHead", "dwHeaderLen", "dwTotalLen", "chanID", "res", 
                    "stTime", "TMInfoPosition", "bShowMaxTemp", "bShowMinTemp", "bShowAvgTemp", 
                    "tempUnit", "tempMode", "pointTmpNum", "boxTmpNum", "lineTmpNum", 
                    "total", "reserved1", "tempRegioninfo");
        }
    }

    /**
     * A pair of 32-bit coordinates, 8 bytes by field sizes. It is reused by the point arrays of
     * several records below.
     */
    @StructLayout
    public static class IFR_POINT {
        @FieldOrder(order=0)
        public int x;
        @FieldOrder(order=1)
        public int y;
    }

    /**
     * One measurement rule. It holds an id, an enable flag, a rule type and a coordinate count,
     * then room for MAX_REGION_POINT_NUM points, then the settings and results in RegionInfo. The
     * array always reserves 10 points, whatever pointNum says.
     */
    public static class YUV_HEARDER_REGION_INFO_P1 extends Structure{
        /**
         * The four leading one-byte fields fill offsets 0 to 3. That lets pointList start on a
         * 4-byte boundary without padding.
         */
        public byte               byRegionId;
        public byte               byEnable;
        public byte               regiontype;          // 规则类型
        public byte               pointNum;     // 坐标点数量
        public IFR_POINT pointList[] = new IFR_POINT[MAX_REGION_POINT_NUM];
        /**
         * Embedded by value. By field sizes it starts after 4 + 10 × 8 = 84 bytes.
         */
        public YUV_HEARDER_REGION_INFO_P2    RegionInfo;
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byRegionId", "byEnable", "regiontype", "pointNum", "pointList", "RegionInfo");
        }
    }

    /**
     * Every field is 4 bytes, so the record is 40 bytes with no padding. Here distance and
     * reflectiveTemperature are ints, while other records hold them as floats, so copying between
     * records needs a conversion.
     */
    public static class YUV_HEARDER_REGION_INFO_P2 extends Structure{
        public float                emissionRate;    // 发射率
        public int                 distance;       //  距离
        public int               reflectiveTemperature;  //反射温度
        public float                minTmp;    // 最低温度值
        public int                 minTmp_X;              //  最小点的坐标x
        public int                 minTmp_Y;
        public float                maxTmp;    // 最高温度值
        public int                 maxTmp_X;              //  最大点的坐标x
        public int                 maxTmp_Y;
        public float                avrTmp;              // 平均温度值
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("emissionRate", "distance", "reflectiveTemperature", "minTmp", "minTmp_X", "minTmp_Y", "maxTmp", "maxTmp_X", "maxTmp_Y", "avrTmp");
        }
    }


    @StructLayout
    public static class IFR_OUTCOME_INFO
    {
        @FieldOrder(order=0)
        public byte               enable;                  //区域使能
        @FieldOrder(order=1)
        public byte               regionld;                // 区域ID
        @FieldOrder(order=2)
        public byte               byRes[] = new byte[2];   // 预留
        @FieldOrder(order=3)
        public int                reftemp;                 // 反射温度
        @FieldOrder(order=5)
        public float              f32Distance;             // 距离
        @FieldOrder(order=4)
        public byte               reservedex[] = new byte[20];     //预留
        /**
         * In index order, this byte and the three stat bytes fill offsets 32 to 35. That puts
         * regiontype at offset 36, a multiple of 4: 4 + 4 + 20 + 4 = 32 bytes come before them.
         */
        @FieldOrder(order=6)
        public byte               u8res[] = new byte[1];   // 保留

        @FieldOrder(order=10)
        public int           regiontype;               // 规则类型

        @FieldOrder(order=7)
        public byte               u8maxTmpStat;
        @FieldOrder(order=8)
        public byte               u8minTmpStat;
        @FieldOrder(order=9)
        public byte               u8avgTmpStat;

        /**
         * A fixed 32-byte buffer. The record stores no separate length for the name.
         */
        @FieldOrder(order=11)
        public byte               name[] = new byte[32]; // 规则名
        @FieldOrder(order=12)
        public float              emissionRate;           //发射率
        @FieldOrder(order=13)
        public float              minTmp;                 // 最低温度值
        @FieldOrder(order=14)
        public float              maxTmp;                 // 最高温度值
        @FieldOrder(order=15)
        public float              avrTmp;                 // 平均温度值
        @FieldOrder(order=16)
        public float              diffTmp;                 // 温差
        @FieldOrder(order=17)
        public IFR_POINT points[] = new IFR_POINT[2]; //Block的坐标points[0]为坐标小的那个点，points[1]为坐标大的点
        @FieldOrder(order=18)
        public int pointNum;
        /**
         * Reserves 12 points, more than the MAX_REGION_POINT_NUM of 10 used elsewhere. pointNum is
         * the only count in this record, and nothing here ties it to either array.
         */
        @FieldOrder(order=19)
        public IFR_POINT recod[] = new IFR_POINT[12];
    }
    /**
     *@说明  各个块的具体信息
    **/
    public static class IFR_SQUARE_ROI_OUTCOME_INFO extends Structure
    {
        public byte               byEnable;                 // [0-1]
        public byte               byRegionId;
        /**
         * byEnable, byRegionId and these 34 bytes total 36. So szName starts at offset 36 and the
         * float results start at 36 + 32 = 68, both 4-byte aligned.
         */
        public byte               byRes[] = new byte[34];
        public byte               szName[] = new byte[32];
        public float             fEmissionRate;            // 发射率
        public float             fDistance;                // 距离
        public float             fMinTmp;                 // 最低温度值
        public float             fMaxTmp;                 // 最高温度值
        public float             fAvgTmp;                 // 平均温度值
        public IFR_POINT struPoints[] = new IFR_POINT[2];     //Block的坐标points[0]为坐标小的那个点，points[1]为坐标大的点
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byEnable", "byRegionId", "byRes", "szName", "fEmissionRate", "fDistance", "fMinTmp", "fMaxTmp", "fAvgTmp", "struPoints");
        }
    }

    /**
     * A count followed by a fixed array of MAX_ROI_REGIONS (10) entries. Nothing here bounds
     * dwRoiRegionNum, so clamp it to struIfrRoiOutcome.length before indexing.
     */
    public static class IFR_SQUARE_ROI_OUTCOME_LIST extends Structure
    {
        public int                       dwRoiRegionNum;       // 区域数量
        public IFR_SQUARE_ROI_OUTCOME_INFO struIfrRoiOutcome[] = new IFR_SQUARE_ROI_OUTCOME_INFO[MAX_ROI_REGIONS];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwRoiRegionNum", "struIfrRoiOutcome");
        }
    }

    /**
     * Whole-frame measurement result. It holds the unit, distance, reflected and ambient
     * temperatures, emissivity, frame minimum, maximum and average, three points, a mode, the
     * measurement counts, 21 region results, an upload type and a CRC. It is embedded in both the
     * JPEG and the YUV stream headers.
     */
    @StructLayout
    public static class IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO
    {
        @FieldOrder(order=0)
        public int   enumTempUnit;                   // 温度单位
        @FieldOrder(order=1)
        public byte   byRefTempkey;
        /**
         * enumTempUnit takes offsets 0 to 3 and byRefTempkey takes 4. These three bytes fill 5 to
         * 7, so fDistance starts at offset 8.
         */
        @FieldOrder(order=2)
        public byte   byRes1[] = new byte[3];        // 预留
        @FieldOrder(order=3)
        public float fDistance;                          // 测量距离
        @FieldOrder(order=4)
        public float   fRefTemp;                     // 反射温度
        @FieldOrder(order=5)
        public float   fEmissionRate;                // 发射率
        @FieldOrder(order=6)
        public float   fEnvTemp;                     // 环境温度
        @FieldOrder(order=7)
        public float   fMinTmp;                      // 最小点温度
        @FieldOrder(order=8)
        public float   fMaxTmp;                      // 最大点温度
        @FieldOrder(order=9)
        public float   fAvrTmp;                      // 平均点温度

        @FieldOrder(order=10)
        public IFR_POINT ifrPointArr[] = new IFR_POINT[3];
        @FieldOrder(order=11)
        public int u32TempMode;                      // 模式
        /**
         * Declared as int, so it reserves 5 × 4 = 20 bytes rather than 5.
         */
        @FieldOrder(order=12)
        public int byRes[] = new int[5];                 // 预留
        @FieldOrder(order=13)
        public byte pointNum;                         //定点温度数
        @FieldOrder(order=14)
        public byte boxNum;                           //框温数
        @FieldOrder(order=15)
        public byte lineNum;                          //直线温度数
        @FieldOrder(order=16)
        public byte total;                            //总计温度数
        /**
         * The four count bytes plus these eight make 12 bytes. That keeps the region array on the
         * 4-byte boundary that the preceding int fields end on.
         */
        @FieldOrder(order=17)
        public byte byReserved[] = new byte[8];

        @FieldOrder(order=18)
        public IFR_OUTCOME_INFO ifrOutcomeInfoArr[] = new IFR_OUTCOME_INFO[MAX_EXPERT_REGIONS];
        @FieldOrder(order=19)
        public int uploadType;                       //结果上报类型
        @FieldOrder(order=20)
        public int res[] = new int[11];

        /**
         * Stored as it was read. No code in this file computes or compares it.
         */
        @FieldOrder(order=21)
        public int u32CrcVal;                 // CRC校验

    }

    /**
     * JNA view of a stream header that carries temperature data together with a JPEG. It holds the
     * magic, size, type and length words and the JPEG start offset, then real-time info,
     * supplementary scaling info, JPEG frame info and the measurement results, 48 reserved bytes
     * and a CRC.
     */
    public static class USB_THERMAL_STREAM_TEMP_HOT extends Structure
    {
        public int dwMagicNo;                 // 热红外码流魔数
        public int dwHeaderSize;              // 实时码流头长度
        public int dwStreamType;              // 码流数据类型
        public int dwStreamLen;                 // 实时码流数据长度
        public int dwIRFJpg;                    // 前端上传jpeg流起始偏移
        /**
         * The nested records are created when the field is initialised. The matching fields of
         * USB_THERMAL_STREAM_TEMP_S start as null.
         */
        public STREAM_RT_DATA_INFO_S streamRtDataInfoS = new STREAM_RT_DATA_INFO_S(); // 实时数据信息
        public STREAM_FS_SUPPLE_INFO_TEMP streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO_TEMP(); // 实时数据补充信息
        public RT_JPEG_DATA_INFO_S struRTJpegDataInfo = new RT_JPEG_DATA_INFO_S();
        public IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO();
        public byte[] byRes = new byte[48];
        public int dwCrcVal;
        /**
         * Binds the structure to the native memory at p. Per JNA, the values arrive only after
         * read().
         */
        public USB_THERMAL_STREAM_TEMP_HOT(Pointer p)
        {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            // Any change to a field name or position above must be matched here, because JNA looks
            // each field up by this exact string.
            return Arrays.asList("dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "dwIRFJpg", "streamRtDataInfoS", "streamFsSuppleInfoTemp", "struRTJpegDataInfo", "ifrRealtimeTmOutcomeUploadInfo", "byRes", "dwCrcVal");
        }
    }

    /**
     * Temperature-only counterpart of USB_THERMAL_STREAM_TEMP_HOT. It shares the first four words
     * but has no JPEG offset, no JPEG frame info and no measurement results. So the same bytes
     * read through the two classes place the reserved bytes and the CRC at different offsets.
     */
    public static class USB_THERMAL_STREAM_TEMP_S extends Structure
    {
        public int dwMagicNo;               // 热红外流魔数
        public int dwHeadLen;               // 码流头长度
        public int dwStreamType;            // 码流类型
        public int dwStreamLen;            // 实时码流长度
        /**
         * Has no initializer, so this field and struFsSuppleInfo are null until something assigns
         * them.
         */
        public STREAM_RT_DATA_INFO_S struRTDataInfo; //实时码流信息
        public STREAM_FS_SUPPLE_INFO_TEMP struFsSuppleInfo;         // 实时温度数据
        public byte[] byRes = new byte[48];
        public int dwCrcVal;                // CRC校验

        public USB_THERMAL_STREAM_TEMP_S(Pointer p)
        {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwMagicNo", "dwHeadLen", "dwStreamType", "dwStreamLen", "struRTDataInfo", "struFsSuppleInfo", "byRes", "dwCrcVal");
        }
    }

    /**
     * Describes one real-time frame: type, frame number, UTC stamp, local time, dimensions, data
     * length, frame rate and channel.
     */
    @StructLayout
    public static class STREAM_RT_DATA_INFO_S
    {
        @FieldOrder(order=0)
        public int dwRTDataType;            // 实时码流数据类型
        @FieldOrder(order=1)
        public int dwFrmNum;                // 实时码流的帧编号
        /**
         * A 32-bit UTC stamp held in a signed int. A value past 2147483647 reads as negative, so
         * convert it with Integer.toUnsignedLong before doing arithmetic on times.
         */
        @FieldOrder(order=2)
        public int dwStdStamp;              // 标准UTC时间戳
        /**
         * Embedded by value, so its 16 bytes sit between the stamp and dwWidth.
         */
        @FieldOrder(order=3)
        public DATE_TIME struTime = new DATE_TIME();         // 本地时间
        @FieldOrder(order=4)
        public int dwWidth;                 // 实时码流的数据宽
        @FieldOrder(order=5)
        public int dwHeight;                // 实时码流的数据高
        @FieldOrder(order=6)
        public int dwLen;                   // 实时码流数据总长度
        @FieldOrder(order=7)
        public int dwFps;                   // 传输帧率
        @FieldOrder(order=8)
        public int dwChan ;                 // 通道号
    }

    /**
     * Eight 16-bit fields, 16 bytes by field sizes. It is shared by every timestamped record in
     * this file.
     */
    @StructLayout
    public static class DATE_TIME
    {
        @FieldOrder(order=0)
        public short  wYear ;               // 年
        @FieldOrder(order=1)
        public short  wMonth ;              // 月
        @FieldOrder(order=2)
        public short  wDayOfWeek ;          // 周
        @FieldOrder(order=3)
        public short  wDay ;                // 天
        @FieldOrder(order=4)
        public short  wHour ;
        @FieldOrder(order=5)
        public short  wMinute ;
        @FieldOrder(order=6)
        public short  wSecond ;
        @FieldOrder(order=7)
        public short  wMillisecond ;
    };

    /**
     * Four 32-bit words, 16 bytes: a mode, then the scale and offset that the comments name, then
     * dwIsFreezedata.
     */
    @StructLayout
    public static class STREAM_FS_SUPPLE_INFO_TEMP
    {
        @FieldOrder(order=0)
        public int dwTmDataMode;
        @FieldOrder(order=1)
        public int dwTmScale;   // 缩放
        @FieldOrder(order=2)
        public int dwTmOffset;  // 偏移
        @FieldOrder(order=3)
        public int dwIsFreezedata;
    }

    /**
     * Has the same shape as RT_JPEG_DATA_INFO_S, with dwLen in place of dwJpegLen. struTime has no
     * initializer, so it stays null until assigned even when this record is created inside a
     * stream header.
     */
    @StructLayout
    public static class RT_YUV_DATA_INFO_S
    {
        @FieldOrder(order=0)
        public int dwFrmNum;                // 帧编号
        @FieldOrder(order=1)
        public int dwWidth;                 // 数据宽
        @FieldOrder(order=2)
        public int dwHeight;                // 数据高
        @FieldOrder(order=3)
        public int dwLen;                   // 数据总长度
        @FieldOrder(order=4)
        public int dwStdStamp;              // 标准UTC时间戳
        @FieldOrder(order=5)
        public DATE_TIME struTime;            // 本地时间
    }

    /**
     * Matches USB_THERMAL_STREAM_TEMP_YUV up to the measurement results. After them, crcVal
     * follows directly with no 48 reserved bytes, and a full OFFLINE_TEMP_MEASURE_CFG comes after
     * the CRC. The two classes cannot read the same bytes interchangeably.
     */
    @StructLayout
    public static class USB_THERMAL_STREAM_TEMP_YUV_OFFLINE
    {
        @FieldOrder(order=0)
        public int dwMagicNo;
        @FieldOrder(order=1)
        public int dwHeaderSize;
        @FieldOrder(order=2)
        public int dwStreamType;
        @FieldOrder(order=3)
        public int dwStreamLen;
        /**
         * A flag that takes a full 32-bit word.
         */
        @FieldOrder(order=4)
        public int bIFRYuv;
        @FieldOrder(order=5)
        public STREAM_FS_SUPPLE_INFO_TEMP streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO_TEMP();
        @FieldOrder(order=6)
        public STREAM_RT_DATA_INFO_S streamRtDataInfoS = new STREAM_RT_DATA_INFO_S();
        @FieldOrder(order=7)
        public RT_YUV_DATA_INFO_S rtYuvDataInfoS = new RT_YUV_DATA_INFO_S();
        @FieldOrder(order=8)
        public IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO();
        @FieldOrder(order=9)
        public int crcVal;
        @FieldOrder(order=10)
        public OFFLINE_TEMP_MEASURE_CFG temp_measure_cfg = new OFFLINE_TEMP_MEASURE_CFG();
    }

    /**
     * Header for a stream with YUV image data and temperatures. Unlike
     * USB_THERMAL_STREAM_TEMP_HOT, the supplementary info (order 5) comes before the real-time
     * info (order 6), so the two headers place those blocks differently.
     */
    @StructLayout
    public static class USB_THERMAL_STREAM_TEMP_YUV
    {
        @FieldOrder(order=0)
        public int dwMagicNo;
        @FieldOrder(order=1)
        public int dwHeaderSize;
        @FieldOrder(order=2)
        public int dwStreamType;
        @FieldOrder(order=3)
        public int dwStreamLen;
        @FieldOrder(order=4)
        public int bIFRYuv;
        @FieldOrder(order=5)
        public STREAM_FS_SUPPLE_INFO_TEMP streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO_TEMP();
        @FieldOrder(order=6)
        public STREAM_RT_DATA_INFO_S streamRtDataInfoS = new STREAM_RT_DATA_INFO_S();
        @FieldOrder(order=7)
        public RT_YUV_DATA_INFO_S rtYuvDataInfoS = new RT_YUV_DATA_INFO_S();
        @FieldOrder(order=8)
        public IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_OUTCOME_UPLOAD_INFO();
        @FieldOrder(order=9)
        public byte[] byRes = new byte[48];
        @FieldOrder(order=10)
        public int dwCrcVal;
    }

    /**
     * JNA view of the JPEG frame info. dwJpegLen is the only length field that it carries.
     * struTime has no initializer, so it is null unless assigned.
     */
    public static class RT_JPEG_DATA_INFO_S  extends Structure
    {
        public int dwFrmNum;                // 帧编号
        public int dwWidth;                 // 实时码流的数据宽
        public int dwHeight;                // 实时码流的数据高
        public int dwJpegLen;               // 实时码流数据总长度
        public int dwStdStamp;              // 标准UTC时间戳
        public DATE_TIME struTime;            // 本地时间

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwFrmNum", "dwWidth", "dwHeight", "dwJpegLen", "dwStdStamp", "struTime");
        }
    }

    @Deprecated
    public static class USB_THERMAL_STREAM_TEMP_HOT_OLD extends Structure
    {
        public int dwMagicNo;                 // 热红外码流魔数
        public int dwHeadLen;              // 实时码流头长度
        public int dwStreamType;              // 码流数据类型
        public int dwStreamLen;                 // 实时码流数据长度
        public int dwIRFJpg;                    // 前端上传jpeg流起始偏移
        public STREAM_RT_DATA_INFO_S struRTDataInfo = new STREAM_RT_DATA_INFO_S(); // 实时数据信息
        public STREAM_FS_SUPPLE_INFO_TEMP struFsSuppleInfo = new STREAM_FS_SUPPLE_INFO_TEMP(); // 实时数据补充信息
        public byte[] byRes = new byte[48];
        public int dwCrcVal;
        public USB_THERMAL_STREAM_TEMP_HOT_OLD(Pointer p)
        {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            // Uses the field names of this class, dwHeadLen and struRTDataInfo, not those of
            // USB_THERMAL_STREAM_TEMP_HOT.
            return Arrays.asList("dwMagicNo", "dwHeadLen", "dwStreamType", "dwStreamLen", "dwIRFJpg", "struRTDataInfo", "struFsSuppleInfo", "byRes", "dwCrcVal");
        }
    }

    /**
     * Table of contents for the raw-data part of an offline picture. It holds an identifier, a
     * version, a header length, an extension flag and a total length, then nine fixed slots, each
     * giving a type code, length and offset. By field sizes the preamble is 12 bytes and the slots
     * add 9 × 12 = 108, 120 in all, which fits in the unsigned range of header_len.
     */
    @StructLayout
    public static class  RAW_DATA_INFO_HEADER {
        @FieldOrder(order=0)
        public int      raw_data_info_head; // Id
        @FieldOrder(order=1)
        public byte	    raw_data_version;
        /**
         * A single byte, so a header longer than 255 bytes cannot be described. Mask the value
         * with 0xFF to read it as unsigned.
         */
        @FieldOrder(order=2)
        public byte	    header_len;
        @FieldOrder(order=3)
        public byte	    has_ext;
        @FieldOrder(order=4)
        public byte     res1[] = new byte[1];
        /**
         * A signed 32-bit length. Totals over 2147483647 read as negative.
         */
        @FieldOrder(order=5)
        public int      total_len; //总长度

        /**
         * Slot order comes from these indexes, not from the EN_OFF_LINE_* codes. Temperature
         * parameters sit in the first slot although their code is 0x02.
         */
        @FieldOrder(order=6)
        public ST_OFF_LINE_DATA_INFO st_temp_param_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=7)
        public ST_OFF_LINE_DATA_INFO st_device_info = new ST_OFF_LINE_DATA_INFO();

        @FieldOrder(order=8)
        public ST_OFF_LINE_DATA_INFO st_coordinate_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=9)
        public ST_OFF_LINE_DATA_INFO st_audio_remark_info = new ST_OFF_LINE_DATA_INFO();

        @FieldOrder(order=10)
        public ST_OFF_LINE_DATA_INFO st_text_remark_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=11)
        public ST_OFF_LINE_DATA_INFO st_calibration_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=12)
        public ST_OFF_LINE_DATA_INFO st_extend_param_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=13)
        public ST_OFF_LINE_DATA_INFO st_body_param_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=14)
        public ST_OFF_LINE_DATA_INFO st_bios_info = new ST_OFF_LINE_DATA_INFO();

    }


    /**
     * Same 12-byte preamble layout as RAW_DATA_INFO_HEADER, followed by ten slots for extension
     * sections. By field sizes that is 12 + 10 × 12 = 132 bytes.
     */
    @StructLayout
    public static class EXTEND_PARAM_HEADER {
        @FieldOrder(order=0)
        public int      extend_info_head; // Id
        @FieldOrder(order=1)
        public byte     extend_version;
        @FieldOrder(order=2)
        public byte	    header_len;
        @FieldOrder(order=3)
        public byte	    has_ext;
        @FieldOrder(order=4)
        public byte     res1[] = new byte[1];
        @FieldOrder(order=5)
        public int      total_len; //总长度

        @FieldOrder(order=6)
        public ST_OFF_LINE_DATA_INFO st_fuse_resulation_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=7)
        public ST_OFF_LINE_DATA_INFO st_diff_temp_param = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=8)
        public ST_OFF_LINE_DATA_INFO st_geography_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=9)
        public ST_OFF_LINE_DATA_INFO st_temp_rise_param = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=10)
        public ST_OFF_LINE_DATA_INFO st_genaral_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=11)
        public ST_OFF_LINE_DATA_INFO st_diagnosis_result_info = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=12)
        public ST_OFF_LINE_DATA_INFO st_acoustic_cfg_param = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=13)
        public ST_OFF_LINE_DATA_INFO st_client_fusion_bin_param = new ST_OFF_LINE_DATA_INFO();
        @FieldOrder(order=14)
        public ST_OFF_LINE_DATA_INFO st_client_isp_bin_param = new ST_OFF_LINE_DATA_INFO();
        /**
         * Reserved slot. By index it is the last of the ten entries.
         */
        @FieldOrder(order=15)
        public ST_OFF_LINE_DATA_INFO st_res_extend = new ST_OFF_LINE_DATA_INFO();

    }



    /**
     * 16 bytes, the length of OFFLINE_PIC_IDENTIFY_BYTES. A read identifier can therefore be
     * compared with it by Arrays.equals without trimming.
     */
    @StructLayout
    public static class ST_OFF_LINE_PIC_FORM_INFO{
        @FieldOrder(order=0)
        public byte    offline_pic_identify[] = new byte[16];  //"RADIOMETRICIMAGE"
    }

    /**
     * A fixed 512-byte block. The record keeps no length of the meaningful part.
     */
    @StructLayout
    public static class ST_OFF_LINE_DATA_BIOS_INFO{
        @FieldOrder(order=0)
        public byte    bios[] = new byte[512];
    }


    /**
     * By field sizes: four mode and flag bytes, four floats at offsets 4 to 19, an int at 20 and
     * 64 reserved bytes, 88 bytes in total.
     */
    @StructLayout
    public static class ST_OFF_LINE_DATA_BODY_PARAM {

        @FieldOrder(order=0)
        public byte iCompenMode;           //  模式
        @FieldOrder(order=1)
        public byte iDebugCmd;
        @FieldOrder(order=2)
        public byte bEnable;               //  0: 未启用 1：启用
        @FieldOrder(order=3)
        public byte temp_mode;           // 温度模式
        @FieldOrder(order=4)
        public float f32ManualBodyDiffTemp;
        @FieldOrder(order=5)
        public float f32AutoBodyDiffTemp;
        @FieldOrder(order=6)
        public float f32AutoExtEnvTemp;
        @FieldOrder(order=7)
        public float f32AutoSmartCorrenctioonTemp;
        @FieldOrder(order=8)
        public int env_temp_sensor_type;
        @FieldOrder(order=9)
        public byte res[] = new byte[64];

    }

    /**
     * The payload is one array that starts empty. The type carries no length of its own, so its
     * size depends on whatever fills the array.
     */
    @StructLayout
    public static class OFFLINE_CALIBRATION_INFO{
        @FieldOrder(order=0)
        public byte calibration_file[] = new byte[]{};
    }

    /**
     * A length word followed by bytes. The array starts empty and nothing here resizes it, so
     * calibration_file_address.length need not equal calibration_file_length.
     */
    @StructLayout
    public static class OFFLINE_CALIBRATION_FILE {
        @FieldOrder(order=0)
        public int calibration_file_length;
        @FieldOrder(order=1)
        public byte calibration_file_address[] = new byte[]{};
    }

    /**
     * Holds a 16-byte settings block, a file count and a file array with one slot by default.
     * calibration_file_cnt is independent of calibration_file.length, and that single slot is null
     * until assigned.
     */
    @StructLayout
    public static class OFFLINE_CALIBRATION_INFO_V2 {
        @FieldOrder(order=0)
        public ST_OFF_LINE_CALIBRATION_INFO calibration_file_cfg = new ST_OFF_LINE_CALIBRATION_INFO();
        @FieldOrder(order=1)
        public int calibration_file_cnt;
        @FieldOrder(order=2)
        public OFFLINE_CALIBRATION_FILE calibration_file[] = new OFFLINE_CALIBRATION_FILE[1];
    }

    @StructLayout
    public static class ST_OFF_LINE_CALIBRATION_INFO {
        @FieldOrder(order=0)
        public byte res[] = new byte[16];    //保留
    }

    /**
     * Two mode bytes and two reserved bytes put the two float thresholds at offsets 4 and 8, 12
     * bytes in all.
     */
    @StructLayout
    public static class OFFLINE_AGC_PARAM {
        @FieldOrder(order=0)
        public byte temp_agc_mode; // 温度AGC模式
        @FieldOrder(order=1)
        public byte isp_agc_mode; // 成像AGC模式
        @FieldOrder(order=2)
        public byte temp_agc_res[] = new byte[2];
        @FieldOrder(order=3)
        public float highTemperature; // 高温阈值，单位为℃
        @FieldOrder(order=4)
        public float lowTemperature; // 低温阈值，单位为℃
    }


    /**
     * color_type plus three reserved bytes move the thresholds to offsets 4 and 8, 12 bytes by
     * field sizes.
     */
    @StructLayout
    public static class OFFLINE_ALARM_COLOR_CFG {
        @FieldOrder(order=0)
        public byte color_type;
        @FieldOrder(order=1)
        public byte res[] = new byte[3];
        @FieldOrder(order=2)
        public float  high_temperture; // 高温阈值，单位为℃
        @FieldOrder(order=3)
        public float low_temperture; // 低温阈值，单位为℃
    }

    /**
     * Four single bytes, so each entry of spi_point_param takes 4 bytes.
     */
    @StructLayout
    public static class OFFLINE_SPI_POINT_PARAM {
        @FieldOrder(order=0)
        public byte bEnable;
        @FieldOrder(order=1)
        public byte bShow;
        @FieldOrder(order=2)
        public byte res[] = new byte[2];
    }

    /**
     * By field sizes: 4 + 4 + 4 + 3 × 4 = 24 bytes. The three-slot array holds null elements until
     * they are assigned.
     */
    @StructLayout
    public static class OFFLINE_SPI_POINT_THM_CFG {
        @FieldOrder(order=0)
        public byte reflect_temp_enable;
        @FieldOrder(order=1)
        public byte res[] = new byte[3];
        @FieldOrder(order=2)
        public float reflect_temp;
        @FieldOrder(order=3)
        public float distance;
        @FieldOrder(order=4)
        public OFFLINE_SPI_POINT_PARAM spi_point_param[] = new OFFLINE_SPI_POINT_PARAM[3];
    }

    /**
     * Twelve one-byte settings fill offsets 0 to 11. emission_ratio, enviro_temp, humidity_temp
     * and correct_temp then sit at 12, 16, 20 and 24, the 24-byte point config at 28 and the
     * 12-byte alarm colour config at 52, 64 bytes in total by field sizes.
     */
    @StructLayout
    public static class OFFLINE_TEMP_CTRL_CFG {
        @FieldOrder(order=0)
        public byte enable;
        @FieldOrder(order=1)
        public byte stream_with_temp; // 温度信息
        @FieldOrder(order=2)
        public byte capture_with_temp;//抓图信息
        @FieldOrder(order=3)
        public byte temp_range_idx; //范围索引
        @FieldOrder(order=4)
        public byte temp_unit; // 温度单位
        @FieldOrder(order=5)
        public byte raw_upload_interval; // 温度数据上传的时间间隔
        @FieldOrder(order=6)
        public byte stream_with_raw;
        @FieldOrder(order=7)
        public byte temp_line_mode;
        @FieldOrder(order=8)
        public byte image_mode;
        @FieldOrder(order=9)
        public byte distance_unit;
        @FieldOrder(order=10)
        public byte sse_enable;
        @FieldOrder(order=11)
        public byte res;
        @FieldOrder(order=12)
        public float emission_ratio; // 发射率
        @FieldOrder(order=13)
        public float enviro_temp; // 环境温度
        /**
         * The only int among these four measurement values. The neighbouring values are floats.
         */
        @FieldOrder(order=14)
        public int humidity_temp;
        @FieldOrder(order=15)
        public float correct_temp;
        @FieldOrder(order=16)
        public OFFLINE_SPI_POINT_THM_CFG spi_point_thm_cfg = new OFFLINE_SPI_POINT_THM_CFG();
        @FieldOrder(order=17)
        public OFFLINE_ALARM_COLOR_CFG alarm_color_cfg = new OFFLINE_ALARM_COLOR_CFG();
    }

    /**
     * Two floats and twelve reserved ints, 8 + 48 = 56 bytes by field sizes.
     */
    @StructLayout
    public static class OFFLINE_TEMP_CTRL_CFG_EXT_DATA  {
        @FieldOrder(order=0)
        public float temprange_high_temperature;         // 温度高量程
        @FieldOrder(order=1)
        public float temprange_low_tempeture;               // 温度低量程
        @FieldOrder(order=2)
        public int reserved[] = new int[12];                   // 预留
    }

    /**
     * Uses 16-bit signed coordinates, 4 bytes per point, unlike the 32-bit IFR_POINT. Converting
     * between the two narrows any value outside -32768 to 32767.
     */
    @StructLayout
    public static class VAC_POINT {
        @FieldOrder(order=0)
        public short  x;
        @FieldOrder(order=1)
        public short  y;
    }

    /**
     * A count followed by MAX_REGION_POINT_NUM points, 4 + 10 × 4 = 44 bytes. point_num is not
     * bounded here, so clamp it to vac_point.length before iterating.
     */
    @StructLayout
    public static class OFFINE_POLYGON {
        @FieldOrder(order=0)
        public int point_num;
        @FieldOrder(order=1)
        public VAC_POINT vac_point[] = new VAC_POINT[MAX_REGION_POINT_NUM];
    }

    /**
     * One configured rule. By field sizes it holds four bytes, a 32-byte name, three floats and
     * the 44-byte polygon, 4 + 32 + 12 + 44 = 92 bytes.
     */
    @StructLayout
    public static class OFFLINE_SIGNLE_TEMP_RULE_CFG
    {
        @FieldOrder(order=0)
        public byte rule_idx; // 规则索引
        @FieldOrder(order=1)
        public byte rule_enable;  // 规则是否使能
        @FieldOrder(order=2)
        public byte region_type;     // 规则类型
        @FieldOrder(order=3)
        public byte reflect_temp_enable;
        @FieldOrder(order=4)
        public byte rule_name[] = new byte[32];
        @FieldOrder(order=5)
        public float emission_ratio; // 发射率
        @FieldOrder(order=6)
        public float distance; // 距离
        @FieldOrder(order=7)
        public float reflect_temp; // 反射温度
        @FieldOrder(order=8)
        public OFFINE_POLYGON polygon = new OFFINE_POLYGON();

    }

    /**
     * Four per-type counts, then 21 rule slots, 4 + 21 × 92 = 1936 bytes by field sizes. Nothing
     * here checks that the counts add up to at most 21.
     */
    @StructLayout
    public static class OFFLINE_TEMP_RULE_CFG {
        @FieldOrder(order=0)
        public byte point_rule_cnt;
        @FieldOrder(order=1)
        public byte line_rule_cnt;
        @FieldOrder(order=2)
        public byte polygon_rule_cnt;
        @FieldOrder(order=3)
        public byte ellipse_rule_cnt;
        @FieldOrder(order=4)
        public OFFLINE_SIGNLE_TEMP_RULE_CFG signle_temp_rule_cfg[] = new OFFLINE_SIGNLE_TEMP_RULE_CFG[MAX_EXPERT_REGIONS];
    }

    /**
     * Nine one-byte fields and three reserved bytes make 12. So fixed_temp, alarm_temp and
     * alert_temp sit at 12, 16 and 20, and rule_name starts at 24.
     */
    @StructLayout
    public static class OFFLINE_SINGLE_TEMPDIFF_CFG
    {
        @FieldOrder(order = 0)
        public byte rule_id;              // 规则任务索引
        @FieldOrder(order = 1)
        public byte rule_enable;          // 规则任务是否使能
        @FieldOrder(order = 2)
        public byte alarm_enable;         // 规则联动报警是否使能
        @FieldOrder(order = 3)
        public byte rule_idx1;            // 规则索引1
        @FieldOrder(order = 4)
        public byte rule_idx2;            // 规则索引2
        @FieldOrder(order = 5)
        public byte alarm_type;           // 报警类型
        @FieldOrder(order = 6)
        public byte alarm_rule;           // 报警规则
        @FieldOrder(order = 7)
        public byte custom_alarm_type[] = new byte[2];        // 自定义的alarm_type
        @FieldOrder(order = 8)
        public byte res1[] = new byte[3];                   // 预留
        @FieldOrder(order = 9)
        public float fixed_temp;
        @FieldOrder(order = 10)
        public float alarm_temp;          // 报警温度
        @FieldOrder(order = 11)
        public float alert_temp;          // 预警温度
        @FieldOrder(order = 12)
        public byte rule_name[] = new byte[128];              // 规则任务名称
        @FieldOrder(order = 13)
        public byte res[] = new byte[3];
    }

    /**
     * By field sizes this totals 64 + 1936 + 12 + 1 + 3 + 56 = 2072 bytes. It is embedded both in
     * the offline YUV stream header and in the offline picture file.
     */
    @StructLayout
    public static class OFFLINE_TEMP_MEASURE_CFG {
        @FieldOrder(order=0)
        public OFFLINE_TEMP_CTRL_CFG temp_ctrl_cfg = new OFFLINE_TEMP_CTRL_CFG(); // 温度控制配置信息
        @FieldOrder(order=1)
        public OFFLINE_TEMP_RULE_CFG temp_rule_cfg = new OFFLINE_TEMP_RULE_CFG(); // 多个温度规则配置信息
        @FieldOrder(order=2)
        public OFFLINE_AGC_PARAM agc_param = new OFFLINE_AGC_PARAM();
        @FieldOrder(order=3)
        public byte paletteMode;
        /**
         * paletteMode and these three bytes end on offset 2016, a multiple of 4, where the
         * extension data begins.
         */
        @FieldOrder(order=4)
        public byte res[] = new byte[3];
        @FieldOrder(order=5)
        public OFFLINE_TEMP_CTRL_CFG_EXT_DATA temp_ctrl_cfg_ext_data = new OFFLINE_TEMP_CTRL_CFG_EXT_DATA();
    }

    /**
     * Registration parameters: back and ratio values, horizontal and vertical scale and offset, a
     * 32-entry offset matrix, an angle, reserved words and the two resolutions. By field sizes
     * that is 28 + 128 + 4 + 28 + 8 = 196 bytes.
     */
    @StructLayout
    public static class  OFFLINE_TVF_MATCH_PARAMS_V0 {

        @FieldOrder(order=0)
        public int af_back;
        @FieldOrder(order=1)
        public int af_back_pre;
        @FieldOrder(order=2)
        public int af_cur_ratio;
        @FieldOrder(order=3)
        public int scale_hor; // 左右放缩比例
        @FieldOrder(order=4)
        public int scale_ver; // 上下放缩比例

        @FieldOrder(order=5)
        public int offset_hor; // 左右偏移
        @FieldOrder(order=6)
        public int offset_ver; // 上下偏移
        @FieldOrder(order=7)
        public int offset_mat[] = new int[32];

        @FieldOrder(order=8)
        public float rotate_angle; // 纠偏角度
        @FieldOrder(order=9)
        public int res[] = new int[7]; // 预留
        @FieldOrder(order=10)
        public int resoulutionVIS; // 可见光分辨率
        @FieldOrder(order=11)
        public int resoulutionTHM; // 热成像分辨率

    }

    /**
     * Eleven int settings, a 16-byte TVF_RECT and ten reserved ints, 44 + 16 + 40 = 100 bytes by
     * field sizes.
     */
    @StructLayout
    public  static  class OFFLINE_TVF_FUSION_PARAMS_V0  {
        @FieldOrder(order=0)
        public int expo_thr;

        @FieldOrder(order=1)
        public int pip_fusion_en; // 融合使能

        @FieldOrder(order=2)
        public int hpf_select;
        @FieldOrder(order=3)
        public int hpf_rad;

        @FieldOrder(order=4)
        public int shrink_thr;
        @FieldOrder(order=5)
        public int multiple;

        @FieldOrder(order=6)
        public int clip_multiple;
        @FieldOrder(order=7)
        public int low_info_ratio;
        @FieldOrder(order=8)
        public int lfc_low;
        @FieldOrder(order=9)
        public int lfc_high;

        @FieldOrder(order=10)
        public int proc_mode; // 算法处理模式
        @FieldOrder(order=11)
        public TVF_RECT pip_rect = new TVF_RECT(); // 子图在主图中的像素坐标。
        @FieldOrder(order=12)
        public int res[] = new int[10];
    }

    /**
     * Origin and size as four 32-bit ints, 16 bytes.
     */
    @StructLayout
    public static class TVF_RECT {
        @FieldOrder(order=0)
        public int axis_x;
        @FieldOrder(order=1)
        public int  axis_y;
        @FieldOrder(order=2)
        public int width;
        @FieldOrder(order=3)
        public int  height;

    }
    /**
     * Enable flags take full 32-bit ints here. Five settings plus ten reserved words make 60 bytes
     * by field sizes.
     */
    @StructLayout
    public static class  OFFLINE_TVF_DENOISE_PARAMS_V0 {
        @FieldOrder(order=0)
        public int gau_en;
        @FieldOrder(order=1)
        public int bilfillter_en;
        @FieldOrder(order=2)
        public int gau_c;
        @FieldOrder(order=3)
        public int bilfillter_rad;

        @FieldOrder(order=4)
        public int edge_thr;
        @FieldOrder(order=5)
        public int res[] = new int[10];
    }

    /**
     * Groups registration, fusion and denoise parameters with five reserved ints: 196 + 100 + 60 +
     * 20 = 376 bytes by field sizes.
     */
    @StructLayout
    public static class  OFFLINE_DSP_FUSION_PARAMS_V0 {
        @FieldOrder(order=0)
        public OFFLINE_TVF_MATCH_PARAMS_V0 tvfMatchParam = new OFFLINE_TVF_MATCH_PARAMS_V0(); // 配准参数
        @FieldOrder(order=1)
        public OFFLINE_TVF_FUSION_PARAMS_V0 tvfFusionParam = new OFFLINE_TVF_FUSION_PARAMS_V0(); // 融合参数

        @FieldOrder(order=2)
        public OFFLINE_TVF_DENOISE_PARAMS_V0 tvfDenoiseParam = new OFFLINE_TVF_DENOISE_PARAMS_V0(); // 降噪参数
        @FieldOrder(order=3)
        public int res[] = new int[5];
    }


    /**
     * A 64-byte model, a 48-byte serial, a lens-type byte with three reserved bytes, a 32-bit
     * resolution and a 64-bit time. By field sizes time starts at 120, a multiple of 8, and the
     * record ends at 128.
     */
    @StructLayout
    public static class ST_OFF_LINE_DATA_DEVICE_INFO{
        @FieldOrder(order=0)
        public byte dev_model[] = new byte[64];
        @FieldOrder(order=1)
        public byte dev_serialno[] = new byte[48];
        @FieldOrder(order=2)
        public byte thermal_lens_type;
        @FieldOrder(order=3)
        public byte res1[] = new byte[3];
        @FieldOrder(order=4)
        public int resolution;
        /**
         * A Java long, so 8 signed bytes. The unit of the value is not stated in this record.
         */
        @FieldOrder(order=5)
        public long time;                 // 时间

    }

    /**
     * A raw pack header followed by raw bytes. The array starts empty, and the header's rawToLen,
     * tmDataLen and totalLen are the only length fields near it.
     */
    @StructLayout
    public static class OFFLINE_RAWDATA_INFO{
        @FieldOrder(order=0)
        public IFR_RAW_PACK_HEADER ifr_raw_pack_header = new IFR_RAW_PACK_HEADER();
        @FieldOrder(order=1)
        public byte raw_data_buf[] = new byte[]{};
    }

    /**
     * A length word followed by JPEG bytes. The array starts empty, so data_buf.length is 0 until
     * replaced, whatever length says.
     */
    @StructLayout
    public static class OFFLINE_JPEG_INFO {
        @FieldOrder(order=0)
        public int length;
        @FieldOrder(order=1)
        public byte data_buf[] = new byte[]{};
    }

    /**
     * A 16-byte text settings block followed by the text bytes. This version stores no length,
     * unlike OFFLINE_TEXT_INFO_V2.
     */
    @StructLayout
    public static class OFFLINE_TEXT_INFO {
        @FieldOrder(order=0)
        public ST_OFF_LINE_TEXT_INFO text_file_cfg = new ST_OFF_LINE_TEXT_INFO();
        @FieldOrder(order=1)
        public byte text_file_data[] = new byte[]{};
    }

    /**
     * Adds an explicit text_file_length between the settings and the bytes. The array still starts
     * empty and is not tied to that length.
     */
    @StructLayout
    public static class OFFLINE_TEXT_INFO_V2 {
        @FieldOrder(order=0)
        public ST_OFF_LINE_TEXT_INFO text_file_cfg = new ST_OFF_LINE_TEXT_INFO();
        @FieldOrder(order=1)
        public int text_file_length;
        @FieldOrder(order=2)
        public byte text_file_address[] = new byte[]{};
    }

    /**
     * One charset code byte plus 15 reserved bytes, 16 bytes.
     */
    @StructLayout
    public static class ST_OFF_LINE_TEXT_INFO {
        @FieldOrder(order=0)
        public byte CharacterSet;        //  字符集
        @FieldOrder(order=1)
        public byte res[] = new byte[15];
    }

    /**
     * A 16-byte audio settings block followed by audio bytes, with no separate length. The V2 form
     * below adds one.
     */
    @StructLayout
    public static class OFFLINE_AUDIO_INFO {
        @FieldOrder(order=0)
        public ST_OFF_LINE_AUDIO_INFO audio_file_cfg = new ST_OFF_LINE_AUDIO_INFO();
        @FieldOrder(order=1)
        public byte audio_file_data[] = new byte[]{};
    }

    /**
     * Same layout as OFFLINE_AUDIO_INFO with an int length inserted before the bytes. The array
     * starts empty.
     */
    @StructLayout
    public static class OFFLINE_AUDIO_INFO_V2 {
        @FieldOrder(order=0)
        public ST_OFF_LINE_AUDIO_INFO audio_file_cfg = new ST_OFF_LINE_AUDIO_INFO();
        @FieldOrder(order=1)
        public int audio_file_length;
        @FieldOrder(order=2)
        public byte audio_file_address[] = new byte[]{};
    }

    /**
     * Three single-byte settings plus 13 reserved bytes, 16 bytes. Each setting is a signed byte,
     * so mask it with 0xFF for values above 127.
     */
    @StructLayout
    public static class ST_OFF_LINE_AUDIO_INFO {
        @FieldOrder(order=0)
        public byte audioType;
        @FieldOrder(order=1)
        public byte audio_bitrate;
        @FieldOrder(order=2)
        public byte audio_samplerate; //语音采样率
        @FieldOrder(order=3)
        public byte res[] = new byte[13];
    }




    /**
     * Header of a raw pack. By field sizes: five bytes and three reserved bytes fill 0 to 7, seven
     * ints cover 8 to 35 and the float gain sits at 36, 40 bytes in all, which fits in headerSize.
     */
    @StructLayout
    public static class IFR_RAW_PACK_HEADER{
        @FieldOrder(order=0)
        public  byte   headerSize;
        @FieldOrder(order=1)
        public  byte   occupyBits;
        @FieldOrder(order=2)
        public  byte   validBits;
        @FieldOrder(order=3)
        public  byte   viType;            // 设备类型
        @FieldOrder(order=4)
        public  byte   compressedFormat;  // 压缩格式
        @FieldOrder(order=5)
        public  byte[]   reservd = new byte[3];
        @FieldOrder(order=6)
        public  int    width;             // 图像宽
        @FieldOrder(order=7)
        public  int    height;            // 图像高
        /**
         * rawToLen, tmDataLen and totalLen are signed 32-bit lengths. Values above 2147483647 read
         * as negative.
         */
        @FieldOrder(order=8)
        public  int    rawToLen;        // 有效数据长度
        @FieldOrder(order=9)
        public  int    tmDataLen;        //温度数据长度
        @FieldOrder(order=10)
        public  int     totalLen;         //总长

        @FieldOrder(order=11)
        public  int    zoomRatio;
        @FieldOrder(order=12)
        public  int    digitalZoomRatio;
        @FieldOrder(order=13)
        public  float  gainVal;          // 当前增益

    }





    /**
     * Six int version parts plus two reserved bytes, 26 bytes by field sizes.
     */
    @StructLayout
    public static class OFFLINE_ALOGRITHM_COMMON_VERSION {
        @FieldOrder(order=0)
        public int vMainID;
        @FieldOrder(order=1)
        public int vSubID;
        @FieldOrder(order=2)
        public int vModID;
        @FieldOrder(order=3)
        public int vYear;
        @FieldOrder(order=4)
        public int vMonth;
        @FieldOrder(order=5)
        public int vDay;
        @FieldOrder(order=6)
        public byte res[] = new byte[2];
    }

    /**
     * Resolution record for fused images: a scaling range, visible and thermal widths and heights,
     * the thermal lens type, a one-byte fusion algorithm version and the full version record, then
     * reserved bytes.
     */
    @StructLayout
    public static class EXTEND_FUSE_RESOLUTION_INFO {
        @FieldOrder(order=0)
        public int scaling_range;
        @FieldOrder(order=1)
        public int vis_width;
        @FieldOrder(order=2)
        public int vis_height;
        @FieldOrder(order=3)
        public int thm_width;
        @FieldOrder(order=4)
        public int thm_height;
        @FieldOrder(order=5)
        public int thm_optical_len_type;
        @FieldOrder(order=6)
        public byte fusion_algorithm_version;
        @FieldOrder(order=7)
        public OFFLINE_ALOGRITHM_COMMON_VERSION fusion_version = new OFFLINE_ALOGRITHM_COMMON_VERSION();
        @FieldOrder(order=8)
        public byte res[] = new byte[15];
    }

    /**
     * Pairs a section head with the fusion resolution record, so the extended section carries its
     * own ST_OFF_LINE_DATA_HEAD inside the payload.
     */
    @StructLayout
    public static class ST_OFF_LINE_EXTEND_PARAM {
        @FieldOrder(order=0)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_FUSE = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=1)
        public EXTEND_FUSE_RESOLUTION_INFO fuse_resolution_info = new EXTEND_FUSE_RESOLUTION_INFO();
    }
    /**
     * Status plus three reserved bytes, eight has_* flag bytes at offsets 4 to 11 and four
     * reserved flag bytes at 12 to 15. That puts fuse_resolution_info at offset 16 by field sizes.
     */
    @StructLayout
    public static class ST_OFF_LINE_EXTEND_PARAM_OLD{
        @FieldOrder(order=0)
        public byte     status;
        @FieldOrder(order=1)
        public byte     res1[] = new byte[3];
        @FieldOrder(order=2)
        public byte     has_resulotion_fuse_flag;
        @FieldOrder(order=3)
        public byte     has_diff_param_flag;
        @FieldOrder(order=4)
        public byte     has_grography_flag;
        @FieldOrder(order=5)
        public byte     has_rise_param_flag;
        @FieldOrder(order=6)
        public byte     has_general_info_flag;
        @FieldOrder(order=7)
        public byte     has_diagnosis_result_info_flag;
        @FieldOrder(order=8)
        public byte     has_client_fusion_bin_flag;
        @FieldOrder(order=9)
        public byte     has_client_isp_bin_flag;
        @FieldOrder(order=10)
        public byte     res_flag[] = new byte[4]; // 预留的标志位
        @FieldOrder(order=11)
        public EXTEND_FUSE_RESOLUTION_INFO fuse_resolution_info = new EXTEND_FUSE_RESOLUTION_INFO();
    }


    /**
     * Models a whole offline picture as one object graph, in index order. It holds thermal and
     * visible JPEG bytes, a magic number, the raw pack header and raw data, the raw-data table of
     * contents, and then an ST_OFF_LINE_DATA_HEAD before each section payload. It ends with the
     * 16-byte picture identifier. The top-level byte arrays and the payload arrays inside text,
     * audio and calibration all start empty.
     */
    @StructLayout
    public static class  IFR_OFF_LINE_PIC_FILE {
        @FieldOrder(order=0)
        public byte firJpegData[] = new byte[]{};
        @FieldOrder(order=1)
        public byte visJpegData[] = new byte[]{};
        @FieldOrder(order=2)
        public int magicNumber;
        @FieldOrder(order=3)
        public IFR_RAW_PACK_HEADER ifrRawPackHeader = new IFR_RAW_PACK_HEADER();
        @FieldOrder(order=4)
        public byte rawData[] = new byte[]{};
        @FieldOrder(order=5)
        public RAW_DATA_INFO_HEADER rawDataInfoHeader = new RAW_DATA_INFO_HEADER();
        @FieldOrder(order=6)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_TEMP_MEASURE = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=7)
        public OFFLINE_TEMP_MEASURE_CFG offlineTempMeasureCfg = new OFFLINE_TEMP_MEASURE_CFG();
        @FieldOrder(order=8)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_DEVICE_INFO = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=9)
        public ST_OFF_LINE_DATA_DEVICE_INFO stOffLineDataDeviceInfo = new ST_OFF_LINE_DATA_DEVICE_INFO();
        @FieldOrder(order=10)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_DSP_FUSION = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=11)
        public OFFLINE_DSP_FUSION_PARAMS_V0 offlineDspFusionParamsV0 = new OFFLINE_DSP_FUSION_PARAMS_V0();
        @FieldOrder(order=12)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_TEXT = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=13)
        public OFFLINE_TEXT_INFO offlineTextInfo = new OFFLINE_TEXT_INFO();
        @FieldOrder(order=14)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_AUDIO = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=15)
        public OFFLINE_AUDIO_INFO offlineAudioInfo = new OFFLINE_AUDIO_INFO();
        @FieldOrder(order=16)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_CALIBRATION = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=17)
        public OFFLINE_CALIBRATION_INFO offlineCalibrationInfo = new OFFLINE_CALIBRATION_INFO();
        @FieldOrder(order=18)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_EXTEND = new ST_OFF_LINE_DATA_HEAD();
        /**
         * The extension section holds EXTEND_PARAM_HEADER first and then ST_OFF_LINE_EXTEND_PARAM,
         * which opens with a second ST_OFF_LINE_DATA_HEAD. So two section heads are nested under
         * stOffLineDataHead_EXTEND.
         */
        @FieldOrder(order=19)
        public EXTEND_PARAM_HEADER extendParamHeader = new EXTEND_PARAM_HEADER();
        @FieldOrder(order=20)
        public ST_OFF_LINE_EXTEND_PARAM stOffLineExtendParam = new ST_OFF_LINE_EXTEND_PARAM();
        @FieldOrder(order=21)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_BODY = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=22)
        public ST_OFF_LINE_DATA_BODY_PARAM stOffLineDataBodyParam = new ST_OFF_LINE_DATA_BODY_PARAM();
        @FieldOrder(order=23)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_BIOS = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=24)
        public ST_OFF_LINE_DATA_BIOS_INFO stOffLineDataBiosInfo = new ST_OFF_LINE_DATA_BIOS_INFO();
        /**
         * The last section by index. Its payload is the identifier that can be checked against
         * OFFLINE_PIC_IDENTIFY_BYTES.
         */
        @FieldOrder(order=25)
        public ST_OFF_LINE_DATA_HEAD stOffLineDataHead_PIC = new ST_OFF_LINE_DATA_HEAD();
        @FieldOrder(order=26)
        public ST_OFF_LINE_PIC_FORM_INFO stOffLinePicFormInfo = new ST_OFF_LINE_PIC_FORM_INFO();
    }




    /**
     * Seven 32-bit ints, 28 bytes: identifier, data length, version and four reserved words.
     * data_len is signed, so lengths above 2147483647 read as negative.
     */
    @StructLayout
    public static class ST_OFF_LINE_DATA_HEAD {
        @FieldOrder(order=0)
        public int      magic_head; // Id
        @FieldOrder(order=1)
        public int      data_len; //总长度
        @FieldOrder(order=2)
        public int      version;
        @FieldOrder(order=3)
        public int res[] = new int[4];
    }




    /**
     * Describes one section, 12 bytes by field sizes: a type code byte padded by three bytes to
     * offset 4, then the length and the offset.
     */
    @StructLayout
    public static class ST_OFF_LINE_DATA_INFO {
        @FieldOrder(order=0)
        public byte	    offline_data_type; // 数据类型
        @FieldOrder(order=1)
        public byte     res[] = new byte[3];
        /**
         * Both values are signed ints. Convert them with Integer.toUnsignedLong before comparing
         * them with buffer sizes, because a large value would otherwise read as negative.
         */
        @FieldOrder(order=2)
        public int offline_data_len; // 数据长度
        @FieldOrder(order=3)
        public int offline_data_offset;  // 数据偏移


    }
}
