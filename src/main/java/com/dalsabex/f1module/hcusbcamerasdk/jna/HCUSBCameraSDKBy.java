/*
 * Declares a JNA binding to a native USB thermal-camera library. It has five native entry points
 * that take callbacks or raw pointers, integer command and limit constants, and many nested
 * classes that mirror the library's C structures. Classes that extend JNA Structure take their
 * native layout from getFieldOrder, not from the order their fields are declared in. The others
 * carry @StructLayout and @FieldOrder annotations and do not extend Structure. THERMAL_DATA_INFO
 * and IFR_OUTCOME_INFO_Mapping are flat JNA views whose byte offsets line up with the annotated
 * private-info classes; the byte counts and offsets given in these comments assume natural
 * alignment.
 */
package com.dalsabex.f1module.hcusbcamerasdk.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import binary.layout.annotation.StructLayout;
import binary.layout.annotation.FieldOrder;

import java.util.Arrays;
import java.util.List;

/**
 * When a proxy of this interface is loaded, JNA binds each abstract method to the exported native
 * function of the same name. The int fields are implicitly public static final constants, and the
 * nested classes are implicitly static, so they can be created without an enclosing instance.
 */
public interface HCUSBCameraSDKBy extends Library {
    /**
     * Nothing here reads this value. Passing it to the BYTE_ARRAY constructor, as new
     * BYTE_ARRAY(BYTE_ARRAY_LEN), would give a struct backed by a 1024-byte native block.
     */
    int BYTE_ARRAY_LEN = 1024;
    int IFR_MAX_BOX_REGION_NUM = 10;
    /**
     * IFR_MAX_DIFF_PER_REGION (2), IFR_MAX_LINE_REGION_LEN (640) and IFR_MAX_REGION_DIFF_NUM (4)
     * equal the lengths of IFR_DIFF_ALARM_INFO.regionSet, IFR_LINE_NORM_INFO.norma and
     * IFR_UPLOAD_INFO.alarmDiffOutcome. Those arrays are sized with literals, so editing a
     * constant here resizes nothing.
     */
    int IFR_MAX_DIFF_PER_REGION = 2;
    int IFR_MAX_LINE_REGION_LEN = 640;
    int IFR_MAX_LINE_REGION_NUM = 1;
    int IFR_MAX_POINT_REGION_NUM = 10;
    int IFR_MAX_POLYGON_POINT_NUM = 10;
    int IFR_MAX_REGION_DIFF_NUM = 4;
    /**
     * 21 is the sum of the point (10), box (10) and line (1) region limits beside it. It is also
     * the literal length of ifrOutcome, alarmOutcome and ifrOutcome_SC below, and those arrays do
     * not refer to this constant.
     */
    int IFR_MAX_REGION_NUM = 21;
    /**
     * Both limits are 10. That matches the ten-slot ROI arrays in the ROI search structs and
     * THERMAL_REGION array in USB_CAMERA_THERMAL_THERMOMETRY_REGIONS, which again use the literal
     * 10.
     */
    int MAX_ROI_REGIONS = 10;
    int THERMAL_MAX_REGIONS = 10;
    /**
     * Where a setting has both a getter and a setter code, the SET code is the GET code plus one:
     * brightness is 18 and 19, local time 16 and 17, resolution 7 and 8. Codes such as video
     * capability 1, reboot 12, reset 13 and ROI max-temperature search 47 have no partner. The
     * list is sorted by name, not value, so scan the numbers before adding a code.
     */
    int USBCAMERA_GET_AUDIO_CAP = 2;
    int USBCAMERA_GET_AUDIO_FORMAT = 5;
    int USBCAMERA_GET_FRAMERATE = 9;
    int USBCAMERA_GET_IMAGE_BACKGROUND_CORRECT = 22;
    int USBCAMERA_GET_IMAGE_BRIGHTNESS = 18;
    int USBCAMERA_GET_IMAGE_CONTRAST = 20;
    int USBCAMERA_GET_IMAGE_ENHANCEMENT = 26;
    int USBCAMERA_GET_IMAGE_MANUAL_CORRECT = 24;
    int USBCAMERA_GET_IMAGE_VIDEO_ADJUST = 28;
    int USBCAMERA_GET_RESOLUTION = 7;
    int USBCAMERA_GET_SYSTEM_DEVICE_INFO = 11;
    int USBCAMERA_GET_SYSTEM_HARDWARE_SERVER = 14;
    int USBCAMERA_GET_SYSTEM_LOCALTIME = 16;
    int USBCAMERA_GET_THERMAL_ALG_VERSION = 36;
    int USBCAMERA_GET_THERMAL_BLACK_BODY = 42;
    int USBCAMERA_GET_THERMAL_BODYTEMP_COMPENSATION = 44;
    int USBCAMERA_GET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL = 52;
    int USBCAMERA_GET_THERMAL_JPEGPIC_WITH_APPENDDATA = 46;
    int USBCAMERA_GET_THERMAL_P2P_PARAM = 48;
    int USBCAMERA_GET_THERMAL_STREAM_PARAM = 38;
    int USBCAMERA_GET_THERMAL_TEMPERATURE_CORRECT = 40;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_BASIC_PARAM = 30;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 54;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_MODE = 32;
    int USBCAMERA_GET_THERMAL_THERMOMETRY_REGIONS = 34;
    int USBCAMERA_GET_VIDEO_CAP = 1;
    int USBCAMERA_GET_VIDEO_FORMAT = 3;
    int USBCAMERA_SET_AUDIO_FORMAT = 6;
    int USBCAMERA_SET_FRAMERATE = 10;
    int USBCAMERA_SET_IMAGE_BACKGROUND_CORRECT = 23;
    int USBCAMERA_SET_IMAGE_BRIGHTNESS = 19;
    int USBCAMERA_SET_IMAGE_CONTRAST = 21;
    int USBCAMERA_SET_IMAGE_ENHANCEMENT = 27;
    int USBCAMERA_SET_IMAGE_MANUAL_CORRECT = 25;
    int USBCAMERA_SET_IMAGE_VIDEO_ADJUST = 29;
    int USBCAMERA_SET_RESOLUTION = 8;
    int USBCAMERA_SET_SYSTEM_HARDWARE_SERVER = 15;
    int USBCAMERA_SET_SYSTEM_LOCALTIME = 17;
    int USBCAMERA_SET_SYSTEM_REBOOT = 12;
    int USBCAMERA_SET_SYSTEM_RESET = 13;
    int USBCAMERA_SET_THERMAL_BLACK_BODY = 43;
    int USBCAMERA_SET_THERMAL_BODYTEMP_COMPENSATION = 45;
    int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT = 51;
    int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL = 53;
    int USBCAMERA_SET_THERMAL_P2P_PARAM = 49;
    int USBCAMERA_SET_THERMAL_ROI_MAX_TEMPERATURE_SEARCH = 47;
    int USBCAMERA_SET_THERMAL_STREAM_PARAM = 39;
    int USBCAMERA_SET_THERMAL_TEMPERATURE_CORRECT = 41;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_BASIC_PARAM = 31;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 55;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_MODE = 33;
    int USBCAMERA_SET_THERMAL_THERMOMETRY_REGIONS = 35;
    int USBCAMERA_SET_VIDEO_FORMAT = 4;
    /**
     * Three distinct stream codes, listed by name rather than by value: MJPEG is 1, YUV 2 and H264
     * 3.
     */
    int USBCAMERA_STREAM_H264 = 3;
    int USBCAMERA_STREAM_MJPEG = 1;
    int USBCAMERA_STREAM_YUV = 2;

    @StructLayout
    class TEMP_INFO_SINGLE_SHOW_CONTROL {
        @FieldOrder(order = 0) public FONT_SHOW_CONTROL tempSC = new FONT_SHOW_CONTROL();
        @FieldOrder(order = 1) public IFR_POINT pos = new IFR_POINT();
        @FieldOrder(order = 2) public int[] res = new int[4];
    }

    /**
     * res0 pads the one-byte flag out to four bytes, so colorRGBA starts at offset 4 without
     * relying on implicit padding. The whole struct is 4 + 4 + 4 + 4 + 8 = 24 bytes.
     */
    @StructLayout
    class SHAPE_SHOW_CONTROL {
        @FieldOrder(order = 0) public byte bShow;
        @FieldOrder(order = 1) public byte[] res0 = new byte[3];
        @FieldOrder(order = 2) public int colorRGBA;
        @FieldOrder(order = 3) public int type;
        @FieldOrder(order = 4) public int size;
        @FieldOrder(order = 5) public int[] res = new int[2];
    }

    /**
     * Two 4-byte coordinates, 8 bytes in all. Arrays of it, such as the 12 slots in
     * IFR_POLYGON.pointList, scale by this size.
     */
    @StructLayout
    class IFR_POINT {
        @FieldOrder(order = 0) public int x;
        @FieldOrder(order = 1) public int y;
    }

    /**
     * The flag byte and res0 fill the first word, colorRGBA sits at offset 4 and fAlpha at 8,
     * giving 12 bytes.
     */
    @StructLayout
    class FONT_BACKGROUND {
        @FieldOrder(order = 0) public byte bShow;
        @FieldOrder(order = 1) public byte[] res0 = new byte[3];
        @FieldOrder(order = 2) public int colorRGBA;
        @FieldOrder(order = 3) public float fAlpha;
    }

    /**
     * A fixed 32-byte inline buffer followed by an int at offset 32, 36 bytes in all.
     */
    @StructLayout
    class FONT_PRE_BUF {
        @FieldOrder(order = 0) public byte[] buf = new byte[32];
        @FieldOrder(order = 1) public int len;
    }

