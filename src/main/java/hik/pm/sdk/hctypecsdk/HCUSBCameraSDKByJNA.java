/*
 * Declares JNA bindings to a native library: integer codes, two callback shapes, many Structure
 * classes that copy C struct layouts field by field, and five native functions. A caller loads
 * this interface through JNA to get an implementation, fills a structure or maps one onto native
 * memory, and passes it to a function as a raw Pointer or Callback. Because every native function
 * takes a Pointer or Callback, not a Structure, JNA never copies structure memory on its own:
 * write() before a call and read() after it are up to the caller. Several classes take a Pointer
 * in their constructor, so that native-owned memory, such as a buffer a callback receives, can be
 * viewed in place.
 */
package hik.pm.sdk.hctypecsdk;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * When JNA loads this interface, each abstract method binds to the exported native function of the
 * same name. The nested classes only describe memory and keep no state between calls.
 */
public interface HCUSBCameraSDKByJNA extends Library 
{
	 /**
	  * Default length for a byte buffer. For example, new BYTE_ARRAY(BYTE_ARRAY_LEN) gives a
	  * structure whose native size is exactly 1024 bytes.
	  */
	 public static final int BYTE_ARRAY_LEN = 1024;	
	 /**
	  * Sets the slot count of both ROI arrays below, in the search request and in its result.
	  * Changing it changes the byte size of both structures, and so the layout the native side
	  * must agree with.
	  */
	 public static final int MAX_ROI_REGIONS = 10;	
	 /**
	  * Codes 1 through 55 form one group of distinct ints, with each GET usually beside its SET.
	  * The stream codes below reuse 1 to 3, so a bare int doesn't tell which group it came from.
	  */
	 public static final int USBCAMERA_GET_VIDEO_CAP = 1; 
	 public static final int USBCAMERA_GET_AUDIO_CAP = 2; 
	 public static final int USBCAMERA_GET_VIDEO_FORMAT = 3; 
	 public static final int USBCAMERA_SET_VIDEO_FORMAT = 4; 
	 public static final int USBCAMERA_GET_AUDIO_FORMAT = 5; 
	 public static final int USBCAMERA_SET_AUDIO_FORMAT = 6; 
	 public static final int USBCAMERA_GET_RESOLUTION = 7; 
	 public static final int USBCAMERA_SET_RESOLUTION = 8; 
	 public static final int USBCAMERA_GET_FRAMERATE = 9; 
	 public static final int USBCAMERA_SET_FRAMERATE = 10; 
	 public static final int USBCAMERA_GET_SYSTEM_DEVICE_INFO = 11; 
	 public static final int USBCAMERA_SET_SYSTEM_REBOOT = 12; 
	 public static final int USBCAMERA_SET_SYSTEM_RESET = 13; 
	 public static final int USBCAMERA_GET_SYSTEM_HARDWARE_SERVER = 14; 
	 public static final int USBCAMERA_SET_SYSTEM_HARDWARE_SERVER = 15; 
	 public static final int USBCAMERA_GET_SYSTEM_LOCALTIME = 16; 
	 public static final int USBCAMERA_SET_SYSTEM_LOCALTIME = 17; 
	 public static final int USBCAMERA_GET_IMAGE_BRIGHTNESS = 18; 
	 public static final int USBCAMERA_SET_IMAGE_BRIGHTNESS = 19; 
	 public static final int USBCAMERA_GET_IMAGE_CONTRAST = 20; 
	 public static final int USBCAMERA_SET_IMAGE_CONTRAST = 21; 
	 public static final int USBCAMERA_GET_IMAGE_BACKGROUND_CORRECT = 22; 
	 public static final int USBCAMERA_SET_IMAGE_BACKGROUND_CORRECT = 23; 
	 public static final int USBCAMERA_GET_IMAGE_MANUAL_CORRECT = 24; 
	 public static final int USBCAMERA_SET_IMAGE_MANUAL_CORRECT = 25; 
	 public static final int USBCAMERA_GET_IMAGE_ENHANCEMENT = 26; 
	 public static final int USBCAMERA_SET_IMAGE_ENHANCEMENT = 27; 
	 public static final int USBCAMERA_GET_IMAGE_VIDEO_ADJUST = 28; 
	 public static final int USBCAMERA_SET_IMAGE_VIDEO_ADJUST = 29; 
	 public static final int USBCAMERA_GET_THERMAL_THERMOMETRY_BASIC_PARAM = 30; 
	 public static final int USBCAMERA_SET_THERMAL_THERMOMETRY_BASIC_PARAM = 31; 
	 public static final int USBCAMERA_GET_THERMAL_THERMOMETRY_MODE = 32; 
	 public static final int USBCAMERA_SET_THERMAL_THERMOMETRY_MODE = 33; 
	 public static final int USBCAMERA_GET_THERMAL_THERMOMETRY_REGIONS = 34; 
	 public static final int USBCAMERA_SET_THERMAL_THERMOMETRY_REGIONS = 35; 
	 public static final int USBCAMERA_GET_THERMAL_ALG_VERSION = 36; 
	 public static final int USBCAMERA_GET_THERMAL_STREAM_PARAM = 38; 
	 public static final int USBCAMERA_SET_THERMAL_STREAM_PARAM = 39; 
	 public static final int USBCAMERA_GET_THERMAL_TEMPERATURE_CORRECT = 40; 
	 public static final int USBCAMERA_SET_THERMAL_TEMPERATURE_CORRECT = 41; 
	 public static final int USBCAMERA_GET_THERMAL_BLACK_BODY = 42; 
	 public static final int USBCAMERA_SET_THERMAL_BLACK_BODY = 43; 
	 public static final int USBCAMERA_GET_THERMAL_BODYTEMP_COMPENSATION = 44; 
	 public static final int USBCAMERA_SET_THERMAL_BODYTEMP_COMPENSATION = 45; 
	 public static final int USBCAMERA_GET_THERMAL_JPEGPIC_WITH_APPENDDATA = 46; 
	 public static final int USBCAMERA_SET_THERMAL_ROI_MAX_TEMPERATURE_SEARCH = 47; 
	 public static final int USBCAMERA_GET_THERMAL_P2P_PARAM = 48; 
	 public static final int USBCAMERA_SET_THERMAL_P2P_PARAM = 49; 
	 public static final int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT= 51; 
	 public static final int USBCAMERA_GET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL = 52; 
	 public static final int USBCAMERA_SET_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL= 53; 
	 public static final int USBCAMERA_GET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 54; 
	 public static final int USBCAMERA_SET_THERMAL_THERMOMETRY_CALIBRATION_FILE = 55; 
	 /**
	  * Stream codes use a value space of their own, starting again at 1, apart from the command
	  * codes above.
	  */
	 public static final int USBCAMERA_STREAM_MJPEG = 1; 
	 public static final int USBCAMERA_STREAM_YUV = 2; 
	 public static final int USBCAMERA_STREAM_H264 = 3; 
	 /**
	  * Fixes the length of struRegion in USB_CAMERA_THERMAL_THERMOMETRY_REGIONS, so it is part of
	  * that structure's 512-byte layout.
	  */
	 public static final int THERMAL_MAX_REGIONS = 10; 
  
    /**
     * Native code calls invoke with a raw address and a length. Copying the data takes
     * pAlarmInfo.getByteArray(0, dwBufLen), or a Structure mapped onto the address. The Java
     * object must stay strongly reachable while native code may call it; once it is collected,
     * JNA's native stub for it is gone.
     */
    public interface FAlarmCallBack extends Callback {
		public int invoke(int dwCommand, Pointer pAlarmInfo, int dwBufLen);
    }
    
