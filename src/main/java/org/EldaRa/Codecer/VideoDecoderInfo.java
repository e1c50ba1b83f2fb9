/*
 * Plain settings holder for a decoder: codec type, frame size and output format, each an int taken
 * from the nested constant classes.
 */
package org.EldaRa.Codecer;

public class VideoDecoderInfo {
	public static class Video_Codec_Type
    {
        public static final int Codec_Type_H264             = 0;
        public static final int Codec_Type_H265             = 1;
        public static final int Codec_Type_MPEG4            = 2;
    }
	
	public static class Video_Decode_Format
    {
		public static final int Video_Decode_Format_I420             = 0;
		public static final int Video_Decode_Format_YV12             = 1;
		public static final int Video_Decode_Format_NV12             = 2;
		public static final int Video_Decode_Format_NV21             = 3;
		public static final int Video_Decode_Format_OES_TEXTURE      = 4;
		public static final int Video_Decode_Format_IOS_TEXTURE      = 5;
    }
	
	public int CodecType;
	
	public int Width;
	public int Height;
	
	/**
	 * Tool.checkDecodeFormat accepts only I420 and NV21 among these values and returns 21 for the
	 * rest.
	 */
	public int VideoDecodeFormat;
}