    /**
     * Offsets: bShow 0, temperature_accuracy 1, res0 2–3, colorRGBA 4, fontSize 8, preBuf 12–47,
     * background 48–59 and res 60–67. The total is 68 bytes, which sizes every nameSC and tempSC
     * slot that embeds it.
     */
    @StructLayout
    class FONT_SHOW_CONTROL {
        @FieldOrder(order = 0) public byte bShow;
        @FieldOrder(order = 1) public byte temperature_accuracy;
        @FieldOrder(order = 2) public byte[] res0 = new byte[2];
        @FieldOrder(order = 3) public int colorRGBA;
        @FieldOrder(order = 4) public int fontSize;
        @FieldOrder(order = 5) public FONT_PRE_BUF preBuf = new FONT_PRE_BUF();
        @FieldOrder(order = 6) public FONT_BACKGROUND background = new FONT_BACKGROUND();
        @FieldOrder(order = 7) public int[] res = new int[2];
    }

    /**
     * Java creates tempSC with four null elements, whereas nameSC and pos are built with the
     * object. The total is 4 + 68 + 4 × 68 + 8 + 16 = 368 bytes.
     */
    @StructLayout
    class TEMP_INFO_SHOW_CONTROL {
        @FieldOrder(order = 0) public byte bShow;
        @FieldOrder(order = 1) public byte[] res0 = new byte[3];
        @FieldOrder(order = 2) public FONT_SHOW_CONTROL nameSC = new FONT_SHOW_CONTROL();
        @FieldOrder(order = 3) public FONT_SHOW_CONTROL[] tempSC = new FONT_SHOW_CONTROL[4];
        @FieldOrder(order = 4) public IFR_POINT pos = new IFR_POINT();
        @FieldOrder(order = 5) public int[] res = new int[4];
    }

    /**
     * Two 368-byte blocks plus 16 reserved bytes make 752 bytes. lefTopSC comes first, so
     * ruleAroundSC starts at offset 368.
     */
    @StructLayout
    class TEMP_LIST_SHOW_CONTROL {
        @FieldOrder(order = 0) public TEMP_INFO_SHOW_CONTROL lefTopSC = new TEMP_INFO_SHOW_CONTROL();
        @FieldOrder(order = 1) public TEMP_INFO_SHOW_CONTROL ruleAroundSC = new TEMP_INFO_SHOW_CONTROL();
        @FieldOrder(order = 2) public int[] res = new int[4];
    }

    /**
     * Adds up to 752 + 3 × 24 + 2 × 92 + 16 = 1024 bytes. The cursorSC and pseudoSC arrays start
     * with null elements, unlike tempListSC, which is built eagerly.
     */
    @StructLayout
    class IFR_GLOBLE_INFO_SHOW_CONTROL {
        @FieldOrder(order = 0) public TEMP_LIST_SHOW_CONTROL tempListSC = new TEMP_LIST_SHOW_CONTROL();
        @FieldOrder(order = 1) public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[3];
        @FieldOrder(order = 2) public TEMP_INFO_SINGLE_SHOW_CONTROL[] pseudoSC = new TEMP_INFO_SINGLE_SHOW_CONTROL[2];
        @FieldOrder(order = 3) public byte[] res = new byte[16];
    }

    /**
     * Global_SC's 1024 bytes come first, so Upload_SC starts at offset 1024, followed by 32
     * reserved bytes.
     */
    @StructLayout
    class PRIVATE_TEMP_INFO_SHOW_CONTROL {
        @FieldOrder(order = 0) public IFR_GLOBLE_INFO_SHOW_CONTROL Global_SC = new IFR_GLOBLE_INFO_SHOW_CONTROL();
        @FieldOrder(order = 1) public IFR_UPLOAD_INFO_SHOW_CONTROL Upload_SC = new IFR_UPLOAD_INFO_SHOW_CONTROL();
        @FieldOrder(order = 2) public byte[] res = new byte[32];
    }

    /**
     * A count followed by 12 point slots, 4 + 12 × 8 = 100 bytes. This struct is embedded by value
     * in both IFR_OUTCOME_INFO and IFR_ALARM_INFO.
     */
    @StructLayout
    class IFR_POLYGON {
        @FieldOrder(order = 0) public int pointNum;
        @FieldOrder(order = 1) public IFR_POINT[] pointList = new IFR_POINT[12];
    }

    /**
     * A JNA Structure view of IFR_OUTCOME_INFO. It keeps enable, regiontype and three temperatures
     * and folds every other field into reserved bytes. The offsets agree: enable 0, regiontype 36,
     * minTmp 76, maxTmp 80, avrTmp 84. Both layouts span 208 bytes (1 + 35 + 4 + 36 + 12 + 120
     * here). THERMAL_DATA_INFO embeds 21 of these because the annotated class is not a Structure.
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

        @Override
        protected List<String> getFieldOrder() {
            // res_1, res_2 and res_3 must stay at 35, 36 and 120 bytes. Changing any of them
            // shifts the later fields and every following element of THERMAL_DATA_INFO.ifrOutcome.
            return Arrays.asList("enable", "res_1", "regiontype", "res_2", "minTmp", "maxTmp", "avrTmp", "res_3");
        }
    }

    /**
     * regionId, the three stat bytes, name, emissionRate, diffTmp, points and polygon appear only
     * here; IFR_OUTCOME_INFO_Mapping covers those bytes with padding. Adding a field before avrTmp
     * would therefore need the same shift in the mapping. The size works out to 36 + 4 + 32 + 20 +
     * 16 + 100 = 208 bytes.
     */
    @StructLayout
    class IFR_OUTCOME_INFO {
        @FieldOrder(order = 0) public byte enable;
        @FieldOrder(order = 1) public byte regionId;
        @FieldOrder(order = 2) public byte[] reserved = new byte[31];
        @FieldOrder(order = 3) public byte u8maxTmpStat;
        @FieldOrder(order = 4) public byte u8minTmpStat;
        @FieldOrder(order = 5) public byte u8avgTmpStat;
        @FieldOrder(order = 6) public int regiontype;
        @FieldOrder(order = 7) public byte[] name = new byte[32];
        @FieldOrder(order = 8) public float emissionRate;
        @FieldOrder(order = 9) public float minTmp;
        @FieldOrder(order = 10) public float maxTmp;
        @FieldOrder(order = 11) public float avrTmp;
        @FieldOrder(order = 12) public float diffTmp;
        @FieldOrder(order = 13) public IFR_POINT[] points = new IFR_POINT[2];
        @FieldOrder(order = 14) public IFR_POLYGON polygon = new IFR_POLYGON();
    }

    /**
     * Four one-byte counts, 4 bytes in all. Java bytes are signed, so a count above 127 reads as
     * negative unless it is masked with & 0xFF. THERMAL_DATA_INFO repeats these four bytes as its
     * pointNum to total fields.
     */
    @StructLayout
    class IFR_TM_REGION_NUM {
        @FieldOrder(order = 0) public byte pointNum;
        @FieldOrder(order = 1) public byte boxNum;
        @FieldOrder(order = 2) public byte lineNum;
        @FieldOrder(order = 3) public byte total;
    }

    /**
     * start and end take bytes 0–15, the three ints take 16–27, res takes 28–63 and norma's 640
     * bytes take 64–703, for 704 bytes in all.
     */
    @StructLayout
    class IFR_LINE_NORM_INFO {
        @FieldOrder(order = 0) public IFR_POINT start = new IFR_POINT();
        @FieldOrder(order = 1) public IFR_POINT end = new IFR_POINT();
        @FieldOrder(order = 2) public int num;
        @FieldOrder(order = 3) public int pseudonum;
        @FieldOrder(order = 4) public int digitalZoomRatio;
        @FieldOrder(order = 5) public byte[] res = new byte[36];
        @FieldOrder(order = 6) public byte[] norma = new byte[640];
    }

    /**
     * The explicit reserved arrays keep alarmType at 4 and alarmLevel at 12 with no hidden
     * padding. The three floats then fill 16–27, giving 28 bytes.
     */
    @StructLayout
    class IFR_DIFF_ALARM_INFO {
        @FieldOrder(order = 0) public byte[] regionSet = new byte[2];
        @FieldOrder(order = 1) public byte[] reserved = new byte[2];
        @FieldOrder(order = 2) public int alarmType;
        @FieldOrder(order = 3) public byte alarmRule;
        @FieldOrder(order = 4) public byte[] reserved1 = new byte[3];
        @FieldOrder(order = 5) public int alarmLevel;
        @FieldOrder(order = 6) public float measureTmpData;
        @FieldOrder(order = 7) public float ruleTmpData;
        @FieldOrder(order = 8) public float toleranceTmp;
    }

    /**
     * Four single bytes, three ints and two floats fill 0–23. polygon takes 24–123 and points
     * 124–139, which is the opposite order to IFR_OUTCOME_INFO. The trailing int, int, float and
     * reserved bytes end at 156.
     */
    @StructLayout
    class IFR_ALARM_INFO {
        @FieldOrder(order = 0) public byte regionId;
        @FieldOrder(order = 1) public byte alarmkey;
        @FieldOrder(order = 2) public byte alarmRule;
        @FieldOrder(order = 3) public byte u8IsFaceRegion;
        @FieldOrder(order = 4) public int regiontype;
        @FieldOrder(order = 5) public int alarmType;
        @FieldOrder(order = 6) public int alarmLevel;
        @FieldOrder(order = 7) public float measureTmpData;
        @FieldOrder(order = 8) public float ruleTmpData;
        @FieldOrder(order = 9) public IFR_POLYGON polygon = new IFR_POLYGON();
        @FieldOrder(order = 10) public IFR_POINT[] points = new IFR_POINT[2];
        @FieldOrder(order = 11) public int preAlarmTime;
        @FieldOrder(order = 12) public int AlarmTime;
        @FieldOrder(order = 13) public float toleranceTmp;
        @FieldOrder(order = 14) public byte[] reserved = new byte[4];
    }

