/*
 * Decodes compressed video with an Android MediaCodec and hands each decoded picture to native
 * code as a packed YUV byte buffer. OpenDecoder validates the info, picks a codec that supports
 * flexible YUV420, configures and starts it, and then launches an output thread. InputData queues
 * compressed buffers from the caller's thread. The output thread loops while running is set,
 * copying each output Image into a planar or interleaved-chroma layout and passing it to
 * DeliverDecodedData. When running clears, that thread stops and releases the codec itself, and
 * CloseDecoder waits for it.
 */
package org.EldaRa.Codecer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.EldaRa.Codecer.Constants.HWErrCode;

public class HardwareVideoDecodeImpl {

	private final int decodeColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
	/**
	 * The output dequeue waits at most 10 ms, so after a timeout the loop rechecks running at
	 * least that often.
	 */
	private final long DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 10000;
	private boolean m_bLogOn = false;
	private IMediaCodecWrapperFactory mediaCodecWrapperFactory = null;
	private IMediaCodecWrapper mediaCodecWrapper = null;
	private MediaCodec.BufferInfo bufferInfo = null;
	private int m_nPort = -1;
	private boolean isDecoderOpen = false;
	private int videoCodecType = 0;
	private int nWidth = 0;
	private int nHeight = 0;
	private int videoDecodeFormat = 0;
	private DecodeOutPutThread decodeOutPutThread = null;
	/**
	 * Declared volatile because CloseDecoder and the end-of-stream path write it while the output
	 * thread reads it on every pass.
	 */
	private volatile boolean running = false;
	public HardwareVideoDecodeImpl(){
		m_bLogOn = false;
	}

	private class DecodeOutPutThread extends Thread{
		@Override
		public void run() {
			while(running){
				outputDecodedData();
			}
			// The codec is released on the same thread that dequeues output, so release never
			// overlaps a dequeueOutputBuffer call.
			releaseCodecOnOutputThread();
		}
	}
	private byte[] getDecodeDataFromImage(Image image){
		// Format 0 means fully planar Y, U, V and format 3 means Y followed by interleaved chroma.
		// Any other value returns null here, so that frame is skipped and not delivered.
		if(videoDecodeFormat != 0 && videoDecodeFormat != 3){
			return null;
		}
		if(!Tool.isImageFormatSupported(image)){
			String msg = "can't convert Image to byte array, format:"+image.getFormat();
			return null;
		}
		Rect crop = image.getCropRect();
		int format = image.getFormat();
		int width = crop.width();
		int height = crop.height();
		int widthFrame = width;
		int heightFrame = height;
		Image.Plane[] planes = image.getPlanes();
		// The size comes from bits per pixel: YUV_420_888 has 12, so a 640x480 crop gives
		// 640*480*12/8 = 460800 bytes.
		byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
		byte[] rowData = new byte[planes[0].getRowStride()];
		if(m_bLogOn){
			String msg = "get data from "+planes.length+" planes";
		}
		int channelOffset = 0;
		int outputStride = 1;
		for(int i = 0; i< planes.length ; i++){
			switch(i){
			case 0:
				channelOffset = 0;
				outputStride = 1;
				break;
			case 1:
				// In the planar layout, U starts right after the w*h luma bytes and V a
				// quarter-plane later; for 640x480 that puts U at 307200 and V at 384000.
				if(videoDecodeFormat == 0){
					channelOffset = widthFrame * heightFrame;
					outputStride = 1;
				}else if(videoDecodeFormat == 3) {
					// interleaved chroma: this plane goes right after the one from plane 2
					channelOffset = widthFrame * heightFrame + 1;
					outputStride = 2;
				}
				break;
			case 2:
				if(videoDecodeFormat == 0){
					channelOffset = (int) (widthFrame * heightFrame * 1.25);
					outputStride = 1;
				}else if(videoDecodeFormat == 3) {
					// Plane 2 fills the even offsets from w*h and plane 1 the odd ones, because
					// each sample advances the offset by outputStride 2.
					channelOffset = (int) (widthFrame * heightFrame);
					outputStride = 2;
				}
				break;
			}
			ByteBuffer buffer = planes[i].getBuffer();
			int rowStride = planes[i].getRowStride();
			int pixelStride = planes[i].getPixelStride();
			if(m_bLogOn){
				String msg = "pixelStride "+pixelStride;
				msg = "rowStride "+rowStride;
				msg = "width "+width;
				msg = "height "+height;
				msg = "buffer size "+buffer.remaining();
			}
			// Chroma planes are half size in each direction, so a 640x480 crop reads 320x240
			// samples from planes 1 and 2.
			int shift = (i == 0) ? 0 : 1;
			int w = width >> shift;
			int h = height >> shift;
			// Starts at the crop's top-left sample, with the crop offsets halved for the chroma
			// planes.
			buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
			for(int row = 0; row < h ; row ++){
				int length;
				// The whole row is copied at once only when samples are adjacent in both the
				// source and the destination.
				if (pixelStride == 1 && outputStride == 1) {
					length = w;
					buffer.get(data, channelOffset, length);
					channelOffset += length;
				} else {
					// Reading (w-1)*pixelStride+1 bytes stops at the last needed sample, for
					// example 639 bytes for w=320 and pixelStride=2. This means a row never needs
					// padding bytes after its final sample.
					length = (w - 1) * pixelStride + 1;
					buffer.get(rowData, 0, length);
					for (int col = 0; col < w; col++) {
						data[channelOffset] = rowData[col * pixelStride];
						channelOffset += outputStride;
					}
				}
				// Skipped after the last row, because moving the position past the buffer's limit
				// would throw.
				if(row < h - 1){
					buffer.position(buffer.position() + rowStride -length);
				}
			}
			if(m_bLogOn){
				String msg = "finished reading data from plane "+i;
			}
		}
		return data;
	}
	
