/*
 * Static helpers that turn the integer codes in VideoEncoderInfo and VideoDecoderInfo into what
 * MediaCodec needs (MIME type, color format, bitrate mode, frame size), validate those codes, and
 * search MediaCodecList for a matching codec. OpenEncoder runs checkVideoEncoderInfo first, so the
 * mapping methods it calls afterwards see only codes that passed; on their own they return null,
 * -1 or a 0x0 size for unknown codes. Each check returns 0 or one error number for its field, and
 * the decode checks use 20 and 21.
 */
package org.EldaRa.Codecer;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;

public class Tool {
	
	/**
	 * Not one of the platform's named constants; it sits last in ENCODER_COLOR_FORMATS, so
	 * selectColorFormat picks it only when the codec lists none of the other three.
	 */
	static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;
	/**
	 * Order is preference: selectColorFormat returns the first entry here that the codec also
	 * lists.
	 */
	public static final int[] ENCODER_COLOR_FORMATS = {
		MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        MediaCodecInfo.CodecCapabilities. COLOR_FormatYUV420SemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
        COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m
    };
	
	/**
	 * Returns null for an unknown codec type; the three cases match the codes checkCodecType
	 * accepts.
	 */
	public static String getMIME(VideoEncoderInfo sVideoEncoderInfo) {
		String MIME = null;
		switch (sVideoEncoderInfo.CodecType) {
		case VideoEncoderInfo.Video_Codec_Type.Codec_Type_H264:
			MIME = "video/avc";
			break;
		case VideoEncoderInfo.Video_Codec_Type.Codec_Type_H265:
			MIME = "video/hevc";
			break;
        case VideoEncoderInfo.Video_Codec_Type.Codec_Type_MPEG4:
            MIME = "video/mp4v-es";
            break;
		}
		return MIME;
	}
	
	/**
	 * Maps to the platform's CodecCapabilities constants and returns -1 for any other code, which
	 * no codec lists, so selectColorFormatEx would then return null.
	 */
	public static int getColorFormat(VideoEncoderInfo sVideoEncoderInfo) {
		int ColorFormat = -1;
		switch (sVideoEncoderInfo.ColorFormat) {
		case VideoEncoderInfo.Color_Format.Color_Format_Surface:
			ColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
			break;

		case VideoEncoderInfo.Color_Format.Color_Format_YUV420Planar:
			ColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
			break;
			
		case VideoEncoderInfo.Color_Format.Color_Format_YUV420SemiPlanar:
			ColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
			break;
		}
		return ColorFormat;
	}
	
	/**
	 * The numbers 0, 1 and 2 are the values of the platform's encoder bitrate-mode constants for
	 * CQ, VBR and CBR; -1 marks an unknown mode.
	 */
	public static int getBitRateMode(VideoEncoderInfo videoEncoderInfo) {
		int nRet;
		switch (videoEncoderInfo.BitRateMode) {
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_CQ:
			nRet = 0;
			break;
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_VBR:
			nRet = 1;
			break;
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_CBR:
			nRet = 2;
			break;

		default:
			nRet = -1;
			break;
		}
		return nRet;
	}
	
