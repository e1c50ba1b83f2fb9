/*
 * Holds the shared log tag and the integer status codes that the decoder's open, input and close
 * methods return.
 */
package org.EldaRa.Codecer;

public class Constants {
	
	public static final String TAG = "HwCodecerSDK";
	
	public static class HWErrCode{
		/**
		 * HW_SUCC is 0 and every other code marks a failure, which is the reverse of HWCodecer's
		 * native results, where 0 (HWCodecer_FAIL) means failure.
		 */
		public static final int HW_SUCC = 0;
		public static final int HW_ENCODE_PARA_ZERO_ERR = 1;
		public static final int HW_ENCODE_PARA_NULL = 2;
		public static final int HW_ENCODE_PARA_COLOR_FORMAT_ERR = 3;
		public static final int HW_ENCODE_PARA_BIT_RATE_MODE_ERR = 4;
		public static final int HW_ENCODE_PARA_VIDEO_RESOLUTION_ERR = 5;
		public static final int HW_ENCODE_PARA_CODEC_TYPE = 6;
		public static final int HW_ENCODE_OBJ_NULL = 7;
		public static final int HW_ENCODE_CREATE_OBJ_IO_ERR = 8;
		public static final int HW_ENCODE_CREATE_OBJ_ERR = 9;
		public static final int HW_ENCODE_CONDITION_ERR = 10;
		public static final int HW_ENCODE_TRY_CATCH_ERR = 11;
		public static final int HW_ENCODE_INPUTBUFF_INDEX_INVALID = 12;
		public static final int HW_ENCODE_PARA_CODEC_TYPE_ERR = 20;
		public static final int HW_ENCODE_PARA_FORMAT_ERR = 21;
		public static final int HW_ENCODE_COLOR_FORMAT_NOSPPORT_ERR = 22;
	}
}
