/*
 * Plain settings holder that OpenEncoder reads to configure an encoder; the nested classes hold
 * the allowed int codes, which Tool validates and maps to MediaCodec values.
 */
package org.EldaRa.Codecer;

public class VideoEncoderInfo {
	public static class Video_Codec_Type
    {
        public static final int Codec_Type_H264             = 0;
        public static final int Codec_Type_H265             = 1;
        public static final int Codec_Type_MPEG4            = 2;
    }
	
	/**
	 * Semi-planar is 0, the default of an int field, so an unset ColorFormat asks for semi-planar;
	 * likewise unset CodecType, VideoResolution and BitRateMode mean H264, 352x288 and CQ.
	 */
	public static class Color_Format
    {
		public static final int Color_Format_Surface          = 1;
		public static final int Color_Format_YUV420Planar     = 2;
		public static final int Color_Format_YUV420SemiPlanar = 0;
    }
	
	public static class Video_Resolution
    {
		public static final int Video_Resolution_352_288      = 0;
		public static final int Video_Resolution_704_576      = 1;
		public static final int Video_Resolution_640_480      = 2;
		public static final int Video_Resolution_1280_720     = 3;
		public static final int Video_Resolution_1920_1080    = 4;
        public static final int Video_Resolution_4096_2160   = 5;
		
		public static final int Video_Resolution_288_352      = 6;
		public static final int Video_Resolution_576_704      = 7;
		public static final int Video_Resolution_480_640      = 8;
		public static final int Video_Resolution_720_1280     = 9;
		public static final int Video_Resolution_1080_1920    = 10;
		public static final int Video_Resolution_2160_4096    = 11;
		
		/**
		 * Tool.getVideoSize returns 0x0 for this value, which makes OpenEncoder use nWidth and
		 * nHeight instead.
		 */
		public static final int Video_Resolution_Others       = 12;
    }
	
	public static class Bit_Rate_Mode
    {
		public static final int Bit_Rate_Mode_CQ   = 0;
		public static final int Bit_Rate_Mode_VBR  = 1;
		public static final int Bit_Rate_Mode_CBR  = 2;
    }
	
	public static class Video_Size {
		public int width;
        public int height;
	}
	
	public int CodecType;
	
	public int ColorFormat;
	
	public int VideoResolution;
	
	public int BitRateMode;
	
	/**
	 * Read only when VideoResolution maps to no fixed size; either one at 0 then makes OpenEncoder
	 * return 5.
	 */
	public int nWidth;
	public int nHeight;
	
	/**
	 * Copied into the MediaFormat as given; Tool checks none of these three.
	 */
	public int bitRate;
	public int frameRate;
	public int IFrameInterval;
}