	/**
	 * Linear scan of the codec's listed formats; an empty list gives false.
	 */
	public static boolean isColorFormatSupported(int colorFormat, MediaCodecInfo.CodecCapabilities caps) {
		for (int i = 0; i < caps.colorFormats.length; i++) {
			if (caps.colorFormats[i] == colorFormat) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Accepts YUV_420_888, NV21 and YV12 and rejects every other image format.
	 */
	public static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        switch (format) {
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return true;
        }
        return false;
    }
	
	/**
	 * Returns a new object each call, so OpenEncoder can overwrite its fields with nWidth and
	 * nHeight. Video_Resolution_Others and any unknown code fall to default and give 0x0, which is
	 * how callers detect that no fixed size applies.
	 */
	public static VideoEncoderInfo.Video_Size getVideoSize(VideoEncoderInfo sVideoEncoderInfo) {
		VideoEncoderInfo.Video_Size video_size = new VideoEncoderInfo.Video_Size();
        switch (sVideoEncoderInfo.VideoResolution) {
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_352_288:
                video_size.width = 352;
                video_size.height = 288;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_704_576:
                video_size.width = 704;
                video_size.height = 576;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_640_480:
                video_size.width = 640;
                video_size.height = 480;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_1280_720:
                video_size.width = 1280;
                video_size.height = 720;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_1920_1080:
                video_size.width = 1920;
                video_size.height = 1080;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_4096_2160:
                video_size.width = 4096;
                video_size.height = 2160;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_288_352:
                video_size.width = 288;
                video_size.height = 352;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_576_704:
                video_size.width = 576;
                video_size.height = 704;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_480_640:
                video_size.width = 480;
                video_size.height = 640;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_720_1280:
                video_size.width = 720;
                video_size.height = 1280;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_1080_1920:
                video_size.width = 1080;
                video_size.height = 1920;
                break;
            case VideoEncoderInfo.Video_Resolution.Video_Resolution_2160_4096:
                video_size.width = 2160;
                video_size.height = 4096;
                break;
            default:
            	video_size.width = 0;
            	video_size.height = 0;
                break;
        }
		return video_size;
	}
	
	/**
	 * The outer loop runs over the caller's list, so its order wins over the codec's: supported
	 * {Planar, SemiPlanar} against a codec listing {SemiPlanar, Planar} returns Planar. Null when
	 * nothing matches.
	 */
	public static Integer selectColorFormat(int[] supportedFormats,
            CodecCapabilities capabilities) {
		for (int supportedFormat : supportedFormats) {
			for (int codecFormat : capabilities.colorFormats) {
				if (codecFormat == supportedFormat) {
					return codecFormat;
				}
			}
		}
		return null;
	}
	
	/**
	 * Exact match only: returns the requested format if the codec lists it, otherwise null, with
	 * no fallback to any other format.
	 */
	public static Integer selectColorFormatEx(int typeColorFormat,
            CodecCapabilities capabilities) {
		for (int codecFormat : capabilities.colorFormats) {
			if (codecFormat == typeColorFormat) {
				return codecFormat;
			}
		}
		return null;
	}
	
	/**
	 * Walks MediaCodecList in order, skips decoders, and returns the first encoder with a type
	 * equal to mime ignoring case; a null mime matches nothing, so the result is null.
	 */
	public static MediaCodecInfo selectEncoderCodecInfo(String mime) {
        final int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder())
            	continue;
            
            String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(types[j]);
				if (types[j].equalsIgnoreCase(mime)) {
					return info;
				}
            }
        }
		return null;
	}
	
	/**
	 * Checks run in a fixed order (codec type, color format, resolution, bitrate mode) and the
	 * first failure is returned, so info with both a bad codec type and a bad bitrate mode yields
	 * 6, not 4.
	 */
	public static int checkVideoEncoderInfo(VideoEncoderInfo sVideoEncoderInfo) {
		int nRet = checkCodecType(sVideoEncoderInfo);
		if (0 != nRet) {
			return nRet;
		}
		
		nRet = checkColorFormat(sVideoEncoderInfo);
		if (0 != nRet) {
			return nRet;
		}
		
		nRet = checkVideoResolution(sVideoEncoderInfo);
		if (0 != nRet) {
			return nRet;
		}
		
		nRet = checkBitRateMode(sVideoEncoderInfo);
		if (0 != nRet) {
			return nRet;
		}
		
		return 0;
	}
	
	/**
	 * Returns 6 for any code other than H264, H265 or MPEG4.
	 */
	private static int checkCodecType(VideoEncoderInfo sVideoEncoderInfo) {
		int nRet = 0;
		int CodecType = sVideoEncoderInfo.CodecType;
		switch (CodecType) {
		case VideoEncoderInfo.Video_Codec_Type.Codec_Type_H264:
        case VideoEncoderInfo.Video_Codec_Type.Codec_Type_H265:
		case VideoEncoderInfo.Video_Codec_Type.Codec_Type_MPEG4:
			break;
			
		default:
			nRet = 6;
		}
		return nRet;
	}
	
	/**
	 * Returns 3 for anything outside Surface, planar and semi-planar.
	 */
	private static int checkColorFormat(VideoEncoderInfo sVideoEncoderInfo) {
		int nRet = 0;
		int ColorFormat = sVideoEncoderInfo.ColorFormat;
		switch (ColorFormat) {
		case VideoEncoderInfo.Color_Format.Color_Format_Surface:
		case VideoEncoderInfo.Color_Format.Color_Format_YUV420Planar:
		case VideoEncoderInfo.Color_Format.Color_Format_YUV420SemiPlanar:
			break;

		default:
			nRet = 3;
			break;
		}
		return nRet;
	}
	
	/**
	 * Video_Resolution_Others passes here; whether explicit dimensions were given is checked later
	 * in OpenEncoder.
	 */
	private static int checkVideoResolution(VideoEncoderInfo sVideoEncoderInfo) {
		int nRet = 0;
		int VideoResolution = sVideoEncoderInfo.VideoResolution;
		switch (VideoResolution) {
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_352_288:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_704_576:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_640_480:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_1280_720:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_1920_1080:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_4096_2160:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_288_352:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_576_704:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_480_640:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_720_1280:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_1080_1920:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_2160_4096:
		case VideoEncoderInfo.Video_Resolution.Video_Resolution_Others:
			break;

		default:
			nRet = 5;
			break;
		}
		return nRet;
	}
	
	/**
	 * Returns 4 for any mode other than CQ, VBR or CBR.
	 */
	private static int checkBitRateMode(VideoEncoderInfo sVideoEncoderInfo) {
		int nRet = 0;
		int BitRateMode = sVideoEncoderInfo.BitRateMode;
		switch (BitRateMode) {
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_CQ:
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_VBR:
		case VideoEncoderInfo.Bit_Rate_Mode.Bit_Rate_Mode_CBR:
			break;

		default:
			nRet = 4;
			break;
		}
		return nRet;
	}
	
	
	
	// Decode
	/**
	 * Returns the first codec capable of decoding the given MIME type, or null if no
	 * match is found.
	 */
	public static MediaCodecInfo selectCodecInfoForDecode(String mimeType) {
		
	    int numCodecs = MediaCodecList.getCodecCount();
	    for (int i = 0; i < numCodecs; i++) {
	        MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

	        // Encoders are skipped, so only decoders can match.
	        if (codecInfo.isEncoder()) {
	            continue;
	        }

	        String[] types = codecInfo.getSupportedTypes();
	        for (int j = 0; j < types.length; j++) {
	        	MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(types[j]);
	        	// Comparison ignores case, so "VIDEO/AVC" finds a codec listing "video/avc".
	        	if (types[j].equalsIgnoreCase(mimeType)) {
	        		return codecInfo;
	        	}
	        }
	    }
	    return null;
	}
	
	/**
	 * Same mapping as getMIME but for decoder settings; null for an unknown codec type.
	 */
	public static String getMIMEForDecode(VideoDecoderInfo sVideoDecoderInfo) {
		String MIME = null;
		switch (sVideoDecoderInfo.CodecType) {
		case VideoDecoderInfo.Video_Codec_Type.Codec_Type_H264:
			MIME = "video/avc";
			break;
		case VideoDecoderInfo.Video_Codec_Type.Codec_Type_H265:
			MIME = "video/hevc";
			break;
        case VideoDecoderInfo.Video_Codec_Type.Codec_Type_MPEG4:
            MIME = "video/mp4v-es";
            break;
		}
		return MIME;
	}
	
	/**
	 * Returns 20 for any code other than H264, H265 or MPEG4.
	 */
	public static int checkCodecTypeForDecode(VideoDecoderInfo sVideoDecoderInfo) {
		int nRet = 0;
		int CodecType = sVideoDecoderInfo.CodecType;
		switch (CodecType) {
		case VideoDecoderInfo.Video_Codec_Type.Codec_Type_H264:
        case VideoDecoderInfo.Video_Codec_Type.Codec_Type_H265:
		case VideoDecoderInfo.Video_Codec_Type.Codec_Type_MPEG4:
			break;
			
		default:
			nRet = 20;
		}
		return nRet;
	}
	
	/**
	 * Only I420 and NV21 pass; YV12, NV12 and both texture formats defined in VideoDecoderInfo get
	 * 21.
	 */
	public static int checkDecodeFormat(VideoDecoderInfo sVideoDecoderInfo) {
		int nRet = 0;
		
		int videoDecodeFormat = sVideoDecoderInfo.VideoDecodeFormat;
		switch (videoDecodeFormat) {
		case VideoDecoderInfo.Video_Decode_Format.Video_Decode_Format_I420:
		case VideoDecoderInfo.Video_Decode_Format.Video_Decode_Format_NV21:
			break;
			
		default:
			nRet = 21;
		}
		
		return nRet;
	}
	
}