    /**
     * The 4 count bytes and 8 reserved bytes put the first outcome at offset 12. The 21 slots of
     * 208 bytes bring the total to 4380. The array elements start as null in Java.
     */
    @StructLayout
    class IFR_OUTCOME_LIST {
        @FieldOrder(order = 0) public IFR_TM_REGION_NUM regionNum = new IFR_TM_REGION_NUM();
        @FieldOrder(order = 1) public byte[] reserved = new byte[8];
        @FieldOrder(order = 2) public IFR_OUTCOME_INFO[] ifrOutcome = new IFR_OUTCOME_INFO[21];
    }

    /**
     * The three ints fill 0–11. The three state bytes plus one reserved byte bring the shorts to
     * offset 16, and reserved2 rounds the size to 24.
     */
    @StructLayout
    class PTZ_INFO_PARAM {
        @FieldOrder(order = 0) public int p;
        @FieldOrder(order = 1) public int t;
        @FieldOrder(order = 2) public int z;
        @FieldOrder(order = 3) public byte track_state;
        @FieldOrder(order = 4) public byte focus_state;
        @FieldOrder(order = 5) public byte ptz_state;
        @FieldOrder(order = 6) public byte[] reserved = new byte[1];
        @FieldOrder(order = 7) public short v_inspect_angle;
        @FieldOrder(order = 8) public short h_inspect_angle;
        @FieldOrder(order = 9) public short rawTilt;
        @FieldOrder(order = 10) public byte[] reserved2 = new byte[2];
    }

    /**
     * Offsets: bFreez 0, the flag bytes 4–23, the shorts 24–35, digitalZoomRatio 36, tempUnit 40,
     * ptzInfo 44–67, ifrOutcomeList from 68. The 68 bytes before ifrOutcomeList are part of
     * THERMAL_DATA_INFO.res_1, so resizing any earlier field breaks that view.
     */
    @StructLayout
    class IFR_UPLOAD_INFO {
        @FieldOrder(order = 0) public int bFreez;
        @FieldOrder(order = 1) public byte update_enable;
        @FieldOrder(order = 2) public byte[] reserved = new byte[11];
        @FieldOrder(order = 3) public byte u8TMInfoPosition;
        @FieldOrder(order = 4) public byte bShowMaxTemp;
        @FieldOrder(order = 5) public byte bShowMinTemp;
        @FieldOrder(order = 6) public byte bShowAvgTemp;
        @FieldOrder(order = 7) public byte[] res = new byte[2];
        @FieldOrder(order = 8) public byte tmProssMode;
        @FieldOrder(order = 9) public byte fontSize;
        @FieldOrder(order = 10) public short version;
        @FieldOrder(order = 11) public short normalRGB;
        @FieldOrder(order = 12) public short preAlarmRGB;
        @FieldOrder(order = 13) public short alarmRGB;
        @FieldOrder(order = 14) public short presetId;
        @FieldOrder(order = 15) public short zoomRatio;
        @FieldOrder(order = 16) public int digitalZoomRatio;
        @FieldOrder(order = 17) public int tempUnit;
        @FieldOrder(order = 18) public PTZ_INFO_PARAM ptzInfo = new PTZ_INFO_PARAM();
        @FieldOrder(order = 19) public IFR_OUTCOME_LIST ifrOutcomeList = new IFR_OUTCOME_LIST();
        @FieldOrder(order = 20) public IFR_ALARM_INFO[] alarmOutcome = new IFR_ALARM_INFO[21];
        @FieldOrder(order = 21) public IFR_DIFF_ALARM_INFO[] alarmDiffOutcome = new IFR_DIFF_ALARM_INFO[4];
        @FieldOrder(order = 22) public IFR_LINE_NORM_INFO normaInfo = new IFR_LINE_NORM_INFO();
    }

    /**
     * Its fields are public, since JNA Structure only maps public fields. The field list
     * below must still name them in native order.
     */
    class IFR_GLOBLE_DEBUG_INFO extends Structure {
        public float f32MaxMtOrigin;
        public float f32MaxMtFixed;
        public float f32CenterMtOrigin;
        public float f32CenterMtFixed;
        public float f32EnvTemp;
        /**
         * u32Res must stay allocated at 32 elements because JNA sizes the field from the Java
         * array. That makes the struct 5 × 4 + 32 × 4 = 148 bytes.
         */
        public int[] u32Res = new int[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("f32MaxMtOrigin", "f32MaxMtFixed", "f32CenterMtOrigin", "f32CenterMtFixed", "f32EnvTemp", "u32Res");
        }
    }

    /**
     * The 19 reserved bytes after refTempkey put the stat bytes at 24–27 and f32Distance at 28.
     * centerTmp then lands at 40, followed by minTmp 44, maxTmp 48 and avrTmp 52; the points and
     * res1 end the struct at 176 bytes.
     */
    @StructLayout
    class IFR_GLOBLE_OUTCOME_INFO {
        @FieldOrder(order = 0) public int tempUnit;
        @FieldOrder(order = 1) public byte refTempkey;
        @FieldOrder(order = 2) public byte[] res = new byte[19];
        @FieldOrder(order = 3) public byte u8maxTmpStat;
        @FieldOrder(order = 4) public byte u8minTmpStat;
        @FieldOrder(order = 5) public byte u8avrTmpStat;
        @FieldOrder(order = 6) public byte u8cenTmpStat;
        @FieldOrder(order = 7) public float f32Distance;
        @FieldOrder(order = 8) public float refTemp;
        @FieldOrder(order = 9) public float emissionRate;
        @FieldOrder(order = 10) public float centerTmp;
        @FieldOrder(order = 11) public float minTmp;
        @FieldOrder(order = 12) public float maxTmp;
        @FieldOrder(order = 13) public float avrTmp;
        @FieldOrder(order = 14) public float diffTmp;
        @FieldOrder(order = 15) public IFR_POINT[] points = new IFR_POINT[2];
        @FieldOrder(order = 16) public byte[] res1 = new byte[100];
    }

    /**
     * GlobalInfo fills the first 176 bytes, so Upload starts at offset 176. The enable array and
     * enableCnt follow Upload's full length.
     */
    @StructLayout
    class PRIVATE_TEMP_INFO {
        @FieldOrder(order = 0) public IFR_GLOBLE_OUTCOME_INFO GlobalInfo = new IFR_GLOBLE_OUTCOME_INFO();
        @FieldOrder(order = 1) public IFR_UPLOAD_INFO Upload = new IFR_UPLOAD_INFO();
        @FieldOrder(order = 2) public int[] enable = new int[3];
        @FieldOrder(order = 3) public int enableCnt;
        @FieldOrder(order = 4) public byte[] res = new byte[32];
    }

    /**
     * The type byte plus three reserved bytes put the length at offset 4 and the offset field at
     * 8, 12 bytes in all.
     */
    @StructLayout
    class ST_PRIVATE_LINE_DATA_INFO {
        @FieldOrder(order = 0) public byte private_line_data_type;
        @FieldOrder(order = 1) public byte[] res = new byte[3];
        @FieldOrder(order = 2) public int private_line_data_len;
        @FieldOrder(order = 3) public int private_line_data_offset;
    }

    /**
     * Offsets: the three ints 0–11, version and has_ext 12–13, lib_version 14, res 16–23, the two
     * line-data records 24–47, dsp_std_stamp 48 and res1 52–119. The header is 120 bytes, which
     * THERMAL_DATA_INFO's 160-byte privateInfo_header field includes.
     */
    @StructLayout
    class PRIVATE_DATA_INFO_HEADER {
        @FieldOrder(order = 0) public int private_data_info_head;
        @FieldOrder(order = 1) public int private_data_type;
        @FieldOrder(order = 2) public int total_len;
        @FieldOrder(order = 3) public byte private_data_version;
        @FieldOrder(order = 4) public byte has_ext;
        @FieldOrder(order = 5) public short lib_version;
        @FieldOrder(order = 6) public byte[] res = new byte[8];
        @FieldOrder(order = 7) public ST_PRIVATE_LINE_DATA_INFO st_temp_param_info = new ST_PRIVATE_LINE_DATA_INFO();
        @FieldOrder(order = 8) public ST_PRIVATE_LINE_DATA_INFO st_temp_show_control = new ST_PRIVATE_LINE_DATA_INFO();
        @FieldOrder(order = 9) public int dsp_std_stamp;
        @FieldOrder(order = 10) public byte[] res1 = new byte[68];
    }

    /**
     * The header's 120 bytes place temp_Info at offset 120, and temp_Info's GlobalInfo begins
     * there.
     */
    @StructLayout
    class THERMAL_PRIVATE_INFO {
        @FieldOrder(order = 0) public PRIVATE_DATA_INFO_HEADER privateInfo_header = new PRIVATE_DATA_INFO_HEADER();
        @FieldOrder(order = 1) public PRIVATE_TEMP_INFO temp_Info = new PRIVATE_TEMP_INFO();
        @FieldOrder(order = 2) public PRIVATE_TEMP_INFO_SHOW_CONTROL temp_show = new PRIVATE_TEMP_INFO_SHOW_CONTROL();
    }

    /**
     * JNA turns the callback object into a native function pointer. The Java object must stay
     * strongly referenced for as long as the library may call it, because a collected callback
     * leaves native code holding a dead pointer. The int result comes straight from the native
     * function.
     */
    int thermal_function_alarm_init(Callback callback);