	private native int DeliverDecodedData(int m_nPort, int nFrameType, ByteBuffer frameData,
		int nDataSize, int nWidth, int nHeight, long nDataTimestamp);
	
	private void outputDecodedData(){
		int index = mediaCodecWrapper.dequeueOutputBuffer(bufferInfo, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
		// A format change or a timeout comes back as a negative index and ends only this pass; the
		// loop simply calls again.
		if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
			String msg = "Hardware Decode Output format changed: " + mediaCodecWrapper.getOutputFormat();
		}
		if(index < 0){
			return;
		}
		// End of stream stops the loop without returning this buffer, and the thread then releases
		// the codec.
		if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
			running = false;
			return;
		}
		mediaCodecWrapper.getOutputBuffers();
		// A zero-size buffer is released without any frame being delivered.
		if(bufferInfo.size != 0){
			Image image = mediaCodecWrapper.getOutputImage(index);
			byte[] bytes = getDecodeDataFromImage(image);
			if(bytes != null){
				ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
				byteBuffer.put(bytes);
				byteBuffer.flip();
				int finalWidth = image.getWidth();
				int finalHeight = image.getHeight();
				// The frame-type argument carries videoDecodeFormat (0 or 3). Width and height are
				// the Image's own, while the data is packed to the crop size.
				DeliverDecodedData(m_nPort, videoDecodeFormat, byteBuffer, bytes.length, finalWidth, finalHeight, image.getTimestamp());
			}
			// The Image is closed before its buffer index goes back to the codec.
			image.close();
		}
		mediaCodecWrapper.releaseOutputBuffer(index, false); 
	}
	
	private void releaseCodecOnOutputThread(){
		mediaCodecWrapper.stop();
		mediaCodecWrapper.release();
		mediaCodecWrapper = null;
		mediaCodecWrapperFactory = null;
		bufferInfo = null;
	}
	
	public int CloseDecoder(){
		// Closing when not open returns HW_ENCODE_CONDITION_ERR rather than succeeding.
		if(!isDecoderOpen){
			return HWErrCode.HW_ENCODE_CONDITION_ERR;
		}
		// Clearing running makes the output thread leave its loop and release the codec on its
		// own; waiting for the thread makes sure this is done before returning.
		running = false;
		isDecoderOpen = false;
		try {
			decodeOutPutThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return HWErrCode.HW_SUCC;
	}
	
	/**
	 * Queues the buffer's whole capacity with flags 0, whatever its position or limit. A timeoutUs
	 * of 0 returns HW_ENCODE_INPUTBUFF_INDEX_INVALID at once when no input slot is free.
	 */
	public int InputData(ByteBuffer pDataBuf, long frameTime, int timeoutUs){
		if(!isDecoderOpen)
			return HWErrCode.HW_ENCODE_CONDITION_ERR;
		int dataSize = pDataBuf.capacity();
		if(dataSize == 0)
			return HWErrCode.HW_ENCODE_PARA_ZERO_ERR;
		int index = -1;
		try{
			index = mediaCodecWrapper.dequeueInputBuffer(timeoutUs);
		}catch(Exception e){
			e.printStackTrace();
			return HWErrCode.HW_ENCODE_TRY_CATCH_ERR;
		}
		if(index < 0)
			return HWErrCode.HW_ENCODE_INPUTBUFF_INDEX_INVALID;
		ByteBuffer[] inputBuffers = mediaCodecWrapper.getInputBuffers();
		// Resetting position and limit makes put copy every byte up to capacity, matching the size
		// passed to queueInputBuffer.
		pDataBuf.position(0);
		pDataBuf.limit(pDataBuf.capacity());
		inputBuffers[index].put(pDataBuf);
		try {
			mediaCodecWrapper.queueInputBuffer(
					index, 
					0,
					pDataBuf.capacity(), 
					frameTime,
					0);
		} catch (Exception e) {
			e.printStackTrace();
			return HWErrCode.HW_ENCODE_TRY_CATCH_ERR;
		}
		return HWErrCode.HW_SUCC;
	}
	
	public int OpenDecoder(VideoDecoderInfo info,int nPort){
		// The checks before the codec is created return early without changing any field. They run
		// in order: already open, null info, codec type, decode format, zero size, codec lookup,
		// then color support.
		if(isDecoderOpen)
			return HWErrCode.HW_ENCODE_CONDITION_ERR;
		if(info == null)
			return HWErrCode.HW_ENCODE_PARA_NULL;
		int code = Tool.checkCodecTypeForDecode(info);
		if(code != HWErrCode.HW_SUCC)
			return code;
		code = Tool.checkDecodeFormat(info);
		if(code != HWErrCode.HW_SUCC)
			return code;
		if(info.Width == 0 || info.Height == 0){
			return HWErrCode.HW_ENCODE_PARA_VIDEO_RESOLUTION_ERR;
		}
		String mime = Tool.getMIMEForDecode(info);
		MediaCodecInfo codecInfo = null;
		if(mime != null)
			codecInfo = Tool.selectCodecInfoForDecode(mime);
		else
			return HWErrCode.HW_ENCODE_OBJ_NULL;
		if(codecInfo == null)
			return HWErrCode.HW_ENCODE_OBJ_NULL;
		MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
		boolean colorFormatSupported = Tool.isColorFormatSupported(
				decodeColorFormat, capabilities);
		if(!colorFormatSupported){
		    return HWErrCode.HW_ENCODE_COLOR_FORMAT_NOSPPORT_ERR;
		}else{
			videoCodecType = info.CodecType;
			videoDecodeFormat = info.VideoDecodeFormat;
			nWidth = info.Width;
			nHeight = info.Height;
		}
		MediaFormat inputFormat = MediaFormat.createVideoFormat(mime, nWidth, nHeight);
		if(inputFormat == null)
			return HWErrCode.HW_ENCODE_OBJ_NULL;
		inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, decodeColorFormat);
	
		IMediaCodecWrapper codecWrapper = null;
		mediaCodecWrapperFactory = new MediaCodecWrapperFactoryImpl();
		try{
			codecWrapper = mediaCodecWrapperFactory.createByCodecName(codecInfo.getName());
			mediaCodecWrapper = codecWrapper;
		} catch (IOException e) {
			e.printStackTrace();
			return HWErrCode.HW_ENCODE_CREATE_OBJ_IO_ERR;
		}
		if(codecWrapper == null)
			return HWErrCode.HW_ENCODE_CREATE_OBJ_ERR;

		try {
			codecWrapper.configure(inputFormat, null, null, 0);
			mediaCodecWrapper.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On a configure or start failure the codec is released and isDecoderOpen stays false,
			// so OpenDecoder can be called again.
			codecWrapper.release();
			mediaCodecWrapper = null;
			return HWErrCode.HW_ENCODE_TRY_CATCH_ERR;
		}

		// bufferInfo and running must be set before the thread starts, because its first pass
		// reads both.
		bufferInfo = new MediaCodec.BufferInfo();
		running = true;
		decodeOutPutThread = new DecodeOutPutThread();
		decodeOutPutThread.start();
		// isDecoderOpen is set only after the thread is running, so InputData and CloseDecoder
		// refuse to act until then.
		isDecoderOpen = true;
		m_nPort = nPort;
		return HWErrCode.HW_SUCC;
	}
}
