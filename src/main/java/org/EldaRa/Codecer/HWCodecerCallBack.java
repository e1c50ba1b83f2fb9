/*
 * Two callback interfaces with the same signature; one is registered through setVideoFrameCB and
 * the other through setDecodedFrameCB.
 */
package org.EldaRa.Codecer;

import java.nio.ByteBuffer;

public class HWCodecerCallBack {
	public interface IHWVideoFrameCB{
		public abstract void onHWVideoFrame(int m_nPort, int nFrameType, ByteBuffer frameData,
				int nWidth, int nHeight, long nDataTimestamp);
	}
	
	public interface IHWVideoDecodedFrame{
		public abstract void onHWVideoDecodedFrame(int m_nPort, int nFrameType, ByteBuffer frameData,
				int nWidth, int nHeight, long nDataTimestamp);
	}
}