    /**
     * JNA passes only the address. When the memory belongs to a Structure, call write() before
     * this call so Java field values reach native memory, and call read() afterwards to copy
     * native results back into the fields.
     */
    int thermal_function_get_msg(Pointer pointer);

    /**
     * Takes a bare address, like thermal_function_get_msg, so the same write-before and read-after
     * rule applies to any Structure behind it.
     */
    int thermal_function_set_msg(Pointer pointer);

    /**
     * The same lifetime rule as thermal_function_alarm_init applies: keep the callback referenced
     * while streaming may invoke it.
     */
    int thermal_function_stream_realtime_init(Callback callback);

    int thermal_init_thermal_module();

    /**
     * The native order comes from getFieldOrder, not from the alphabetical declarations above. It
     * is eight shorts, 16 bytes: dwYear at 0, dwMon 2, dwDay 4 and so on, down to res at 14.
     */
    class SYSTEM_TIME extends Structure {
        public short dwDay;
        public short dwHour;
        public short dwMin;
        public short dwMon;
        public short dwMs;
        public short dwSec;
        public short dwYear;
        public short res;

        @Override
        protected List<String> getFieldOrder() {
            // Only this list moves fields in native memory. Swapping the Java declarations above
            // has no effect on the layout.
            return Arrays.asList("dwYear", "dwMon", "dwDay", "dwHour", "dwMin", "dwSec", "dwMs", "res");
        }
    }

    /**
     * Only a Pointer constructor exists, so instances always overlay memory the caller supplies.
     * JNA's Structure(Pointer) uses that memory instead of allocating its own, and the fields keep
     * their Java defaults until read() is called.
     */
    class THERMAL_DATA_INFO2 extends Structure {
        public YUV_INFO2 yuvInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("yuvInfo");
        }

        public THERMAL_DATA_INFO2(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * Unlike YUV_INFO, the image bytes sit inline as an array rather than behind a pointer. JNA
     * sizes bYUV from the Java array's length, so a length must be assigned before the struct size
     * is needed, and every later field's offset moves with that length.
     */
    class YUV_INFO2 extends Structure {
        public byte[] bYUV;
        public int nFrameTime;
        public int nHeight;
        public int nWidth;
        public int nYUVLen;
        public int nYUVType;
        public SYSTEM_TIME systemTime;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("bYUV", "nYUVLen", "nYUVType", "nWidth", "nHeight", "nFrameTime", "systemTime");
        }
    }

    /**
     * pYUV comes first natively. On a 64-bit JVM it takes 0–7, the five ints 8–27 and systemTime
     * 28–43, padded to 48 bytes; on 32-bit the pointer takes 4 bytes and the total is 40.
     */
    class YUV_INFO extends Structure {
        public int nFrameTime;
        public int nHeight;
        public int nWidth;
        public int nYUVLen;
        public int nYUVType;
        public Pointer pYUV;
        public SYSTEM_TIME systemTime;

        @Override
        protected List<String> getFieldOrder() {
            // Only the address in pYUV is copied when the struct is read. Image bytes must be
            // fetched from that Pointer, for example with getByteArray and nYUVLen as the count.
            return Arrays.asList("pYUV", "nYUVLen", "nYUVType", "nWidth", "nHeight", "nFrameTime", "systemTime");
        }
    }

    /**
     * yuvInfo comes before privateInfo in native memory even though it is declared after it. The
     * length of the byte array given to privateInfo fixes how many bytes JNA reads after yuvInfo.
     */
    class THERMAL_DATA_INFO_LITE extends Structure {
        public byte[] privateInfo;
        public YUV_INFO yuvInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("yuvInfo", "privateInfo");
        }

        public THERMAL_DATA_INFO_LITE(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * A view of just the leading YUV_INFO, over memory given by the pointer. It reads no private
     * data that may follow.
     */
    class THERMAL_DATA_INFO_MINI extends Structure {
        public YUV_INFO yuvInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("yuvInfo");
        }

        public THERMAL_DATA_INFO_MINI(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * A flat JNA view of yuvInfo followed by the start of THERMAL_PRIVATE_INFO. It picks out the
     * global temperatures, the region counts and the 21 outcome records without declaring the
     * nested annotated classes.
     */
    class THERMAL_DATA_INFO extends Structure {
        public YUV_INFO yuvInfo;
        /**
         * 160 bytes is the 120-byte PRIVATE_DATA_INFO_HEADER plus the first 40 bytes of
         * IFR_GLOBLE_OUTCOME_INFO. This puts centerTmp exactly where that struct keeps its
         * centerTmp.
         */
        public byte[] privateInfo_header = new byte[160];
        public float centerTmp;
        public float minTmp;
        public float maxTmp;
        public float avrTmp;
        /**
         * 188 bytes is the remaining 120 bytes of IFR_GLOBLE_OUTCOME_INFO (offsets 56–175) plus
         * the 68 bytes of IFR_UPLOAD_INFO before ifrOutcomeList. That is why the four region
         * counts land on IFR_OUTCOME_LIST's regionNum.
         */
        public byte[] res_1 = new byte[188];
        public byte pointNum;
        public byte boxNum;
        public byte lineNum;
        public byte total;
        /**
         * Matches IFR_OUTCOME_LIST.reserved, so the first outcome begins 12 bytes after pointNum.
         */
        public byte[] reserved = new byte[8];
        /**
         * Uses IFR_OUTCOME_INFO_Mapping because the annotated IFR_OUTCOME_INFO is not a Structure.
         * Each slot is 208 bytes, so the 21 slots cover 4368 bytes.
         */
        public IFR_OUTCOME_INFO_Mapping[] ifrOutcome = new IFR_OUTCOME_INFO_Mapping[21];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("yuvInfo", "privateInfo_header", "centerTmp", "minTmp", "maxTmp", "avrTmp", "res_1", "pointNum", "boxNum", "lineNum", "total", "reserved", "ifrOutcome");
        }

        public THERMAL_DATA_INFO(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * privateInfo is typed as the nested class of HCUSBCameraSDKByJNA rather than the annotated
     * THERMAL_PRIVATE_INFO in this interface, which has no Structure base. It is embedded by value
     * after yuvInfo.
     */
    class THERMAL_DATA_INFO_ALL extends Structure {
        public HCUSBCameraSDKByJNA.THERMAL_PRIVATE_INFO privateInfo;
        public YUV_INFO yuvInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("yuvInfo", "privateInfo");
        }

        public THERMAL_DATA_INFO_ALL(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * The native order is scale_hor, scale_ver, offset_hor, offset_ver, then proc_mode: five ints,
     * 20 bytes.
     */
    class THERMAL_FUSION_PARAM extends Structure {
        public int offset_hor;
        public int offset_ver;
        public int proc_mode;
        public int scale_hor;
        public int scale_ver;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("scale_hor", "scale_ver", "offset_hor", "offset_ver", "proc_mode");
        }
    }

    /**
     * Width comes before height natively, 8 bytes in all.
     */
    class THERMAL_OFFLINE_PIC_VISPIC extends Structure {
        public int vis_height;
        public int vis_width;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("vis_width", "vis_height");
        }
    }

    /**
     * vis_pic (8 bytes) and fusion_param (20 bytes) are embedded by value after type. With the
     * four trailing 4-byte fields the struct is 4 + 8 + 20 + 16 = 48 bytes.
     */
    class THERMAL_MSG_FOR_OFFLINE_PIC extends Structure {
        public int type;
        public THERMAL_OFFLINE_PIC_VISPIC vis_pic;
        public THERMAL_FUSION_PARAM fusion_param;
        public int temp_test_idx;
        public float black_body_temp;
        public int dsp_std_stamp;
        public byte[] res = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("type", "vis_pic", "fusion_param", "temp_test_idx", "black_body_temp", "dsp_std_stamp", "res");
        }
    }

    /**
     * The whole payload is four reserved bytes, so the struct carries no settings of its own.
     * THERMAL_MSG_TYPE_SET_DEV_DETTACH and THERMAL_MSG_FOR_FUNC_SHUTTER have the same shape.
     */
    class THERMAL_MSG_FOR_APP_BEHIND extends Structure {
        public byte[] res = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("res");
        }
    }