    /**
     * Gets only an address and a byte count, with no command word, unlike FAlarmCallBack. Reading
     * the data needs the same copy or Structure mapping onto the Pointer.
     */
    public interface FStreamCallBack extends Callback {
		public int invoke(Pointer pAlarmInfo, int dwBufferSize);
    }
    
    /**
     * Pointer-sized field first, then five ints. On a 64-bit platform that is 8 + 20 = 28 bytes,
     * rounded up to 32 by pointer alignment; on 32-bit it is 24.
     */
    public class YUV_INFO extends Structure {
    	@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "pYUV", "nYUVLen", "nYUVType", "nWidth", "nHeight", "nFrameTime" });
		}

		/**
		 * Holds only an address, so pixel data isn't copied by read(). getByteArray(0, nYUVLen) on
		 * it gives the bytes, using the length field next to it.
		 */
		public Pointer pYUV;
    	public int nYUVLen;
    	public int nYUVType;
    	public int nWidth;
    	public int nHeight;
    	public int nFrameTime;	 	
    	
	}
    
	/**
	 * Its only field embeds a YUV_INFO by value, so this structure's memory starts exactly where
	 * that YUV_INFO's does.
	 */
	public class THERMAL_DATA_INFO  extends  Structure{
		/**
		 * Maps the structure onto memory the caller already holds without copying it. Fields hold
		 * the native values only after read().
		 */
		public THERMAL_DATA_INFO(Pointer p)
		{
			super(p);
		}
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "yuvInfo"});
		}

		/**
		 * Nested Structure fields are stored inline. This instance is what read() fills, and what
		 * write() takes its values from.
		 */
		public YUV_INFO yuvInfo = new YUV_INFO();
	}
	
	/**
	 * On a 64-bit platform devInfo needs 8-byte alignment, so 4 padding bytes follow type and the
	 * size comes to 24. On 32-bit it is 12. Writing this structure stores only the devInfo
	 * address; the memory it points to has to be written on its own.
	 */
	public class THERMAL_MSG_Config  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "type", "devInfo", "len" });
		}

		 public int type;
		 public  Pointer devInfo;
		 public int len;
	}
	
	/**
	 * Made only of 4 reserved bytes, so its contents carry no fields a caller sets.
	 */
	public class THERMAL_MSG_FOR_APP_BEHIND  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "res" });
		}

		 public byte res[] = new byte[4];
	}
	
	/**
	 * Same 4-byte layout as THERMAL_MSG_FOR_APP_BEHIND, with nothing but reserved bytes.
	 */
	public class THERMAL_MSG_TYPE_SET_DEV_DETTACH  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "res" });
		}

		 public byte res[] = new byte[4];
	}
	
	/**
	 * A single int, 4 bytes. Its value goes to native code only through write() or the Pointer it
	 * is passed by.
	 */
	public class THERMAL_MSG_FOR_FUNC_STREAM_REALTIME_ENABLE  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "enable" });
		}

		 public int enable ;
	}
	
	/**
	 * Fixed 128-byte array. JNA doesn't turn a Java String into a byte[] field, so text has to be
	 * encoded and copied in by hand, and anything past 128 bytes doesn't fit.
	 */
	public class THERMAL_MSG_FOR_ISP_ADDR  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "ispAlgAddr" });
		}

		 public byte ispAlgAddr[] = new byte[128];
	}
	
	/**
	 * 128 + 4 + 4 + 8 + 4 = 148 bytes. The two ints fall at offsets 128 and 132, already
	 * 4-aligned, so no padding is added.
	 */
	public class THERMAL_MSG_FOR_MCU_ADDR  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "uCUPackageAddr",
					"b_update",
					"dav_date_num",
					"device_date",
			        "res"});
		}

		 public byte uCUPackageAddr[] = new byte[128];
		 public int  b_update ;
		 public int  dav_date_num ;
		 public byte device_date[] = new byte[8];
		 public byte  res[] = new byte[4];
	}
	
	/**
	 * A 64-byte path buffer, then seven ints starting at offset 64, 92 bytes in all. A string put
	 * in byUsbfs is encoded and copied by the caller, and usbfsLen is a separate int the caller
	 * sets.
	 */
	public class THERMAL_MSG_FOR_USB  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byUsbfs", "fd" , 
					"pid" , "vid" , "busnum" , "devaddr" , "usbfsLen" , "bReconnect"  });
		}

		 public byte byUsbfs[] = new byte[64];
		 public int fd ;
		 public int pid ;
		 public int vid ;
		 public int busnum ;
		 public int devaddr ;
		 public int usbfsLen ;
		 public int bReconnect ;
	}
	
	/**
	 * One flag byte and 23 reserved bytes, 24 bytes with no padding.
	 */
	public class THERMAL_MSG_FOR_BODY_TEMP_COMP  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "enable", "res" });
		}

		 public byte enable ;
		 public byte res[] = new byte[23] ;
	}
	
	/**
	 * One byte plus 3 reserved, 4 bytes.
	 */
	public class THERMAL_MSG_TYPE_SET_PHONE_FLIP  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "phoneFlipStyle", "res" });
		}

		 public byte phoneFlipStyle ;
		 public byte res[] = new byte[3] ;
	}
	
	
	/**
	 * Every field is a byte or byte array, so no padding appears. The total is
	 * 32+128+64+48+64+64+64+64+16+16+16+64+32+1+127 = 800 bytes. Each text field is fixed-width,
	 * and turning one into a String is the reader's job.
	 */
	public class THERMAL_MSG_FOR_FUNC_DEV_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byDeviceName", 
					"byDeviceID",
					"byDeviceType",
					"bySerialNum", "byFirmwareVersion"
					, "byFirmwareDate"
					,  "byLogicVersion"
					,"byLogicDate"
					, "byBootVersion"
					,"byBootDate"
					,"byHardwareVersion"
					,"byCameraModuleVersion"
					,"byCameraModuleDate"
					,"byDevType"
					,"byRes" });
		}

		 public byte byDeviceName[] = new byte[32]; 
		 public byte byDeviceID[] = new byte[128]; 
		 public byte byDeviceType[] = new byte[64];
		 public byte bySerialNum[] = new byte[48];
		 public byte byFirmwareVersion[]= new byte[64];
		 public byte byFirmwareDate[] = new byte[64];
		 public byte byLogicVersion[] = new byte[64];
		 public byte byLogicDate[] = new byte[64];
		 public byte byBootVersion[] = new byte[16];
		 public byte byBootDate[] = new byte[16];
		 public byte byHardwareVersion[]=new byte[16];
		 public byte byCameraModuleVersion[] = new byte[64];
		 public byte byCameraModuleDate[] = new byte[32];
		 public byte byDevType ;
		 public byte byRes[] = new byte[127];
	}
	
	/**
	 * Four flag bytes put emissionRatio at offset 4, then five 4-byte floats and 24 reserved
	 * bytes: 4 + 20 + 24 = 48.
	 */
	public class THERMAL_MSG_FOR_FUNC_TEMP_CTRL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"enable",
					"tempUnit",
					"alarmkey",
					"bEnableReflectTemp",
					"emissionRatio"
					, "alert"
					,  "alarm" ,
					"distance",
					"reflectTemp",
					"res" });
		}

		 public byte enable; 
		 public byte tempUnit;  
		 public byte alarmkey; 
		 public byte bEnableReflectTemp;
		 public float emissionRatio;
		 public float alert;
		 public float alarm;
		 public float distance;
		 public float reflectTemp;
		 public byte res[] = new byte[24];
	}
	/**
	 * Embeds a header and a temperature block back to back, by value. The offset of tempInfo
	 * depends on the header's full size, padding included.
	 */
	public class THERMAL_PRIVATE_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"privateInfoHeader",
					"tempInfo"});
		}

		 /**
		  * Left null. JNA creates the nested instance when it needs one, and that one is what
		  * read() fills.
		  */
		 public PRIVATE_DATA_INFO_HEADER privateInfoHeader;
		 public PRIVATE_TEMP_INFO tempInfo;
	}
	
	/**
	 * The first two fields use structure types declared in another JNA interface, so their sizes,
	 * and so this structure's offsets, come from those classes.
	 */
	public class PRIVATE_TEMP_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"globalInfo",
					"upload",
					"enable",
					"enableCnt",
					"res"});
		}
		 public com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.IFR_GLOBLE_OUTCOME_INFO globalInfo;
		 public com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKByJNA.IFR_UPLOAD_INFO upload;
		 /**
		  * Three ints inline, 12 bytes, next to a separate enableCnt int.
		  */
		 public int [] enable = new int[3];
		 public int enableCnt;
		 public byte res[] = new byte[32];
	}
	/**
	 * Three ints and a trailing byte give 13 bytes. With default alignment the size rounds up to
	 * 16, so the next field of an enclosing structure starts 16 bytes in.
	 */
	public class ST_PRIVATE_LINE_DATA_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"privateLineDataType",
					"res",
					"privateLineDataLen",
					"privateLineDataOffset"});
		}
		 /**
		  * The //!< markers are native-style trailing doc comments kept beside the fields.
		  */
		 public int privateLineDataType; //!< private line data type
		 public int res;
		 public int privateLineDataLen;  //!< private data len
		 public byte privateLineDataOffset;  //!< private data offset in private data buf
	}
	/**
	 * Three ints take 12 bytes, two bytes bring it to 14, and the short lands 2-aligned at 14,
	 * ending at 16. res fills 16–24, the 16-byte line info 24–40, and res1 40–124. Total 124.
	 */
	public class PRIVATE_DATA_INFO_HEADER  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"privateDataInfoHead",
					"privateDataType",
					"totalLen",
					"privateDataVersion",
					"hasExt"
					, "libVersion"
					,  "res" ,
					"stTempParamInfo",
					"res1" });
		}
		 public int privateDataInfoHead;
		 public int privateDataType;
		 public int totalLen;    //!<整个结构体长度
		 public byte privateDataVersion; //!< Private Data Version
		 public byte hasExt;  //!<  extern info
		 public short libVersion;
		 public byte res[] = new byte[8];
		 public ST_PRIVATE_LINE_DATA_INFO stTempParamInfo;
		 public byte res1[] = new byte[84];

	}

	/**
	 * Built wholly from nested show-control structures. Three 840-byte outcome blocks, one
	 * 1024-byte global block, a 64-byte left-top list and 32 reserved bytes make 2520 + 1024 + 64
	 * + 32 = 3640 bytes.
	 */
	public class THERMAL_MSG_FOR_TEMP_SHOW_CONTROL extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"region",
					"point",
					"line",
					"globle",
					"leftTopList",
					"res" });
		}

		 /**
		  * region, point and line share one type, so the same 840-byte layout repeats three times
		  * in a row.
		  */
		 public IFR_OUTCOME_INFO_SHOW_CONTROL region;
		 public IFR_OUTCOME_INFO_SHOW_CONTROL point;  
		 public IFR_OUTCOME_INFO_SHOW_CONTROL line; 
		 public IFR_GLOBLE_INFO_SHOW_CONTROL globle;
		 public LEFT_TOP_LIST_SHOW_CONTROL leftTopList;
		 
		 public byte res[] = new byte[32];
	}
	
	/**
	 * Three ints and 16 reserved bytes, 28 in all.
	 */
	public class THERMAL_MSG_FOR_GLOBLE_TEMP_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"enable",
					"res" });
		}

		 public int[] enable = new int[3];
		 public byte res[] = new byte[16];
	}

	/**
	 * A 752-byte temp list, two 24-byte cursor shapes, one 24-byte rule shape and 16 reserved
	 * bytes: 752 + 48 + 24 + 16 = 840.
	 */
	public class IFR_OUTCOME_INFO_SHOW_CONTROL extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"tempListSC",
					"cursorSC",
					"ruleSC",
					"res" });
		}
		
		public TEMP_LIST_SHOW_CONTROL tempListSC;
	    /**
	     * The array length of 2 is part of the layout; JNA stores both elements inline.
	     */
	    public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[2];
	    public SHAPE_SHOW_CONTROL ruleSC;
	    public byte res[] = new byte[16];
	}
	
	/**
	 * An 8-byte IFR_POINT, four ints and 40 reserved bytes: 8 + 16 + 40 = 64.
	 */
	public class LEFT_TOP_LIST_SHOW_CONTROL extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"startPos",
					"globleHeight",
					"regionHeight",
					"pointHeight",
					"lineHeight"
					, "res" });
		}

		 public IFR_POINT startPos; 

		 public int globleHeight ;
		 public int regionHeight ;
		 public int pointHeight ;
		 public int lineHeight ;
		 
		 public byte res[] = new byte[40];
	}
	
	/**
	 * 752 + 3×24 + 2×92 + 16 = 1024 bytes. It differs from the outcome block by having three
	 * cursor shapes and two single-value entries in place of a rule shape.
	 */
	public class IFR_GLOBLE_INFO_SHOW_CONTROL  extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"tempListSC",
					"cursorSC",
					"pseudoSC",
					"res" });
		}
	    public TEMP_LIST_SHOW_CONTROL tempListSC;
  	    public SHAPE_SHOW_CONTROL[] cursorSC = new SHAPE_SHOW_CONTROL[3];
  	    public TEMP_INFO_SINGLE_SHOW_CONTROL[] pseudoSC = new TEMP_INFO_SINGLE_SHOW_CONTROL[2];
  	    public byte res[] = new byte[16];
	}
	
	/**
	 * Two 368-byte entries and 16 reserved bytes make 752.
	 */
	public class TEMP_LIST_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"lefTopSC",
					"ruleAroundSC",
					"res" });
		}

		 public TEMP_INFO_SHOW_CONTROL lefTopSC;
	     public TEMP_INFO_SHOW_CONTROL ruleAroundSC;
	     public byte res[] = new byte[16];
	}
	
	/**
	 * One 68-byte font control, an 8-byte point and 16 reserved bytes: 92.
	 */
	public class TEMP_INFO_SINGLE_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"tempSC",
					"pos",
					"res" });
		}

		 public FONT_SHOW_CONTROL tempSC;
		 public IFR_POINT pos;
		 public byte res[] = new byte[16];
	}
	
	/**
	 * The flag byte plus 3 reserved bytes keeps the font controls 4-aligned at offset 4. Then come
	 * 68 for the name, 4×68 = 272 for the temperatures, 8 for pos and 16 reserved: 368.
	 */
	public class TEMP_INFO_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"bShow",
					"res0",
					"nameSC",
					"tempSC",
					"pos"
					, "res"});
		}

		 public byte bShow;
		 public byte res0[] = new byte[3];
		 public FONT_SHOW_CONTROL nameSC; 
		 /**
		  * Four font controls inline, each 68 bytes, so this array alone spans 272 bytes.
		  */
		 public FONT_SHOW_CONTROL[] tempSC = new FONT_SHOW_CONTROL[4]; 
		 public IFR_POINT pos;
		 public byte res[] = new byte[16];
	}
	
	
	/**
	 * The flag byte and res0 bring colorRGBA to offset 4. The offsets run 4 + 4 + 4 + 44 (preBuf)
	 * + 4 + 8, which makes 68 bytes.
	 */
	public class FONT_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"bShow",
					"res0",
					"colorRGBA",
					"fontSize",
					"preBuf",
					"relativePosition"
					, "res"});
		}

		 public byte bShow;
		 public byte res0[] = new byte[3];
		 public int colorRGBA; 
		 public int fontSize; 
		 public FONT_PRE_BUF preBuf;
		 public int relativePosition;
		 public byte res[] = new byte[8];
	}
	
	/**
	 * 32 + 4 + 8 = 44 bytes. len is an ordinary int beside buf; nothing in this class ties the two
	 * together.
	 */
	public class FONT_PRE_BUF  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"buf",
					"len",
					"res" });
		}

		 public byte buf[] = new byte[32];
		 public int len;
		 public byte res[] = new byte[8];
	}
	
	/**
	 * A byte, 3 reserved bytes, three ints and 8 reserved bytes: 4 + 12 + 8 = 24.
	 */
	public class SHAPE_SHOW_CONTROL  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"bShow",
					"res0",
					"colorRGBA",
					"type",
					"size"
					, "res" });
		}

		 public byte bShow;
		 public byte res0[] = new byte[3];
		 public int colorRGBA; 
		 public int type; 
		 public int size;
		 public byte res[] = new byte[8];
	}
	
	/**
	 * ruleNum is only an int; the rule array always has 10 inline slots. 4 + 10×108 = 1084 bytes,
	 * whatever ruleNum holds.
	 */
	public class THERMAL_MSG_FOR_FUNC_EXPERT_LIST_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"ruleNum",
					"rule" });
		}

		 public int ruleNum;
		 public EXPERT_RULE_INFO[] rule = new EXPERT_RULE_INFO[10];
	}
	
	/**
	 * 4 + 4 + 32 + 4 = 44, then ten 4-byte points (40) and 24 reserved bytes: 108. pos always
	 * spans ten points, whatever pointNum says.
	 */
	public class EXPERT_RULE_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"enable",
					"mode",
					"name",
					"pointNum"
					,"pos"
					,"res"});
		}

		 public int enable; 
		 public int mode; 
		 public byte name[] = new byte[32];
		 public int pointNum;
		 public VCA_POINT pos[] = new VCA_POINT[10];
		 public byte res[] = new byte[24];
	}
	
	/**
	 * Only 4 reserved bytes, no settable field.
	 */
	public class THERMAL_MSG_FOR_FUNC_SHUTTER  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"res" });
		}

		 public byte res[] = new byte[4];
	}
	
	/**
	 * Same point block as EXPERT_RULE_INFO without enable and name: 4 + 4 + 40 + 24 = 72.
	 */
	public class THERMAL_MSG_FOR_FUNC_TEMP_RULE_INFO  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"mode"
					,"pointNum"
					,"pos"
					,"res" });
		}

		 public int mode;
		 public int pointNum;  
		 public VCA_POINT[] pos = new VCA_POINT[10];
		 public byte res[] = new byte[24];
	}

	/**
	 * Two shorts, 4 bytes. IFR_POINT uses two ints (8 bytes), so the two point types can't stand
	 * in for each other in a layout.
	 */
	public class VCA_POINT  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"x"
					,"y"  });
		}

		 public short x;
		 public  short y;
	}
	
	/**
	 * One byte plus 3 reserved, 4 bytes.
	 */
	public class THERMAL_MSG_FOR_FUNC_PALETTE  extends  Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"paletteMode",
					"res"
					 });
		}

		 public byte paletteMode;
		 public byte res[] = new byte[3];
	}

	
	/**
	 * Two ints, 8 bytes. It is used inline by the show-control structures.
	 */
	public class IFR_POINT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"x",
					"y"
					 });
		}

		public int x;
		public int y;

	}

	/**
	 * On 64-bit, 64 + 4 bytes are followed by 4 padding bytes before the 8-aligned pointer: 72 + 8
	 * + 56 = 136. On 32-bit it is 128. When pCalibrationFile points at JNA Memory, that Memory
	 * must stay referenced in Java, or it is freed while native code may still read it.
	 */
	public class USB_CAMERA_THERMAL_THERMOMETRY_CALIBRATION_FILE extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byFileName", "dwFileLenth", "pCalibrationFile","byRes" });
		}
		public byte[] byFileName = new byte[64];
		public int dwFileLenth;
		public Pointer pCalibrationFile;
		public byte[]  byRes = new byte[56];	 	
		
	}
	
	/**
	 * On 64-bit, the 4-byte length is followed by 4 padding bytes before the pointer: 4 + 4 + 8 +
	 * 56 = 72. On 32-bit it is 64.
	 */
	public class USB_CAMERA_SYSTEM_DIAGNOSED_DATA extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwDataLenth", "pDiagnosedData","byRes" });
		}
		public int dwDataLenth;
		public Pointer pDiagnosedData;
		public byte[]  byRes = new byte[56];	 	
		
	}
	
	/**
	 * Two bytes and 34 reserved bytes fill 36, byName reaches 68, five floats reach 88, and two
	 * 8-byte points give 104.
	 */
	public class USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO extends Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byEnable", "byRrgionId", "byRes" ,"byName",
					"fEmissionRate","fDistance","fMinTemp","fMaxTemp","fAvrTemp","struIFRPoints"});
		}
		public byte byEnable;
		public byte byRrgionId;
		public byte[] byRes = new byte[34];
		public byte[] byName = new byte[32];
		public float fEmissionRate;
		public float fDistance;
		public float fMinTemp;
		public float fMaxTemp;
		public float fAvrTemp;
		/**
		 * Two point structures stored inline. The length 2 is fixed by the layout, not by any
		 * count field.
		 */
		public USB_CAMERA_THERMAL_STREAM_IFR_POINT[] struIFRPoints= new USB_CAMERA_THERMAL_STREAM_IFR_POINT[2];	 			
	} 
	
	
	/**
	 * Two ints, 8 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_IFR_POINT extends Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwX", "dwY" });
		}
		public int dwX;
		public int dwY;
	}
	
	/**
	 * The int, a byte and 3 reserved bytes take 8. Seven floats bring it to 36, three points to
	 * 60, six reserved ints to 84, and a 108-byte ROI list to 192.
	 */
	public class USB_CAMERA_THERMAL_IFR_REALTIME_TM_UPLOAD_INFO extends Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwTempUnit", "byRefTempKey", "byRes" ,"fDistance",
					"fRefTemp","fEmissionRate","fEnvTemp","fMinTemp","fMaxTemp","fAvrTemp","struIFRPoints","dwRes","struStreamIFRRoiList"});
		}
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
		public USB_CAMERA_THERMAL_STREAM_IFR_POINT[] struIFRPoints= new USB_CAMERA_THERMAL_STREAM_IFR_POINT[3];	 	
		public int[] dwRes = new int[6];	 	
		public USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST struStreamIFRRoiList;	 	
	}
	

	/**
	 * An int count, then one 104-byte outcome entry embedded by value: 108 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_IFR_ROI_LIST extends Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwRoiRegionNum", "struIFRRoiOutComeInfo" });
		}
		public int dwRoiRegionNum;
		public USB_CAMERA_THERMAL_IFR_ROI_OUTCOME_INFO struIFRRoiOutComeInfo;
	}

	/**
	 * Four ints (16), a 48-byte real-time block, a 16-byte supplementary block, 12 reserved bytes
	 * and a trailing int: 96 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP extends Structure{
		/**
		 * Maps onto existing memory without copying. Nothing is filled in until read().
		 */
		public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP(Pointer p)
		{
			super(p);
		}
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwMagicNo", "dwHeaderSize", "dwStreamType" ,"dwStreamLen",
					"struStreamRtDataInfo", "struStreamFsSuppleInfoTemp" , "byRes","dwCrcVal"});
		}
		public int dwMagicNo;
		public int dwHeaderSize;
		public int dwStreamType;
		public int dwStreamLen;
		public USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S struStreamRtDataInfo;
		public USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP struStreamFsSuppleInfoTemp;
		public byte[] byRes = new byte[12];
		public int dwCrcVal;	
	}
	
	/**
	 * The extra dwIFRJpg at offset 16 moves every later field 4 bytes compared with the non-HOT
	 * header. The same buffer can't be read as both types. Total: 20 + 48 + 16 + 36 + 192 + 12 + 4
	 * = 328.
	 */
	public class USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT extends Structure{
		public USB_CAMERA_THERMAL_STREAM_FRAME_INFO_TEMP_HOT (Pointer p)
		{
			super(p);
		}
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwMagicNo", "dwHeaderSize", "dwStreamType" ,"dwStreamLen","dwIFRJpg",
					"struStreamRtDataInfo", "struStreamFsSuppleInfoTemp" ,"struStreamJpegDataInfo",
					"struIFRRealtimeTmUploadInfo","byRes","dwCrcVal"});
		}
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
	}

	/**
	 * Four ints, 16 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_FS_SUPPLE_INFO_TEMP extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwTmDataMode", 
					"dwTmScale", "dwTmOffset" ,"dwIsFreezedata"});
		}
		
		public int dwTmDataMode;
		public int dwTmScale;
		public int dwTmOffset;
		public int dwIsFreezedata;
		
	}
	/**
	 * Five ints (20) plus a 16-byte time block, 36 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_JPEG_DATA_INFO extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwFrmNum", "dwWidth", "dwHeight" ,"dwLen",
					"dwStdStamp","struTime"});
		}
		public int dwFrmNum;
		public int dwWidth;
		public int dwHeight;
		public int dwLen;
		public int dwStdStamp;
		public USB_CAMERA_THERMAL_STREAM_DATA_TIME struTime;
		
	}

	/**
	 * The time block sits between ints at offset 12. Three ints + 16 + five ints = 12 + 16 + 20 =
	 * 48.
	 */
	public class USB_CAMERA_THERMAL_STREAM_RT_DATA_INFO_S  extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"dwRTDataType", "dwFrmNum", "dwStdStamp" ,"struTime",
					"dwWidth","dwHeight","dwLen", "dwFps", "dwChan"});
		}
		public int dwRTDataType;
		public int dwFrmNum;
		public int dwStdStamp;
		public USB_CAMERA_THERMAL_STREAM_DATA_TIME struTime;
		public int dwWidth;
		public int dwHeight;
		public int dwLen;
		public int dwFps;
		public int dwChan;
		
	}

	/**
	 * Eight shorts, 16 bytes, with no padding.
	 */
	public class USB_CAMERA_THERMAL_STREAM_DATA_TIME extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"wYear", "wMonth", "wDayOfWeek" ,"wDay",
					"wHour","wMinute","wSecond", "wMillSecond" });
		}
		public short wYear;
		public short wMonth;
		public short wDayOfWeek;
		public short wDay;
		public short wHour;
		public short wMinute;
		public short wSecond;
		public short wMillSecond;
	}


	/**
	 * Six ints end at 24, which is already 8-aligned for pBuf. On 64-bit, 24 + 8 + 4 + 32 = 68,
	 * rounded to 72; on 32-bit, 64. pBuf is only an address, and the frame bytes are copied with
	 * getByteArray(0, dwBufSize).
	 */
	public class USB_CAMERA_FRAME_INFO extends Structure {
		/**
		 * Maps onto existing memory without copying. Fields hold native values only after read().
		 */
		public USB_CAMERA_FRAME_INFO(Pointer p)
		{
			super(p);
		}
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"nStamp", "dwStreamType", "dwWidth" ,"dwHeight",
					"dwFrameRate","nFrameNum","pBuf", "dwBufSize","byRes" });
		}
		public int nStamp;
		public int dwStreamType;
		public int dwWidth;
		public int dwHeight;
		public int dwFrameRate;
		public int nFrameNum;
		public Pointer pBuf;
		public int dwBufSize;
		public byte[] byRes = new byte[32];
	}

	/**
	 * Three bytes and 61 reserved bytes, 64 with no padding.
	 */
	public class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_RESULT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byUpdateStatus", "byPercent" ,"byErrMsg", "byRes" });
		}
		
		public byte byUpdateStatus;
		public byte byPercent;
		public byte byErrMsg;
		public byte[]  byRes = new byte[61];
	}

	/**
	 * One byte plus 31 reserved, 32 bytes.
	 */
	public class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE_PERMIT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byUpdatePermission", "byRes" });
		}
		
		public byte byUpdatePermission;
		public byte[]  byRes = new byte[31];
	}

	/**
	 * On 64-bit, 4 padding bytes follow the length: 4 + 4 + 8 + 56 = 72. On 32-bit, 64. Memory
	 * holding the file and referenced by pUpdateFile has to stay reachable in Java for as long as
	 * native code uses it.
	 */
	public class USB_CAMERA_SYSTEM_UPDATE_FIRMWARE extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwUpdateFileLength", "pUpdateFile" ,"byRes" });
		}
		
		public int dwUpdateFileLength;
		public Pointer pUpdateFile;
		public byte[]  byRes = new byte[56];
	}

	/**
	 * On 64-bit, 4 + 4 padding + 8 + 120 = 136; on 32-bit, 128. The picture is read through
	 * pJpegPic.getByteArray(0, dwJpegPicLen).
	 */
	public class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_RESULT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwJpegPicLen", "pJpegPic" ,"byRes" });
		}
		
		public int dwJpegPicLen;
		public Pointer pJpegPic;
		public byte[]  byRes = new byte[120];
	}

	/**
	 * Four bytes, two shorts at offsets 4 and 6, and six ints end at 32, so pVisiblePic needs no
	 * padding. On 64-bit, 32 + 8 + 92 = 132, rounded to 136 by pointer alignment; on 32-bit, 128.
	 */
	public class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byVisiblePicHorizontalScale", "byVisiblePicVerticalScale" ,"byRes1",
					"wHorizontalCalibrationOffset",
					"wVerticalCalibrationOffset",
					"dwVisibleFocusDistance",
					"dwVisiblePixelInterval",
					"dwHorizontalCenterDistance",
					"dwVerticalCenterDistance",
					"dwCalibrationDistance",
					"dwVisiblePicLen",
					"pVisiblePic",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte byVisiblePicHorizontalScale;
		public byte byVisiblePicVerticalScale;
		public byte[]  byRes1 = new byte[1];
		public short wHorizontalCalibrationOffset;
		public short wVerticalCalibrationOffset;
		public int dwVisibleFocusDistance;
		public int dwVisiblePixelInterval;
		public int dwHorizontalCenterDistance;
		public int dwVerticalCenterDistance;
		public int dwCalibrationDistance;
		public int dwVisiblePicLen;
		public Pointer pVisiblePic;
		public byte[]  byRes = new byte[92];
	}

	/**
	 * Fixed fields end at 32. Ten 32-byte region entries reach 352, which is 8-aligned for
	 * pJpegPic. On 64-bit, 352 + 8 + 156 = 516, rounded to 520; on 32-bit, 512. The array always
	 * holds MAX_ROI_REGIONS entries, whatever byROIRegionNum says.
	 */
	public class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH_RESULT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byRes1" ,
					"dwMaxP2PTemperature",
					"dwVisibleP2PMaxTemperaturePointX",
					"dwVisibleP2PMaxTemperaturePointY",
					"dwThermalP2PMaxTemperaturePointX",
					"dwThermalP2PMaxTemperaturePointY",
					"byROIRegionNum",
					"byRes2",
					"dwJpegPicLen",
					"struThermalROIRegionInfo",
					"pJpegPic",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte[]  byRes1 = new byte[3];
		public int dwMaxP2PTemperature;
		public int dwVisibleP2PMaxTemperaturePointX;
		public int dwVisibleP2PMaxTemperaturePointY;
		public int dwThermalP2PMaxTemperaturePointX;
		public int dwThermalP2PMaxTemperaturePointY;
		public byte byROIRegionNum;
		public byte[]  byRes2 = new byte[3];
		public int dwJpegPicLen;
		public THERMAL_ROI_REGION_INFO[] struThermalROIRegionInfo  = new THERMAL_ROI_REGION_INFO[MAX_ROI_REGIONS];
		public Pointer pJpegPic;
		public byte[]  byRes = new byte[156];
	}

	/**
	 * One byte, 3 reserved, five ints and 8 reserved bytes: 4 + 20 + 8 = 32.
	 */
	public class THERMAL_ROI_REGION_INFO extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byROIRegionID","byRes1",
					"dwMaxROIRegionTemperature",
					"dwVisibleROIRegionMaxTemperaturePointX",
					"dwVisibleROIRegionMaxTemperaturePointY",
					"dwThermalROIRegionMaxTemperaturePointX",
					"dwThermalROIRegionMaxTemperaturePointY",
					"byRes"});
		}
		
		public byte byROIRegionID;
		public byte[]  byRes1 = new byte[3];
		public int dwMaxROIRegionTemperature;
		public int dwVisibleROIRegionMaxTemperaturePointX;
		public int dwVisibleROIRegionMaxTemperaturePointY;
		public int dwThermalROIRegionMaxTemperaturePointX;
		public int dwThermalROIRegionMaxTemperaturePointY;
		public byte[]  byRes = new byte[8];

	}
	
	/**
	 * With default alignment, wMillisecond needs a pad byte at offset 1 and wYear another at
	 * offset 9. The region array then starts, 4-aligned, at 20. 20 + 10×32 + 176 = 516 bytes.
	 */
	public class USB_CAMERA_THERMAL_ROI_MAX_TEMPERATURE_SEARCH extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "wMillisecond" ,
					"bySecond",
					"byMinute",
					"byHour",
					"byDay",
					"byMonth",
					"wYear",
					"byJpegPicEnabled",
					"byMaxTemperatureOverlay",
					"byRegionsOverlay",
					"byROIRegionNum",
					"byRes1",
					"struThermalROIRegion",
					"byRes"});
		}
		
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
		public byte[]  byRes1 = new byte[2];
		public THERMAL_ROI_REGION[] struThermalROIRegion  = new THERMAL_ROI_REGION[MAX_ROI_REGIONS];
		public byte[]  byRes = new byte[176];
	}

	/**
	 * Two bytes, 2 reserved, five ints and 8 reserved bytes: 32.
	 */
	public class THERMAL_ROI_REGION extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byROIRegionID","byROIRegionEnabled",
					"byRes1",
					"dwROIRegionX",
					"dwROIRegionY",
					"dwROIRegionWidth",
					"dwROIRegionHeight",
					"dwDistance",
					"byRes"});
		}
		
		public byte byROIRegionID;
		public byte byROIRegionEnabled;
		public byte[]  byRes1 = new byte[2];
		public int dwROIRegionX;
		public int dwROIRegionY;
		public int dwROIRegionWidth;
		public int dwROIRegionHeight;
		public int dwDistance;
		public byte[]  byRes = new byte[8];

	}

	/**
	 * Two bytes and 14 reserved, 16 bytes.
	 */
	public class USB_CAMERA_THERMAL_STREAM_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID", "byVideoCodingType" ,"byRes" });
		}
		
		public byte byChannelID;
		public byte byVideoCodingType;
		public byte[]  byRes = new byte[14];
	}

	/**
	 * Fixed fields take 32 bytes, then two pointers. On 64-bit that is 32 + 16 + 24 = 72; on
	 * 32-bit, 64. Each pointer's data is copied with its own length: dwJpegPicLen for pJpegPic and
	 * dwP2pDataLen for pP2pData.
	 */
	public class USB_CAMERA_THERMAL_JPEGPIC_WITH_APPENDDATA extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byRes1" ,
					 "dwJpegPicLen",
			          "dwJpegPicWidth",
			          "dwJpegPicHeight",
			          "dwP2pDataLen",
			          "byIsFreezedata",
			          "byTemperatureDataLength",
			           "byRes2",
			          "dwScale",
			          "dwOffset",
			          "pJpegPic",
			          "pP2pData",
			          "byRes"});
		}
		
		public byte byChannelID;
		public byte[]  byRes1 = new byte[3];
		
		public int dwJpegPicLen;
		public int dwJpegPicWidth;
		public int dwJpegPicHeight;
		public int dwP2pDataLen;
		public byte byIsFreezedata;
		public byte byTemperatureDataLength;
		public byte[]  byRes2 = new byte[2];
		
		public int dwScale;
		public int dwOffset;
		public Pointer pJpegPic;
		public Pointer pP2pData;
		public byte[]  byRes = new byte[24];
	}

	/**
	 * Three bytes and 61 reserved, 64 bytes.
	 */
	public class USB_CAMERA_THERMAL_THERMOMETRY_MODE extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byThermometryMode" ,
					"byThermometryROIEnabled",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte byThermometryMode;
		public byte byThermometryROIEnabled;
		public byte[]  byRes = new byte[61];
	}

	/**
	 * Eight bytes, three ints to 20, byte plus 3 reserved to 24, dwDistance to 28, byte plus 3 to
	 * 32, dwReflectiveTemperature to 36, then 220 reserved: 256 bytes with no implicit padding.
	 */
	public class USB_CAMERA_THERMAL_THERMOMETRY_BASIC_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byEnabled" ,
					"byDisplayMaxTemperatureEnabled",
					"byDisplayMinTemperatureEnabled",
					"byDisplayAverageTemperatureEnabled",
					"byTemperatureUnit",
					"byTemperatureRange",
					"byCalibrationCoefficientEnabled",
					"dwCalibrationCoefficient",
					"dwExternalOpticsWindowCorrection",
					"dwEmissivity",
					"byDistanceUnit",
					 "byRes1",
					"dwDistance",
					"byReflectiveEnable",
					"byRes2",
					"dwReflectiveTemperature",
					"byRes"});
		}
		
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
		public byte[]  byRes1 = new byte[3];
		public int dwDistance;
		
		public byte byReflectiveEnable;
		public byte[]  byRes2 = new byte[3];
		public int dwReflectiveTemperature;
		public byte[]  byRes = new byte[220];
	}

	/**
	 * Three bytes and 5 reserved fill 8, ten 32-byte regions reach 328, and 184 reserved bytes
	 * make 512.
	 */
	public class USB_CAMERA_THERMAL_THERMOMETRY_REGIONS extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "bySID" ,
					"byRegionNum",
					"byRes1",
					"struRegion",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte bySID;
		public byte byRegionNum;
		public byte[]  byRes1 = new byte[5];
		/**
		 * Always THERMAL_MAX_REGIONS inline entries, whatever byRegionNum holds.
		 */
		public THERMAL_REGION[] struRegion  = new THERMAL_REGION[THERMAL_MAX_REGIONS];
		public byte[]  byRes = new byte[184];
	}

	/**
	 * Two bytes, 2 reserved, four ints and 12 reserved bytes: 4 + 16 + 12 = 32.
	 */
	public class THERMAL_REGION extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byRegionID","byRegionEnabled",
					"byRes1",
					"dwRegionX",
					"dwRegionY",
					"dwRegionWidth",
					"dwRegionHeight",
					"byRes"});
		}
		
		public byte byRegionID;
		public byte byRegionEnabled;
		public byte[]  byRes1 = new byte[2];
		public int dwRegionX;
		public int dwRegionY;
		
		public int dwRegionWidth;
		public int dwRegionHeight;
		public byte[]  byRes = new byte[12];
	}
	
	
	/**
	 * Two 64-byte arrays, 128 bytes. The name is raw bytes, and decoding it is left to the reader.
	 */
	public class USB_CAMERA_THERMAL_ALG_VERSION extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byThermometryAlgName" ,"byRes" });
		}
		
		public byte[] byThermometryAlgName = new byte[64];
		public byte[]  byRes = new byte[64];
	}

	/**
	 * Four bytes, six ints and 36 reserved bytes: 4 + 24 + 36 = 64.
	 */
	public class USB_CAMERA_THERMAL_TEMPERATURE_CORRECT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byEnabled" ,
					"byStreamOverlay" ,
					"byCorrectEnabled",
					"dwEmissivity",
					"dwDistance",
					"dwTemperature",
					"dwCentrePointX",
					"dwCentrePointY",
					"dwCorrectTemperature",
					"byRes"});
		}
		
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
		public byte[]  byRes = new byte[36];
	}

	/**
	 * Two bytes and 2 reserved fill 4, five ints reach 24, and 40 reserved bytes make 64.
	 */
	public class USB_CAMERA_THERMAL_BLACK_BODY extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", "byEnabled" , "byRes1" ,
					"dwEmissivity",
					"dwDistance",
					"dwTemperature",
					"dwCentrePointX",
					"dwCentrePointY",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte byEnabled;
		public byte[] byRes1 = new byte[2];
		public int dwEmissivity;
		public int dwDistance;
		public int dwTemperature;
		public int dwCentrePointX;
		public int dwCentrePointY;
		public byte[]  byRes = new byte[40];
	}

	/**
	 * Four bytes, three ints to 16, one byte to 17, then 47 reserved bytes: 64.
	 */
	public class USB_CAMERA_THERMAL_BODYTEMP_COMPENSATION extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"byChannelID", 
					"byEnabled" ,
					"byType",
					"byRes1" ,
					"iCompensationValue",
					"dwSmartCorrection",
					"dwEnvironmentalTemperature",
					"byEnvironmentalTemperatureMode",
					"byRes"});
		}
		
		public byte byChannelID;
		public byte byEnabled;
		public byte byType;
		public byte byRes1;
		/**
		 * The only field here without the dw prefix. It is still a plain signed Java int, as every
		 * int field is.
		 */
		public int iCompensationValue;
		public int dwSmartCorrection;
		public int dwEnvironmentalTemperature;
		public byte byEnvironmentalTemperatureMode;
		public byte[]  byRes = new byte[47];
	}

	/**
	 * Two bytes and 30 reserved, 32 bytes.
	 */
	public class USB_CAMERA_THERMAL_P2P_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" ,"byJpegPicEnabled" ,"byRes" });
		}
		
		public byte byChannelID;
		public byte byJpegPicEnabled;
		public byte[]  byRes = new byte[30];
	}

	/**
	 * Same 32-byte shape as USB_CAMERA_THERMAL_P2P_PARAM, with a different flag in the second
	 * byte.
	 */
	public class USB_CAMERA_THERMAL_DOUBLE_LIGHTS_CORRECT_POINTS_CTRL extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" ,"byDoubleLightsCorrectPointsEnabled" ,"byRes" });
		}
		
		public byte byChannelID;
		public byte byDoubleLightsCorrectPointsEnabled;
		public byte[]  byRes = new byte[30];
	}

	/**
	 * Four bytes and 28 reserved, 32 bytes.
	 */
	public class USB_CAMERA_IMAGE_VIDEO_ADJUST extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" ,"byImageFlipStyle","byPowerLineFrequencyMode",
					"byCorridor","byRes" });
		}
		
		public byte byChannelID;
		public byte byImageFlipStyle;
		public byte byPowerLineFrequencyMode;
		public byte byCorridor;
		public byte[]  byRes = new byte[28];
	}

	/**
	 * Two bytes and 2 reserved, three ints to 16, two bytes and 2 reserved to 20, one int to 24,
	 * then 40 reserved: 64.
	 */
	public class USB_CAMERA_IMAGE_ENHANCEMENT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					 "byChannelID" , "byNoiseReduceMode" , "byRes1" ,
					 "dwGeneralLevel",
					 "dwFrameNoiseReduceLevel",
					  "dwInterFrameNoiseReduceLevel",
					  "byPaletteMode",
					  "byLSEDetailEnabled",
					  "byRes2",
					   "dwLSEDetailLevel",
					   "byRes"
			});
		}
		
		public byte byChannelID;
		public byte byNoiseReduceMode;
		public byte[]  byRes1 = new byte[2];
		public int dwGeneralLevel;
		public int dwFrameNoiseReduceLevel;
		public int dwInterFrameNoiseReduceLevel;
		public byte byPaletteMode;
		public byte byLSEDetailEnabled;
		public byte[]  byRes2 = new byte[2];
		public int dwLSEDetailLevel;
		public byte[]  byRes = new byte[40];
	}

	/**
	 * One byte and 31 reserved bytes, 32 bytes, with only a channel to set.
	 */
	public class USB_CAMERA_IMAGE_MANUAL_CORRECT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" , "byRes" });
		}
		
		public byte byChannelID;
		public byte[]  byRes = new byte[31];
	}

	/**
	 * Same 32-byte shape as USB_CAMERA_IMAGE_MANUAL_CORRECT.
	 */
	public class USB_CAMERA_IMAGE_BACKGROUND_CORRECT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" , "byRes" });
		}
		
		public byte byChannelID;
		public byte[]  byRes = new byte[31];
	}

	/**
	 * No explicit filler follows the byte, so default alignment inserts 3 padding bytes and
	 * dwContrast sits at offset 4. 8 + 27 = 35, rounded to 36.
	 */
	public class USB_CAMERA_IMAGE_CONTRAST extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" , "dwContrast", "byRes" });
		}
		
		public byte byChannelID;
		public int dwContrast;
		public byte[]  byRes = new byte[27];
	}

	/**
	 * Same layout as USB_CAMERA_IMAGE_CONTRAST: dwBrightness at offset 4 after implicit padding,
	 * 36 bytes.
	 */
	public class USB_CAMERA_IMAGE_BRIGHTNESS extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byChannelID" , "dwBrightness" , "byRes" });
		}
		
		public byte byChannelID;
		public int dwBrightness;
		public byte[]  byRes = new byte[27];
	}

	/**
	 * One byte and 31 reserved, 32 bytes.
	 */
	public class USB_CAMERA_SYSTEM_HARDWARE_SERVER extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byUsbMode" , "byRes" });
		}
		
		public byte byUsbMode;
		public byte[]  byRes = new byte[31];
	}

	/**
	 * The short and five bytes end at 7, so byRes1 takes offset 7 and wYear starts 2-aligned at 8
	 * with no implicit padding. The byte and 6 reserved bytes end at 17, which rounds to 18.
	 */
	public class USB_CAMERA_SYSTEM_LOCALTIME extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"wMillisecond", "bySecond" , 
					"byMinute",
					"byHour" ,
					"byDay" ,
					"byMonth",
					"byRes1",
					"wYear",
					"byExternalTimeSourceEnabled",
					"byRes"});
		}
		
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
	}

	/**
	 * Every field, res included, is a 16-bit short, so the size is 16 bytes.
	 */
	public class SYSTEM_TIME  extends Structure{
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwYear","dwMon", 
					"dwDay" ,"dwHour", "dwMin","dwSec", "dwMs","res"});
		}
		public short dwYear; 
		public short dwMon;
		public short dwDay;
		public short dwHour;
		public short dwMin;
		public short dwSec;
		public short dwMs;
		public short res;
	}

	
	/**
	 * byValue is the only field, so the length given to the constructor is the whole native size.
	 * Different instances can have different sizes.
	 */
	public class BYTE_ARRAY extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byValue" });
		}
		
		/**
		 * Sets the array before any read, write or size query, so JNA sees a known length when it
		 * works out the layout.
		 */
		public BYTE_ARRAY(int iBufLen){
			byValue = new byte[iBufLen];
		}
		public byte[] byValue;
	}

	/**
	 * Three pointer-and-length pairs. On 64-bit each int is followed by 4 padding bytes before the
	 * next pointer, giving 84, rounded to 88; on 32-bit it is 24 + 40 = 64. Each pointer's memory
	 * is separate from this structure and is written or read by the caller.
	 */
	public class USB_CAMERA_CONFIG extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "pCondBuf", "dwCondSize","pInBuf"
					,"dwInSize", "pOutBuf" , "dwOutSize", "byRes"});
		}
		
		public Pointer pCondBuf;
		public int dwCondSize;
		public Pointer pInBuf;
		public int dwInSize;
		public Pointer pOutBuf;
		public int dwOutSize;
		public byte[]  byRes = new byte[40];
	}

	/**
	 * 4 + 128×32 + 20 = 4120 bytes. dwVideoFormatCount is a separate int, and all 128 slots are
	 * always present.
	 */
	public class USB_CAMERA_VIDEO_CAP extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwVideoFormatCount", "struVideoFormat","byRes"});
		}
		
		public int dwVideoFormatCount;
		public USB_CAMERA_VIDEO_FORMAT [] struVideoFormat = 
				(USB_CAMERA_VIDEO_FORMAT[]) new USB_CAMERA_VIDEO_FORMAT().toArray(32 * 4);
		public byte[] byRes = new byte[20];
	}

	/**
	 * szFilePath is a fixed 256-byte array, and a path has to be encoded into it by hand. Nothing
	 * here sets dwSize, so a caller assigns it before write(). On 64-bit: 8 + 8 + 8 + 256 + 32 =
	 * 312; on 32-bit, 308.
	 */
	public class USB_CAMERA_CAPTURE_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwSize", "dwStreamType","pBuf","dwBufSize", 
					"dwDataLen", "szFilePath","byRes"});
		}
		
		public int dwSize;
		public int dwStreamType;
		public Pointer pBuf;
		public int dwBufSize;
		public int dwDataLen;
		public byte szFilePath[] = new byte[256];
		public byte[]  byRes = new byte[32];
	}


	/**
	 * JNA writes fnStreamCallBack as a native function pointer when the structure is written. The
	 * Java callback object has to stay referenced for as long as native code may call it. On
	 * 64-bit, 12 bytes of ints are padded to 16, then two pointers and 20 bytes reach 52, rounded
	 * to 56.
	 */
	public class USB_CAMERA_STREAM_CALLBACK_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { 
					"dwSize", "dwStreamType", 
					"nChannel",
					"fnStreamCallBack",
					"pUser",
					"byRes"});
		}
		
		public int dwSize;
		public int dwStreamType;
		public int nChannel;
		public FStreamCallBack fnStreamCallBack;
		public Pointer pUser;
		public byte[] byRes = new byte[20];
	}

	/**
	 * Four ints and 16 reserved bytes, 32. This is the element type that USB_CAMERA_VIDEO_CAP lays
	 * out 128 times.
	 */
	public class USB_CAMERA_VIDEO_FORMAT extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "dwStreamType",
					"dwWidth" , 
					"dwHeight",
					"dwFrameRate",  
					"byRes"});
		}
		
		public int dwStreamType;
		public int dwWidth;
		public int dwHeight;
		public int dwFrameRate;
		public byte[] byRes = new byte[16];
	}

	/**
	 * One byte and 127 reserved, 128 bytes.
	 */
	public class USB_CAMERA_ENUM_DEV_PARAM extends Structure {
		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList(new String[] { "byType", "byRes"});
		}
		
		public byte byType;
		public byte byRes[] = new byte[127];
	}
	
	/**
	 * Takes a raw Pointer, so JNA doesn't sync any Structure for it. The caller calls write() on
	 * the structure before passing its getPointer(). The int result is the only sign of outcome
	 * visible here.
	 */
	public int thermal_function_set_msg(Pointer	parentDeviceStructP);
	
	/**
	 * Also a raw Pointer: whatever native code writes into that memory becomes visible in Java
	 * only after read() on the structure mapped to it.
	 */
	public int thermal_function_get_msg(Pointer	parentDeviceStructP);
	
	/**
	 * Accepts any Callback type, so the compiler doesn't check that the object has
	 * FAlarmCallBack's shape. A mismatched invoke signature is found only at run time.
	 */
	public int thermal_function_alarm_init(Callback fnAlarmCallBack);
	
	/**
	 * Same unchecked Callback parameter. FStreamCallBack is the two-argument shape declared above,
	 * and whatever is passed must stay reachable while native code can call it.
	 */
	public int thermal_function_stream_realtime_init(Callback fnStreamCallBack);
	
	/**
	 * Takes no arguments, and its int return is the only result it gives back to Java.
	 */
	public int thermal_init_thermal_module();
	
}
