/*
 * Encodes raw video frames with an Android MediaCodec encoder and hands each encoded output to
 * native code through DeliverEncodedData. OpenEncoder validates the VideoEncoderInfo, picks the
 * first encoder for its MIME type, configures and starts it, then starts a background thread that
 * calls outputEncodedData in a loop while running is true. Callers feed frames with InputData and
 * may ask for a key frame with RequestKeyFrame. CloseEncoder only clears the flags and waits; the
 * output thread itself stops and releases the codec after its last dequeue, so teardown happens on
 * that thread.
 */
package org.EldaRa.Codecer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HardwareVideoEncodeImpl {
	
	/**
	 * Guards every public method: OpenEncoder returns 10 while it is true, and CloseEncoder,
	 * InputData and RequestKeyFrame return 10 while it is false.
	 */
	private boolean isEncoderOpen = false;
	/**
	 * Each dequeueOutputBuffer call fills this with the offset, size and timestamp of the output
	 * it returns; the output thread reads it right after.
	 */
	private MediaCodec.BufferInfo    bufferInfo;
	
	/**
	 * Handle passed back to native code with every encoded buffer; stays -1 until OpenEncoder
	 * succeeds.
	 */
	private int m_nPort = -1;
	private int videoCodecType;
	private VideoEncoderInfo.Video_Size video_size;
	
	/**
	 * The buffer arrives narrowed to the encoded bytes, and it goes back to the codec as soon as
	 * this returns, so the native side must consume it before returning.
	 */
	private native int DeliverEncodedData(int nPort, int eColorFormat, ByteBuffer byteBuffer, int byteCount, int nWidth, int nHeight, long nTimeStamp);
	
	private boolean m_bLogOn = false;
	
	private IMediaCodecWrapperFactory mediaCodecWrapperFactory = null;
	private IMediaCodecWrapper mediaCodecWrapper = null;
	
	private OutPutThread    outPutThread = null;	
	/**
	 * Volatile because CloseEncoder writes it on the caller's thread while the output thread reads
	 * it on every pass of its loop.
	 */
	private volatile boolean running = false;
	private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
	/**
	 * Each output dequeue waits up to 100 ms, which bounds how long the output thread takes to
	 * notice running went false and so how soon it releases the codec after CloseEncoder.
	 */
	private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;
	
	/**
	 * Drains output until running is false, then stops and releases the codec on this same thread,
	 * so teardown never overlaps a dequeue in progress here.
	 */
	private class OutPutThread extends Thread {
		@Override
		public void run() {
			while (running) {
				outputEncodedData();
			}
			releaseCodecOnOutputThread();
		}
	}
	
	/**
	 * Returns 0 on success, otherwise 10 if already open, 2 for null info, a code from
	 * checkVideoEncoderInfo, 7 when no encoder or color format matches, 5 for a missing size, 8 or
	 * 9 when creating the codec fails, and 11 when configure or start throws.
	 */
	public int OpenEncoder(VideoEncoderInfo sVideoEncoderInfo, int nPort) {
		if (isEncoderOpen) {
			return 10;
		}
		
		if (null == sVideoEncoderInfo) {
			return 2;
		}
		
		int checkRet = Tool.checkVideoEncoderInfo(sVideoEncoderInfo);
		if (0 != checkRet) {
			return checkRet;
		}
		
		String mime = Tool.getMIME(sVideoEncoderInfo);
		
		MediaCodecInfo codecInfo = Tool.selectEncoderCodecInfo(mime);
		if (null == codecInfo) {
			return 7;
		}
		
        int yuvColorFormat = Tool.getColorFormat(sVideoEncoderInfo);
        // Only an exact match with the requested format is accepted; no other format from the
        // encoder's list is tried, so an encoder lacking it fails with 7.
        Integer selectColorFormat = Tool.selectColorFormatEx(yuvColorFormat, codecInfo.getCapabilitiesForType(mime));
        
		if (null == selectColorFormat) {
            return 7;
        }
		
		if (m_bLogOn) {
			String strLog = "HardwareVideoEncodeImpl OpenEncoder 2 selectColorFormat yuvColorFormat:" + selectColorFormat;
		}
		
		videoCodecType = sVideoEncoderInfo.CodecType;
		
		{
			// For Video_Resolution_Others getVideoSize returns 0x0, so the explicit nWidth and
			// nHeight take over; Others with 800 and 600 gives 800x600, while either of them at 0
			// returns 5.
			video_size = Tool.getVideoSize(sVideoEncoderInfo);
			
			if (video_size.width == 0 || video_size.height == 0) {
				if (sVideoEncoderInfo.nWidth == 0) {
					return 5;
				}
				
				if (sVideoEncoderInfo.nHeight == 0) {
					return 5;
				}
				
				video_size.width = sVideoEncoderInfo.nWidth;
				video_size.height = sVideoEncoderInfo.nHeight;
			}
		}
		
		int bitRateMode = Tool.getBitRateMode(sVideoEncoderInfo);
		
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(
        		mime, video_size.width, video_size.height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, sVideoEncoderInfo.bitRate);
        // getBitRateMode yields 0, 1 or 2 here, since checkVideoEncoderInfo has already rejected
        // any other mode.
        mediaFormat.setInteger("bitrate-mode", bitRateMode);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectColorFormat);
		mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, sVideoEncoderInfo.frameRate);
		mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, sVideoEncoderInfo.IFrameInterval);
		
		mediaCodecWrapperFactory = new MediaCodecWrapperFactoryImpl();
		try {
			mediaCodecWrapper = mediaCodecWrapperFactory.createByCodecName(codecInfo.getName());
		} catch (IOException e) {
			e.printStackTrace();
			return 8;
		}
		if (null == mediaCodecWrapper) {
			return 9;
		}
		
		try
		{
			// Configure must come before start; on failure the partly set-up codec is released and
			// the field cleared, so a later OpenEncoder begins from scratch.
			mediaCodecWrapper.configure(mediaFormat, null, null, CONFIGURE_FLAG_ENCODE);
			mediaCodecWrapper.start();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	mediaCodecWrapper.release();
	    	mediaCodecWrapper = null;
	    	return 11;
	    }
		
		// Created, and running set to true, before the thread starts, because its first loop pass
		// reads both.
		bufferInfo = new MediaCodec.BufferInfo();
		
		running = true;
		startOutputThread();
		
		isEncoderOpen = true;
		m_nPort = nPort;
		
		return 0;
	}
	
	/**
	 * Signals the output thread, which stops and releases the codec once its current dequeue
	 * returns, and waits up to the release timeout for that thread to finish.
	 */
	public int CloseEncoder() {
		if (!isEncoderOpen) {
			return 10;
		}
		running = false;
		isEncoderOpen = false;
		try {
            outPutThread.join(MEDIA_CODEC_RELEASE_TIMEOUT_MS);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
		return 0;
	}
	
	/**
	 * Copies one whole frame into a free codec input buffer and queues it; returns 1 for a
	 * zero-capacity buffer, 12 when no input buffer is free in time, and 11 when the codec throws.
	 */
	public int InputData(ByteBuffer detectData, int nWidth, int nHeight) {
		if (m_bLogOn) {
			String strLog = "HardwareVideoEncodeImpl InputData 1 len:" + detectData.capacity();
		}
		
		if (!isEncoderOpen) {
			return 10;
		}
		
		final int capacity = detectData.capacity();
		if (capacity == 0) {
			return 1;
		}
		
		int index = -1;
		try {
			// the third argument serves as the dequeue timeout
			index = mediaCodecWrapper.dequeueInputBuffer(nHeight);
		} catch (Exception e) {
			e.printStackTrace();
			return 11;
		}
		if (index < 0) {
			return 12;
		}
		
		ByteBuffer[] byteBuffers = mediaCodecWrapper.getInputBuffers();
		
		// Resetting position and limit makes put copy the full capacity however the caller left
		// the buffer, so the codec's input buffer needs room for all of it.
		detectData.position(0);
		detectData.limit(detectData.capacity());
		byteBuffers[index].put(detectData);
		
		try {
			// Timestamps come from the monotonic clock in microseconds, e.g. 5,000,000,000 ns
			// becomes 5,000,000 µs, and not from any time carried by the frame.
			mediaCodecWrapper.queueInputBuffer(index, 0, detectData.capacity(), System.nanoTime()/1000, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return 11;
		}
		
		return 0;
	}
	
	/**
	 * Asks the encoder for a sync frame soon through setParameters; 0 only means the request was
	 * passed on, not that a key frame was produced.
	 */
	public int RequestKeyFrame() {
        if (!isEncoderOpen) {
        	return 10;
        }
        
        Bundle bundle = new Bundle();
        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mediaCodecWrapper.setParameters(bundle);

        return 0;
    }
	
	public static final int CONFIGURE_FLAG_ENCODE = 1;
	
	private boolean bWrite = false;
	private FileOutputStream fileOutputStream = null;
	
	/**
	 * Handles one dequeue result. Negative indices, such as format-changed or try-again, carry no
	 * buffer, so they return without a release.
	 */
	private void outputEncodedData() {
		final int TIMEOUT_USEC = DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US;
		int outputBufferIndex = mediaCodecWrapper.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
		if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			MediaFormat oformat = mediaCodecWrapper.getOutputFormat();
			String strLog = "Hardware Encode Output format changed: " + oformat;
		}
		if (outputBufferIndex < 0) {
			return;
		}
		
		// Fetched after every dequeue so the array matches the codec's current output buffers.
		ByteBuffer[] encodedData = mediaCodecWrapper.getOutputBuffers();
		
		// A zero-size output is not delivered, but it is still released below.
		if (bufferInfo.size != 0) {
			// Narrows the view to offset up to offset plus size so the native side sees only this
			// output; offset 0 with size 4096 exposes bytes 0 to 4095.
			encodedData[outputBufferIndex].position(bufferInfo.offset);
			encodedData[outputBufferIndex].limit(bufferInfo.offset + bufferInfo.size);
			
			// With bWrite set, each output's bytes are also appended to a file opened on first use
			// and closed when the codec is released.
			if (bWrite) {
				if (null == fileOutputStream) {
					try {
						fileOutputStream = new FileOutputStream("/sdcard/HwCodecer_" + System.currentTimeMillis() + ".mp4");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				byte[] data = new byte[bufferInfo.size];
				encodedData[outputBufferIndex].get(data);
				try {
					fileOutputStream.write(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (m_bLogOn) {
				String strLog = "HardwareVideoEncodeImpl outputEncodedData 1 before size:" + bufferInfo.size;
			}
			
			DeliverEncodedData(m_nPort, videoCodecType, encodedData[outputBufferIndex], bufferInfo.size, video_size.width, video_size.height
					, bufferInfo.presentationTimeUs);
			
			if (m_bLogOn) {
				String strLog = "HardwareVideoEncodeImpl outputEncodedData 2 after size:" + bufferInfo.size;
			}
		}
		
		// Every non-negative index must go back to the codec, or it eventually has no free output
		// buffers left.
		mediaCodecWrapper.releaseOutputBuffer(outputBufferIndex, false);
	}
	
	private void startOutputThread() {
		outPutThread = new OutPutThread();
		outPutThread.start();
	}
	
	/**
	 * Runs only on the output thread after its loop ends; dropping the references leaves this
	 * instance holding no codec, and a new OpenEncoder builds fresh ones.
	 */
	private void releaseCodecOnOutputThread() {
		mediaCodecWrapper.stop();
		mediaCodecWrapper.release();
		
		mediaCodecWrapper = null;
		mediaCodecWrapperFactory = null;
		bufferInfo = null;
		
		if (bWrite && null != fileOutputStream) {
			try {
				fileOutputStream.close();
				fileOutputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