    class THERMAL_MSG_TYPE_SET_DEV_DETTACH extends Structure {
        public byte[] res = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("res");
        }
    }

    /**
     * The 128-byte address buffer is stored inline, not behind a pointer. The two ints follow at
     * 128 and 132, device_date at 136 and res at 144, for 148 bytes in all.
     */
    class THERMAL_MSG_FOR_MCU_ADDR extends Structure {
        public byte[] uCUPackageAddr = new byte[128];
        public int b_update;
        public int dav_date_num;
        public byte[] device_date = new byte[8];
        public byte[] res = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("uCUPackageAddr", "b_update", "dav_date_num", "device_date", "res");
        }
    }

    /**
     * One flag byte padded by 23 reserved bytes to 24.
     */
    class THERMAL_MSG_FOR_BODY_TEMP_COMP extends Structure {
        public byte enable;
        public byte[] res = new byte[23];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable", "res");
        }
    }

    /**
     * One style byte padded by three reserved bytes to 4.
     */
    class THERMAL_MSG_TYPE_SET_PHONE_FLIP extends Structure {
        public byte phoneFlipStyle;
        public byte[] res = new byte[3];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("phoneFlipStyle", "res");
        }
    }

    /**
     * enable, mode, name and pointNum fill 0–43, the ten 4-byte VCA_POINT slots fill 44–83 and res
     * fills 84–107, giving 108 bytes.
     */
    class EXPERT_RULE_INFO extends Structure {
        public int enable;
        public int mode;
        public byte[] name = new byte[32];
        public int pointNum;
        public VCA_POINT[] pos = new VCA_POINT[10];
        public byte[] res = new byte[24];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable", "mode", "name", "pointNum", "pos", "res");
        }
    }

    /**
     * A 4-byte count followed by ten 108-byte rules makes 1084 bytes.
     */
    class THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO extends Structure {
        public int ruleNum;
        public EXPERT_RULE_INFO[] rule = new EXPERT_RULE_INFO[10];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("ruleNum", "rule");
        }
    }

    /**
     * Width comes before height natively, the reverse of the declaration order.
     */
    class THERMAL_MSG_FOR_YUV_PIC_SIZE extends Structure {
        public int height;
        public int width;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("width", "height");
        }
    }

    /**
     * 752 + 2 × 24 + 24 + 16 = 840 bytes. The cursorSC elements start as null in Java.
     */
    @StructLayout
    class IFR_OUTCOME_INFO_SHOW_CONTROL {
        @FieldOrder(order = 0) public TEMP_LIST_SHOW_CONTROL tempListSC = new TEMP_LIST_SHOW_CONTROL();
        @FieldOrder(order = 1) public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[2];
        @FieldOrder(order = 2) public SHAPE_SHOW_CONTROL ruleSC = new SHAPE_SHOW_CONTROL();
        @FieldOrder(order = 3) public byte[] res = new byte[16];
    }

    /**
     * startPos is typed as HCUSBCameraSDKByJNA.IFR_POINT, so the annotated IFR_POINT in this
     * interface does not define its bytes.
     */
    class LEFT_TOP_LIST_SHOW_CONTROL extends Structure {
        public HCUSBCameraSDKByJNA.IFR_POINT startPos;
        public int globleHeight;
        public int regionHeight;
        public int pointHeight;
        public int lineHeight;
        public byte[] res = new byte[40];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("startPos", "globleHeight", "regionHeight", "pointHeight", "lineHeight", "res");
        }
    }

    /**
     * region, point, line and globle are HCUSBCameraSDKByJNA types, so changing the same-named
     * annotated classes here leaves this struct's layout untouched.
     */
    class THERMAL_MSG_FOR_TEMP_SHOW_CONTROL extends Structure {
        public HCUSBCameraSDKByJNA.IFR_OUTCOME_INFO_SHOW_CONTROL region;
        public HCUSBCameraSDKByJNA.IFR_OUTCOME_INFO_SHOW_CONTROL point;
        public HCUSBCameraSDKByJNA.IFR_OUTCOME_INFO_SHOW_CONTROL line;
        public HCUSBCameraSDKByJNA.IFR_GLOBLE_INFO_SHOW_CONTROL globle;
        public LEFT_TOP_LIST_SHOW_CONTROL leftTopList;
        public byte[] res = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("region", "point", "line", "globle", "leftTopList", "res");
        }
    }

    /**
     * Three ints and 16 reserved bytes make 28 bytes. The enable array has the same three-int
     * shape as PRIVATE_TEMP_INFO.enable.
     */
    class THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL extends Structure {
        public int[] enable = new int[3];
        public byte[] res = new byte[16];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable", "res");
        }
    }

    /**
     * The two ints fill 0–7 and the inline 128-byte LogAddr buffer takes 8–135.
     */
    class THERMAL_MSG_FOR_FUNC_WRITE_LOG extends Structure {
        public int enable_log;
        public int b_save_log_file;
        public byte[] LogAddr = new byte[128];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable_log", "b_save_log_file", "LogAddr");
        }
    }

    class THERMAL_MSG_FOR_FUNC_SHUTTER extends Structure {
        public byte[] res = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("res");
        }
    }

    /**
     * Two 2-byte coordinates, 4 bytes in all. That is half an IFR_POINT, so the two point types
     * cannot stand in for each other in any array.
     */
    class VCA_POINT extends Structure {
        public short x;
        public short y;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("x", "y");
        }
    }

    /**
     * mode and pointNum fill 0–7, the ten VCA_POINT slots 8–47 and res 48–71, giving 72 bytes.
     * This is the same tail as EXPERT_RULE_INFO.
     */
    class THERMAL_MSG_FOR_FUNC_TEMP_RULE_INFO extends Structure {
        public int mode;
        public int pointNum;
        public VCA_POINT[] pos = new VCA_POINT[10];
        public byte[] res = new byte[24];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("mode", "pointNum", "pos", "res");
        }
    }

    /**
     * The four flag bytes fill the first word, so the five floats sit at 4–23 with no padding, and
     * res brings the size to 48.
     */
    class THERMAL_MSG_FOR_FUNC_TEMP_CTRL extends Structure {
        public byte enable;
        public byte tempUnit;
        public byte alarmkey;
        public byte bEnableReflectTemp;
        public float emissionRatio;
        public float alert;
        public float alarm;
        public float distance;
        public float reflectTemp;
        public byte[] res = new byte[24];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable", "tempUnit", "alarmkey", "bEnableReflectTemp", "emissionRatio", "alert", "alarm", "distance", "reflectTemp", "res");
        }
    }

    /**
     * A count, 21 slots of 840 bytes and two ints make 4 + 17640 + 8 = 17652 bytes.
     */
    @StructLayout
    class IFR_OUTCOME_LIST_SHOW_CONTROL {
        @FieldOrder(order = 0) public int regionNum;
        @FieldOrder(order = 1) public IFR_OUTCOME_INFO_SHOW_CONTROL[] ifrOutcome_SC = new IFR_OUTCOME_INFO_SHOW_CONTROL[21];
        @FieldOrder(order = 2) public int[] res = new int[2];
    }

    /**
     * A single member, so its layout is exactly IFR_OUTCOME_LIST_SHOW_CONTROL's.
     */
    @StructLayout
    class IFR_UPLOAD_INFO_SHOW_CONTROL {
        @FieldOrder(order = 0) public IFR_OUTCOME_LIST_SHOW_CONTROL ifrOutcomeList_SC = new IFR_OUTCOME_LIST_SHOW_CONTROL();
    }

    /**
     * On a 64-bit JVM, type sits at 0, four padding bytes follow, devInfo sits at 8 and len at 16,
     * giving 24 bytes; on 32-bit the total is 12. Only the address in devInfo is passed, so any
     * Structure behind it needs its own write() and read().
     */
    class THERMAL_MSG_Config extends Structure {
        public int type;
        public Pointer devInfo;
        public int len;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("type", "devInfo", "len");
        }
    }

    /**
     * One int, 4 bytes.
     */
    class THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE extends Structure {
        public int enable;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("enable");
        }
    }

    /**
     * A 128-byte inline buffer with no padding.
     */
    class THERMAL_MSG_FOR_ISP_ADDR extends Structure {
        public byte[] ispAlgAddr = new byte[128];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("ispAlgAddr");
        }
    }

    /**
     * The 64-byte buffer is followed by seven ints at 64–91, giving 92 bytes.
     */
    class THERMAL_MSG_FOR_USB extends Structure {
        public byte[] byUsbfs = new byte[64];
        public int fd;
        public int pid;
        public int vid;
        public int busnum;
        public int devaddr;
        public int usbfsLen;
        public int bReconnect;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byUsbfs", "fd", "pid", "vid", "busnum", "devaddr", "usbfsLen", "bReconnect");
        }
    }

    /**
     * Every field is a byte or byte array, so no padding occurs. The sizes add up to 800 bytes,
     * with byDevType at offset 672.
     */
    class THERMAL_MSG_FOR_FUNC_DEV_INFO extends Structure {
        public byte[] byDeviceName = new byte[32];
        public byte[] byDeviceID = new byte[128];
        public byte[] byDeviceType = new byte[64];
        public byte[] bySerialNum = new byte[48];
        public byte[] byFirmwareVersion = new byte[64];
        public byte[] byFirmwareDate = new byte[64];
        public byte[] byLogicVersion = new byte[64];
        public byte[] byLogicDate = new byte[64];
        public byte[] byBootVersion = new byte[16];
        public byte[] byBootDate = new byte[16];
        public byte[] byHardwareVersion = new byte[16];
        public byte[] byCameraModuleVersion = new byte[64];
        public byte[] byCameraModuleDate = new byte[32];
        public byte byDevType;
        public byte[] byRes = new byte[127];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byDeviceName", "byDeviceID", "byDeviceType", "bySerialNum", "byFirmwareVersion", "byFirmwareDate", "byLogicVersion", "byLogicDate", "byBootVersion", "byBootDate", "byHardwareVersion", "byCameraModuleVersion", "byCameraModuleDate", "byDevType", "byRes");
        }
    }

    /**
     * One mode byte padded by three reserved bytes to 4.
     */
    class THERMAL_MSG_FOR_FUNC_PALETTE extends Structure {
        public byte paletteMode;
        public byte[] res = new byte[3];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("paletteMode", "res");
        }
    }

    /**
     * The name takes 0–63 and the length 64–67. On 64-bit the pointer aligns to 72 and the total
     * is 136; on 32-bit it sits at 68 and the total is 128. If the pointer is backed by a JNA
     * Memory, that Memory must stay referenced while native code reads it, since JNA frees Memory
     * when it is collected.
     */
    class USB_CAMERA_THERMAL_THERMOMETRY_CALIBRATION_FILE extends Structure {
        public byte[] byFileName = new byte[64];
        public int dwFileLenth;
        public Pointer pCalibrationFile;
        public byte[] byRes = new byte[56];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byFileName", "dwFileLenth", "pCalibrationFile", "byRes");
        }
    }

    /**
     * On 64-bit the int, 4 padding bytes, the pointer at 8 and byRes at 16–71 make 72 bytes; on
     * 32-bit the total is 64.
     */
    class USB_CAMERA_SYSTEM_DIAGNOSED_DATA extends Structure {
        public int dwDataLenth;
        public Pointer pDiagnosedData;
        public byte[] byRes = new byte[56];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwDataLenth", "pDiagnosedData", "byRes");
        }
    }

    /**
     * dwIFRJpg sits at offset 16, so struStreamRtDataInfo starts 4 bytes later here than in
     * USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP. This layout also embeds JPEG and upload records
     * before byRes, so the two views cannot be swapped over the same memory.
     */
    class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT extends Structure {
        public int dwMagicNo;
        public int dwHeaderSize;
        public int dwStreamType;
        public int dwStreamLen;
        public int dwIFRJpg;
        public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S struStreamRtDataInfo;
        public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP struStreamFsSuppleInfoTemp;
        public USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO struStreamJpegDataInfo;
        public USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO struIFRRealtimeTmUploadInfo;
        public byte[] byRes = new byte[12];
        public int dwCrcVal;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "dwIFRJpg", "struStreamRtDataInfo", "struStreamFsSuppleInfoTemp", "struStreamJpegDataInfo", "struIFRRealtimeTmUploadInfo", "byRes", "dwCrcVal");
        }

        public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * The shorter frame header: four ints, then the real-time record at offset 16, then the
     * supplementary temperature record. Like the other Pointer-built structs, it holds defaults
     * until read() is called.
     */
    class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP extends Structure {
        public int dwMagicNo;
        public int dwHeaderSize;
        public int dwStreamType;
        public int dwStreamLen;
        public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S struStreamRtDataInfo;
        public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP struStreamFsSuppleInfoTemp;
        public byte[] byRes = new byte[12];
        public int dwCrcVal;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwMagicNo", "dwHeaderSize", "dwStreamType", "dwStreamLen", "struStreamRtDataInfo", "struStreamFsSuppleInfoTemp", "byRes", "dwCrcVal");
        }

        public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP(Pointer pointer) {
            super(pointer);
        }
    }

    /**
     * dwTempUnit sits at 0, byRefTempKey and byRes fill 4–7, the seven floats 8–35, the three
     * points 36–59 and dwRes 60–83, so struStreamIFRRoiList begins at 84.
     */
    class USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO extends Structure {
        public int dwTempUnit;
        public byte byRefTempKey;
        public byte[] byRes = new byte[3];
        public float fDistance;
        public float fRefTemp;
        public float fEmissionRate;
        public float fEnvTemp;
        public float fMinTemp;
        public float fMaxTemp;
        public float fAvrTemp;
        public USB_CAMERA_THERMAL_STREAM_IFR_POINT[] struIFRPoints = new USB_CAMERA_THERMAL_STREAM_IFR_POINT[3];
        public int[] dwRes = new int[6];
        public USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST struStreamIFRRoiList;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwTempUnit", "byRefTempKey", "byRes", "fDistance", "fRefTemp", "fEmissionRate", "fEnvTemp", "fMinTemp", "fMaxTemp", "fAvrTemp", "struIFRPoints", "dwRes", "struStreamIFRRoiList");
        }
    }

    /**
     * After the 4-byte count it holds exactly one 104-byte outcome record inline, 108 bytes in
     * all.
     */
    class USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST extends Structure {
        public int dwRoiRegionNum;
        public USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO struIFRRoiOutComeInfo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwRoiRegionNum", "struIFRRoiOutComeInfo");
        }
    }

    /**
     * byEnable, byRrgionId, byRes and byName fill 0–67, the five floats 68–87 and the two points
     * 88–103, giving 104 bytes.
     */
    class USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO extends Structure {
        public byte byEnable;
        public byte byRrgionId;
        public byte[] byRes = new byte[34];
        public byte[] byName = new byte[32];
        public float fEmissionRate;
        public float fDistance;
        public float fMinTemp;
        public float fMaxTemp;
        public float fAvrTemp;
        public USB_CAMERA_THERMAL_STREAM_IFR_POINT[] struIFRPoints = new USB_CAMERA_THERMAL_STREAM_IFR_POINT[2];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byEnable", "byRrgionId", "byRes", "byName", "fEmissionRate", "fDistance", "fMinTemp", "fMaxTemp", "fAvrTemp", "struIFRPoints");
        }
    }

    /**
     * Same 8-byte shape as IFR_POINT, but it is a separate JNA type, which Structure arrays
     * require.
     */
    class USB_CAMERA_THERMAL_STREAM_IFR_POINT extends Structure {
        public int dwX;
        public int dwY;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwX", "dwY");
        }
    }

    /**
     * Five ints, then the 16-byte time at offset 20, giving 36 bytes.
     */
    class USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO extends Structure {
        public int dwFrmNum;
        public int dwWidth;
        public int dwHeight;
        public int dwLen;
        public int dwStdStamp;
        public USB_CAMERA_THERMAL_STREAM_DATA_TIME struTime;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwFrmNum", "dwWidth", "dwHeight", "dwLen", "dwStdStamp", "struTime");
        }
    }

    /**
     * Four ints, 16 bytes.
     */
    class USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP extends Structure {
        public int dwTmDataMode;
        public int dwTmScale;
        public int dwTmOffset;
        public int dwIsFreezedata;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwTmDataMode", "dwTmScale", "dwTmOffset", "dwIsFreezedata");
        }
    }

    /**
     * struTime sits between dwStdStamp and dwWidth at offsets 12–27, so dwWidth is at 28 and
     * dwChan at 44, giving 48 bytes.
     */
    class USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S extends Structure {
        public int dwRTDataType;
        public int dwFrmNum;
        public int dwStdStamp;
        public USB_CAMERA_THERMAL_STREAM_DATA_TIME struTime;
        public int dwWidth;
        public int dwHeight;
        public int dwLen;
        public int dwFps;
        public int dwChan;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwRTDataType", "dwFrmNum", "dwStdStamp", "struTime", "dwWidth", "dwHeight", "dwLen", "dwFps", "dwChan");
        }
    }

    /**
     * Eight shorts, 16 bytes, with wDayOfWeek at offset 4. This order differs from SYSTEM_TIME,
     * whose year, month and day come first without a weekday.
     */
    class USB_CAMERA_THERMAL_STREAM_DATA_TIME extends Structure {
        public short wYear;
        public short wMonth;
        public short wDayOfWeek;
        public short wDay;
        public short wHour;
        public short wMinute;
        public short wSecond;
        public short wMillSecond;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("wYear", "wMonth", "wDayOfWeek", "wDay", "wHour", "wMinute", "wSecond", "wMillSecond");
        }
    }

    /**
     * Three status bytes plus 61 reserved make 64 bytes.
     */
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_RESULT extends Structure {
        public byte byUpdateStatus;
        public byte byPercent;
        public byte byErrMsg;
        public byte[] byRes = new byte[61];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byUpdateStatus", "byPercent", "byErrMsg", "byRes");
        }
    }

    /**
     * One permission byte plus 31 reserved make 32 bytes.
     */
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_PERMIT extends Structure {
        public byte byUpdatePermission;
        public byte[] byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byUpdatePermission", "byRes");
        }
    }

    /**
     * The same shape as USB_CAMERA_SYSTEM_DIAGNOSED_DATA: length, pointer, 56 reserved bytes, 72
     * bytes on 64-bit and 64 on 32-bit.
     */
    class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE extends Structure {
        public int dwUpdateFileLength;
        public Pointer pUpdateFile;
        public byte[] byRes = new byte[56];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwUpdateFileLength", "pUpdateFile", "byRes");
        }
    }

    /**
     * On 64-bit the pointer aligns to 8 and the total is 136 bytes; on 32-bit it is 128. The JPEG
     * bytes lie behind pJpegPic, and reading the struct does not copy them.
     */
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_RESULT extends Structure {
        public int dwJpegPicLen;
        public Pointer pJpegPic;
        public byte[] byRes = new byte[120];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwJpegPicLen", "pJpegPic", "byRes");
        }
    }

    /**
     * Four bytes, two shorts at 4 and 6, and six ints at 8–31 put pVisiblePic at 32. The struct is
     * then 136 bytes on 64-bit and 128 on 32-bit.
     */
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT extends Structure {
        public byte byChannelID;
        public byte byVisiblePicHorizontalScale;
        public byte byVisiblePicVerticalScale;
        public byte[] byRes1 = new byte[1];
        public short wHorizontalCalibrationOffset;
        public short wVerticalCalibrationOffset;
        public int dwVisibleFocusDistance;
        public int dwVisiblePixelInterval;
        public int dwHorizontalCenterDistance;
        public int dwVerticalCenterDistance;
        public int dwCalibrationDistance;
        public int dwVisiblePicLen;
        public Pointer pVisiblePic;
        public byte[] byRes = new byte[92];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byVisiblePicHorizontalScale", "byVisiblePicVerticalScale", "byRes1", "wHorizontalCalibrationOffset", "wVerticalCalibrationOffset", "dwVisibleFocusDistance", "dwVisiblePixelInterval", "dwHorizontalCenterDistance", "dwVerticalCenterDistance", "dwCalibrationDistance", "dwVisiblePicLen", "pVisiblePic", "byRes");
        }
    }

    /**
     * The ten 32-byte region records take 32–351. pJpegPic sits at 352, and the struct is 512
     * bytes on 32-bit and 520 on 64-bit.
     */
    class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH_RESULT extends Structure {
        public byte byChannelID;
        public byte[] byRes1 = new byte[3];
        public int dwMaxP2PTemperature;
        public int dwVisibleP2PMaxTemperaturePointX;
        public int dwVisibleP2PMaxTemperaturePointY;
        public int dwThermalP2PMaxTemperaturePointX;
        public int dwThermalP2PMaxTemperaturePointY;
        public byte byROIRegionNum;
        public byte[] byRes2 = new byte[3];
        public int dwJpegPicLen;
        public THERMAL_ROI_REGION_INFO[] struThermalROIRegionInfo = new THERMAL_ROI_REGION_INFO[10];
        public Pointer pJpegPic;
        public byte[] byRes = new byte[156];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byRes1", "dwMaxP2PTemperature", "dwVisibleP2PMaxTemperaturePointX", "dwVisibleP2PMaxTemperaturePointY", "dwThermalP2PMaxTemperaturePointX", "dwThermalP2PMaxTemperaturePointY", "byROIRegionNum", "byRes2", "dwJpegPicLen", "struThermalROIRegionInfo", "pJpegPic", "byRes");
        }
    }

    /**
     * One id byte, three reserved bytes, five ints and eight reserved bytes make 32 bytes.
     */
    class THERMAL_ROI_REGION_INFO extends Structure {
        public byte byROIRegionID;
        public byte[] byRes1 = new byte[3];
        public int dwMaxROIRegionTemperature;
        public int dwVisibleROIRegionMaxTemperaturePointX;
        public int dwVisibleROIRegionMaxTemperaturePointY;
        public int dwThermalROIRegionMaxTemperaturePointX;
        public int dwThermalROIRegionMaxTemperaturePointY;
        public byte[] byRes = new byte[8];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byROIRegionID", "byRes1", "dwMaxROIRegionTemperature", "dwVisibleROIRegionMaxTemperaturePointX", "dwVisibleROIRegionMaxTemperaturePointY", "dwThermalROIRegionMaxTemperaturePointX", "dwThermalROIRegionMaxTemperaturePointY", "byRes");
        }
    }

    /**
     * JNA inserts one padding byte before wMillisecond, so it sits at offset 2, and another before
     * wYear, so it sits at 10. byRes1 then pads to 18 and two more padding bytes bring the region
     * array to 20. 20 + 10 × 32 + 176 = 516 bytes.
     */
    class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH extends Structure {
        public byte byChannelID;
        public short wMillisecond;
        public byte bySecond;
        public byte byMinute;
        public byte byHour;
        public byte byDay;
        public byte byMonth;
        public short wYear;
        public byte byJpegPicEnabled;
        public byte byMaxTemperatureOverlay;
        public byte byRegionsOverlay;
        public byte byROIRegionNum;
        public byte[] byRes1 = new byte[2];
        public THERMAL_ROI_REGION[] struThermalROIRegion = new THERMAL_ROI_REGION[10];
        public byte[] byRes = new byte[176];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "wMillisecond", "bySecond", "byMinute", "byHour", "byDay", "byMonth", "wYear", "byJpegPicEnabled", "byMaxTemperatureOverlay", "byRegionsOverlay", "byROIRegionNum", "byRes1", "struThermalROIRegion", "byRes");
        }
    }

    /**
     * Two bytes and two reserved bytes, five ints and eight reserved bytes make 32 bytes.
     */
    class THERMAL_ROI_REGION extends Structure {
        public byte byROIRegionID;
        public byte byROIRegionEnabled;
        public byte[] byRes1 = new byte[2];
        public int dwROIRegionX;
        public int dwROIRegionY;
        public int dwROIRegionWidth;
        public int dwROIRegionHeight;
        public int dwDistance;
        public byte[] byRes = new byte[8];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byROIRegionID", "byROIRegionEnabled", "byRes1", "dwROIRegionX", "dwROIRegionY", "dwROIRegionWidth", "dwROIRegionHeight", "dwDistance", "byRes");
        }
    }

    /**
     * Two bytes plus 14 reserved make 16 bytes.
     */
    class USB_CAMERA_THERMAL_STREAM_PARAM extends Structure {
        public byte byChannelID;
        public byte byVideoCodingType;
        public byte[] byRes = new byte[14];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byVideoCodingType", "byRes");
        }
    }

    /**
     * Offsets: the ints 4–19, the two bytes and byRes2 20–23, dwScale 24, dwOffset 28, pJpegPic
     * 32. On 64-bit pP2pData sits at 40 and the total is 72; on 32-bit it sits at 36 and the total
     * is 64. Only the two addresses are copied on read.
     */
    class USB_CAMERA_THERMAL_JPEGPIC_WITH_APPENDDATA extends Structure {
        public byte byChannelID;
        public byte[] byRes1 = new byte[3];
        public int dwJpegPicLen;
        public int dwJpegPicWidth;
        public int dwJpegPicHeight;
        public int dwP2pDataLen;
        public byte byIsFreezedata;
        public byte byTemperatureDataLength;
        public byte[] byRes2 = new byte[2];
        public int dwScale;
        public int dwOffset;
        public Pointer pJpegPic;
        public Pointer pP2pData;
        public byte[] byRes = new byte[24];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byRes1", "dwJpegPicLen", "dwJpegPicWidth", "dwJpegPicHeight", "dwP2pDataLen", "byIsFreezedata", "byTemperatureDataLength", "byRes2", "dwScale", "dwOffset", "pJpegPic", "pP2pData", "byRes");
        }
    }

    /**
     * Three bytes plus 61 reserved make 64 bytes.
     */
    class USB_CAMERA_THERMAL_THERMOMETRY_MODE extends Structure {
        public byte byChannelID;
        public byte byThermometryMode;
        public byte byThermometryROIEnabled;
        public byte[] byRes = new byte[61];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byThermometryMode", "byThermometryROIEnabled", "byRes");
        }
    }

    /**
     * The eight flag bytes fill 0–7 and the three ints 8–19. byDistanceUnit sits at 20, dwDistance
     * at 24, byReflectiveEnable at 28 and dwReflectiveTemperature at 32, and byRes pads the total
     * to 256 bytes.
     */
    class USB_CAMERA_THERMAL_THERMOMETRY_BASIC_PARAM extends Structure {
        public byte byChannelID;
        public byte byEnabled;
        public byte byDisplayMaxTemperatureEnabled;
        public byte byDisplayMinTemperatureEnabled;
        public byte byDisplayAverageTemperatureEnabled;
        public byte byTemperatureUnit;
        public byte byTemperatureRange;
        public byte byCalibrationCoefficientEnabled;
        public int dwCalibrationCoefficient;
        public int dwExternalOpticsWindowCorrection;
        public int dwEmissivity;
        public byte byDistanceUnit;
        public byte[] byRes1 = new byte[3];
        public int dwDistance;
        public byte byReflectiveEnable;
        public byte[] byRes2 = new byte[3];
        public int dwReflectiveTemperature;
        public byte[] byRes = new byte[220];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byEnabled", "byDisplayMaxTemperatureEnabled", "byDisplayMinTemperatureEnabled", "byDisplayAverageTemperatureEnabled", "byTemperatureUnit", "byTemperatureRange", "byCalibrationCoefficientEnabled", "dwCalibrationCoefficient", "dwExternalOpticsWindowCorrection", "dwEmissivity", "byDistanceUnit", "byRes1", "dwDistance", "byReflectiveEnable", "byRes2", "dwReflectiveTemperature", "byRes");
        }
    }

    /**
     * Three bytes plus byRes1 fill 8 bytes, the ten 32-byte regions take 8–327 and byRes takes
     * 328–511, giving 512 bytes.
     */
    class USB_CAMERA_THERMAL_THERMOMETRY_REGIONS extends Structure {
        public byte byChannelID;
        public byte bySID;
        public byte byRegionNum;
        public byte[] byRes1 = new byte[5];
        public THERMAL_REGION[] struRegion = new THERMAL_REGION[10];
        public byte[] byRes = new byte[184];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "bySID", "byRegionNum", "byRes1", "struRegion", "byRes");
        }
    }

    /**
     * The four leading bytes, four ints and twelve reserved bytes make 32 bytes.
     */
    class THERMAL_REGION extends Structure {
        public byte byRegionID;
        public byte byRegionEnabled;
        public byte[] byRes1 = new byte[2];
        public int dwRegionX;
        public int dwRegionY;
        public int dwRegionWidth;
        public int dwRegionHeight;
        public byte[] byRes = new byte[12];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byRegionID", "byRegionEnabled", "byRes1", "dwRegionX", "dwRegionY", "dwRegionWidth", "dwRegionHeight", "byRes");
        }
    }

    /**
     * Two 64-byte inline buffers, 128 bytes.
     */
    class USB_CAMERA_THERMAL_ALG_VERSION extends Structure {
        public byte[] byThermometryAlgName = new byte[64];
        public byte[] byRes = new byte[64];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byThermometryAlgName", "byRes");
        }
    }

    /**
     * Four flag bytes, six ints and 36 reserved bytes make 64 bytes.
     */
    class USB_CAMERA_THERMAL_TEMPERATURE_CORRECT extends Structure {
        public byte byChannelID;
        public byte byEnabled;
        public byte byStreamOverlay;
        public byte byCorrectEnabled;
        public int dwEmissivity;
        public int dwDistance;
        public int dwTemperature;
        public int dwCentrePointX;
        public int dwCentrePointY;
        public int dwCorrectTemperature;
        public byte[] byRes = new byte[36];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byEnabled", "byStreamOverlay", "byCorrectEnabled", "dwEmissivity", "dwDistance", "dwTemperature", "dwCentrePointX", "dwCentrePointY", "dwCorrectTemperature", "byRes");
        }
    }

    /**
     * Four bytes, five ints and 40 reserved bytes make 64 bytes.
     */
    class USB_CAMERA_THERMAL_BLACK_BODY extends Structure {
        public byte byChannelID;
        public byte byEnabled;
        public byte[] byRes1 = new byte[2];
        public int dwEmissivity;
        public int dwDistance;
        public int dwTemperature;
        public int dwCentrePointX;
        public int dwCentrePointY;
        public byte[] byRes = new byte[40];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byEnabled", "byRes1", "dwEmissivity", "dwDistance", "dwTemperature", "dwCentrePointX", "dwCentrePointY", "byRes");
        }
    }

    /**
     * iCompensationValue uses a signed Java int like every int here.
     * byEnvironmentalTemperatureMode sits at 16, and byRes fills the struct to 64 bytes.
     */
    class USB_CAMERA_THERMAL_BODYTEMP_COMPENSATION extends Structure {
        public byte byChannelID;
        public byte byEnabled;
        public byte byType;
        public byte byRes1;
        public int iCompensationValue;
        public int dwSmartCorrection;
        public int dwEnvironmentalTemperature;
        public byte byEnvironmentalTemperatureMode;
        public byte[] byRes = new byte[47];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byEnabled", "byType", "byRes1", "iCompensationValue", "dwSmartCorrection", "dwEnvironmentalTemperature", "byEnvironmentalTemperatureMode", "byRes");
        }
    }

    /**
     * Two bytes plus 30 reserved make 32 bytes.
     */
    class USB_CAMERA_THERMAL_P2P_PARAM extends Structure {
        public byte byChannelID;
        public byte byJpegPicEnabled;
        public byte[] byRes = new byte[30];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byJpegPicEnabled", "byRes");
        }
    }

    /**
     * Two bytes plus 30 reserved make 32 bytes.
     */
    class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL extends Structure {
        public byte byChannelID;
        public byte byDoubleLightsCorrectPointsEnabled;
        public byte[] byRes = new byte[30];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byDoubleLightsCorrectPointsEnabled", "byRes");
        }
    }

    /**
     * Four bytes plus 28 reserved make 32 bytes.
     */
    class USB_CAMERA_IMAGE_VIDEO_ADJUST extends Structure {
        public byte byChannelID;
        public byte byImageFlipStyle;
        public byte byPowerLineFrequencyMode;
        public byte byCorridor;
        public byte[] byRes = new byte[28];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byImageFlipStyle", "byPowerLineFrequencyMode", "byCorridor", "byRes");
        }
    }

    /**
     * Four leading bytes put the three ints at 4–15. byPaletteMode, byLSEDetailEnabled and byRes2
     * fill 16–19, dwLSEDetailLevel sits at 20 and byRes ends the struct at 64.
     */
    class USB_CAMERA_IMAGE_ENHANCEMENT extends Structure {
        public byte byChannelID;
        public byte byNoiseReduceMode;
        public byte[] byRes1 = new byte[2];
        public int dwGeneralLevel;
        public int dwFrameNoiseReduceLevel;
        public int dwInterFrameNoiseReduceLevel;
        public byte byPaletteMode;
        public byte byLSEDetailEnabled;
        public byte[] byRes2 = new byte[2];
        public int dwLSEDetailLevel;
        public byte[] byRes = new byte[40];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byNoiseReduceMode", "byRes1", "dwGeneralLevel", "dwFrameNoiseReduceLevel", "dwInterFrameNoiseReduceLevel", "byPaletteMode", "byLSEDetailEnabled", "byRes2", "dwLSEDetailLevel", "byRes");
        }
    }

    /**
     * One channel byte plus 31 reserved make 32 bytes, the same as
     * USB_CAMERA_IMAGE_BACKGROUND_CORRECT.
     */
    class USB_CAMERA_IMAGE_MANUAL_CORRECT extends Structure {
        public byte byChannelID;
        public byte[] byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byRes");
        }
    }

    class USB_CAMERA_IMAGE_BACKGROUND_CORRECT extends Structure {
        public byte byChannelID;
        public byte[] byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "byRes");
        }
    }

    /**
     * No reserved bytes follow byChannelID, so JNA pads three bytes to place dwContrast at 4.
     * byRes then ends at 35, rounded up to 36 bytes.
     */
    class USB_CAMERA_IMAGE_CONTRAST extends Structure {
        public byte byChannelID;
        public int dwContrast;
        public byte[] byRes = new byte[27];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "dwContrast", "byRes");
        }
    }

    /**
     * The same shape as USB_CAMERA_IMAGE_CONTRAST: an implicit 3-byte pad puts dwBrightness at 4,
     * and the size is 36.
     */
    class USB_CAMERA_IMAGE_BRIGHTNESS extends Structure {
        public byte byChannelID;
        public int dwBrightness;
        public byte[] byRes = new byte[27];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byChannelID", "dwBrightness", "byRes");
        }
    }

    /**
     * One mode byte plus 31 reserved make 32 bytes.
     */
    class USB_CAMERA_SYSTEM_HARDWARE_SERVER extends Structure {
        public byte byUsbMode;
        public byte[] byRes = new byte[31];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byUsbMode", "byRes");
        }
    }

    /**
     * wMillisecond sits at 0 and the five single bytes at 2–6. byRes1 fills 7, so wYear lands at 8
     * with no hidden padding, and the total is 18 bytes.
     */
    class USB_CAMERA_SYSTEM_LOCALTIME extends Structure {
        public short wMillisecond;
        public byte bySecond;
        public byte byMinute;
        public byte byHour;
        public byte byDay;
        public byte byMonth;
        public byte[] byRes1 = new byte[1];
        public short wYear;
        public byte byExternalTimeSourceEnabled;
        public byte[] byRes = new byte[6];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("wMillisecond", "bySecond", "byMinute", "byHour", "byDay", "byMonth", "byRes1", "wYear", "byExternalTimeSourceEnabled", "byRes");
        }
    }

    /**
     * The struct's native size is exactly the length passed to the constructor; for example, new
     * BYTE_ARRAY(1024) maps a 1024-byte block. The array must be set here because JNA derives the
     * size from byValue.
     */
    class BYTE_ARRAY extends Structure {
        public byte[] byValue;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byValue");
        }

        public BYTE_ARRAY(int i) {
            this.byValue = new byte[i];
        }
    }

    /**
     * Three pointer-and-size pairs, each passing only an address. On 64-bit each pair takes 16
     * bytes and byRes sits at 44, giving 88 in all; on 32-bit the pairs take 24 and the total is
     * 64.
     */
    class USB_CAMERA_CONFIG extends Structure {
        public Pointer pCondBuf;
        public int dwCondSize;
        public Pointer pInBuf;
        public int dwInSize;
        public Pointer pOutBuf;
        public int dwOutSize;
        public byte[] byRes = new byte[40];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("pCondBuf", "dwCondSize", "pInBuf", "dwInSize", "pOutBuf", "dwOutSize", "byRes");
        }
    }

    class USB_CAMERA_VIDEO_CAP extends Structure {
        public int dwVideoFormatCount;
        /**
         * toArray(128) builds 128 elements over one contiguous block, which an embedded Structure
         * array needs. The elements are 32 bytes each, so the struct is 4 + 4096 + 20 = 4120
         * bytes.
         */
        public USB_CAMERA_VIDEO_FORMAT[] struVideoFormat = (USB_CAMERA_VIDEO_FORMAT[]) new USB_CAMERA_VIDEO_FORMAT().toArray(128);
        public byte[] byRes = new byte[20];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwVideoFormatCount", "struVideoFormat", "byRes");
        }
    }

    /**
     * On 64-bit, pBuf aligns to 8, szFilePath spans 24–279 and the total is 312 bytes; on 32-bit
     * the total is 308. szFilePath is a fixed 256-byte inline buffer.
     */
    class USB_CAMERA_CAPTURE_PARAM extends Structure {
        public int dwSize;
        public int dwStreamType;
        public Pointer pBuf;
        public int dwBufSize;
        public int dwDataLen;
        public byte[] szFilePath = new byte[256];
        public byte[] byRes = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwSize", "dwStreamType", "pBuf", "dwBufSize", "dwDataLen", "szFilePath", "byRes");
        }
    }

    /**
     * Four ints plus 16 reserved make 32 bytes, the element size of
     * USB_CAMERA_VIDEO_CAP.struVideoFormat.
     */
    class USB_CAMERA_VIDEO_FORMAT extends Structure {
        public int dwStreamType;
        public int dwWidth;
        public int dwHeight;
        public int dwFrameRate;
        public byte[] byRes = new byte[16];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwStreamType", "dwWidth", "dwHeight", "dwFrameRate", "byRes");
        }
    }

    /**
     * One type byte plus 127 reserved make 128 bytes.
     */
    class USB_CAMERA_ENUM_DEV_PARAM extends Structure {
        public byte byType;
        public byte[] byRes = new byte[127];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byType", "byRes");
        }
    }

    /**
     * Six ints fill 0–23, pBuf sits at 24 and dwBufSize follows the pointer. The total is 72 bytes
     * on 64-bit and 64 on 32-bit. The Pointer constructor overlays caller-supplied memory and the
     * fields stay at defaults until read() is called.
     */
    class USB_CAMERA_FRAME_INFO extends Structure {
        public int nStamp;
        public int dwStreamType;
        public int dwWidth;
        public int dwHeight;
        public int dwFrameRate;
        public int nFrameNum;
        public Pointer pBuf;
        public int dwBufSize;
        public byte[] byRes = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("nStamp", "dwStreamType", "dwWidth", "dwHeight", "dwFrameRate", "nFrameNum", "pBuf", "dwBufSize", "byRes");
        }

        public USB_CAMERA_FRAME_INFO(Pointer pointer) {
            super(pointer);
        }
    }
}
