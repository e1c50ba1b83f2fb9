/*
 * Java front end for the native HwCodecer library, which the private constructor loads.
 * getInstance hands out one shared instance, created on first use, and returns null below API
 * level 16. Each public method forwards to a same-named native method, most of them keyed by a
 * port number, and turns the int result into a boolean or passes it through. The encoder-style
 * wrappers treat any result other than 0 as success. The decoder-style wrappers treat only an
 * exact 1 as success.
 */
package org.EldaRa.Codecer;

import android.os.Build;

public class HWCodecer{
	public static final int HWCodecer_FAIL = 0;
	public static final int HWCodecer_SUCC = 1;
	
	private static final String TAG = "HwCodecerSDK";
	
	private static HWCodecer codecer = null;
	
	private HWCodecer(){
		System.loadLibrary("HwCodecer");
	}
	
	/**
	 * Callers must check for null, because API levels below 16 get no instance. On later calls the
	 * cached object is returned and the library is not loaded again.
	 */
	public static HWCodecer getInstance(){
		int sdkInt = Build.VERSION.SDK_INT;
		if(sdkInt < 16){
			return null;
		}
		if(codecer == null){
			codecer = new HWCodecer();
		}
		return codecer;
	}
	
	/*JNI本地方法声明*/
	private native int GetPort();
	private native int SetVideoFrameCB(int m_nPort, HWCodecerCallBack.IHWVideoFrameCB cb);
	private native int GetLastError(int m_nPort);	
	private native int FreePort(int m_nPort);
	private native int InputData(int m_nPort,int nVideoCodecType, int nIFrame, int nAdjustWidth, 
			long nAdjustHeight, byte[] pDataBuf, int nDataBufSize);
	private native int RequestKeyFrame(int m_nPort);
	private native int CloseEncoder(int m_nPort);
	private native int StartEncode(int m_nPort);
	private native int OpenEncoder(int m_nPort, VideoEncoderInfo info);
	private native int StopEncode(int m_nPort);

	private native int GetDecPort();
	private native int SetDecodedFrameCB(int m_nPort, HWCodecerCallBack.IHWVideoDecodedFrame cb);
	private native int FreeDecPort(int m_nPort);
	private native int InputRawData(int m_nPort, int videoCodecType, int frameType, int frameNum,
			long frameTime, byte[] pDataBuf, int nDataBufSize);
	private native int CloseDecoder(int m_nPort);
	private native int OpenDecoder(int m_nPort, VideoDecoderInfo info);
	private native int StopDecode(int m_nPort);
	private native int StartDecode(int m_nPort);
	private native int GetSDKVersion();
	
	/*JNI本地方法，类java方法声明*/
	public int getSDKVersion(){
		return GetSDKVersion();
	}
	
	public int getPort(){
		return GetPort();
	}

	public boolean setVideoFrameCB(int m_nPort, HWCodecerCallBack.IHWVideoFrameCB cb){		
		// Any native result other than HWCodecer_FAIL (0) counts as success, so a native return of
		// 2 gives true here and in the other encoder wrappers.
		if(SetVideoFrameCB(m_nPort,cb) != HWCodecer_FAIL)
			return true;
		else
			return false;		
	}

	/**
	 * Passes the native error value through unchanged; the shown code does not map it to
	 * HWErrCode.
	 */
	public int getLastError(int m_nPort){
		return GetLastError(m_nPort);
	}

	public boolean freePort(int m_nPort){
		if(FreePort(m_nPort) != HWCodecer_FAIL)
			return true;
		else
			return false;
	}

	public boolean inputData(int m_nPort, int nVideoCodecType, int nIFrame, int nAdjustWidth,
			long nAdjustHeight, byte[] pDataBuf, int nDataBufSize){
		return InputData(m_nPort,nVideoCodecType,nIFrame,nAdjustWidth,nAdjustHeight,pDataBuf,nDataBufSize) != HWCodecer_FAIL;
	}

	public boolean requestKeyFrame(int m_nPort){
		return RequestKeyFrame(m_nPort) != HWCodecer_FAIL;
	}

	public boolean closeEncoder(int m_nPort){
		return CloseEncoder(m_nPort) != HWCodecer_FAIL;
	}

	public boolean startEncode(int m_nPort){
		return StartEncode(m_nPort) != HWCodecer_FAIL;
	} 

	public boolean openEncoder(int m_nPort, VideoEncoderInfo info) {
		return OpenEncoder(m_nPort, info) != HWCodecer_FAIL;
	}

	public boolean stopEncode(int m_nPort){
		return StopEncode(m_nPort) != HWCodecer_FAIL;
	}
	
	public int getDecPort(){
		return GetDecPort();
	}

	public boolean setDecodedFrameCB(int m_nPort, HWCodecerCallBack.IHWVideoDecodedFrame cb){
		// Only an exact HWCodecer_SUCC (1) counts as success, so a native return of 2 gives false
		// here and in the other decoder wrappers.
		return SetDecodedFrameCB(m_nPort,cb) == HWCodecer_SUCC;
	}

	public boolean freeDecPort(int m_nPort){
		return FreeDecPort(m_nPort) == HWCodecer_SUCC;
	}

	public boolean inputRawData(int m_nPort, int videoCodecType, int frameType, int frameNum,
		long frameTime, byte[] pDataBuf, int nDataBufSize){
		return InputRawData(m_nPort, videoCodecType, frameType, frameNum, frameTime, pDataBuf, nDataBufSize) == HWCodecer_SUCC;
	}

	public boolean closeDecoder(int m_nPort){
		return CloseDecoder(m_nPort) == HWCodecer_SUCC;
	}

	public boolean openDecoder(int m_nPort, VideoDecoderInfo info){
		return OpenDecoder(m_nPort, info) == HWCodecer_SUCC;
	}

	public boolean stopDecode(int m_nPort){
		return StopDecode(m_nPort) == HWCodecer_SUCC;
	}
	public boolean startDecode(int m_nPort){
		return StartDecode(m_nPort) == HWCodecer_SUCC;
	}
}
