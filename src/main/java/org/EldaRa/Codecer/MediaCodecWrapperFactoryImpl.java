/*
 * Creates codecs by name through MediaCodec and wraps each in MediaCodecWrapperImpl, which
 * forwards every interface call unchanged to that one codec. OpenEncoder uses this factory to
 * obtain its codec.
 */
package org.EldaRa.Codecer;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecWrapperFactoryImpl implements IMediaCodecWrapperFactory {

	@Override
	public IMediaCodecWrapper createByCodecName(String name) throws IOException {
		// MediaCodec.createByCodecName throws IOException when the named codec cannot be created;
		// it passes straight through to the caller.
		return new MediaCodecWrapperImpl(MediaCodec.createByCodecName(name));
	}

	/**
	 * Implementation of an IMediaCodecWrapper that just hands off all calls to the underlying
	 * MediaCodec.
	 */
	static private class MediaCodecWrapperImpl implements IMediaCodecWrapper {

		/**
		 * Fixed at construction, so every call on this wrapper acts on the same codec; once
		 * release has run, further calls on that codec throw IllegalStateException.
		 */
		private final MediaCodec mediaCodec;

		public MediaCodecWrapperImpl(MediaCodec mediaCodec) {
			this.mediaCodec = mediaCodec;
		}

		@Override
		public void configure(
				MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
			mediaCodec.configure(format, surface, crypto, flags);
		}

		@Override
		public void start() {
			mediaCodec.start();
		}

		@Override
		public void flush() {
			mediaCodec.flush();
		}

		@Override
		public void stop() {
			mediaCodec.stop();
		}

		@Override
		public void release() {
			mediaCodec.release();
		}

		@Override
		public int dequeueInputBuffer(long timeoutUs) {
			return mediaCodec.dequeueInputBuffer(timeoutUs);
		}

		@Override
		public void queueInputBuffer(
				int index, int offset, int size, long presentationTimeUs, int flags) {
			mediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
		}

		@Override
		public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
			return mediaCodec.dequeueOutputBuffer(info, timeoutUs);
		}

		@Override
		public void releaseOutputBuffer(int index, boolean render) {
			mediaCodec.releaseOutputBuffer(index, render);
		}

		@Override
		public MediaFormat getOutputFormat() {
			return mediaCodec.getOutputFormat();
		}

		@Override
		public ByteBuffer[] getInputBuffers() {
			// Legacy array form of the input buffers; the indices from dequeueInputBuffer select
			// an element of this array.
			return mediaCodec.getInputBuffers();
		}

		@Override
		public ByteBuffer[] getOutputBuffers() {
			// Legacy array form of the output buffers; HardwareVideoEncodeImpl fetches it again
			// after each dequeue.
			return mediaCodec.getOutputBuffers();
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		public Surface createInputSurface() {
			// TargetApi only silences lint for this call; it adds no runtime check of the platform
			// level.
			return mediaCodec.createInputSurface();
		}

		@Override
		@TargetApi(Build.VERSION_CODES.KITKAT)
		public void setParameters(Bundle params) {
			// setParameters exists from KitKat on; RequestKeyFrame sends its sync-frame request
			// through here.
			mediaCodec.setParameters(params);
		}

		@Override
		public Image getOutputImage(int index) {
			return mediaCodec.getOutputImage(index);
		}
	}
}
