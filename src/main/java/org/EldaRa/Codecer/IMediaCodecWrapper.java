/*
 * HardwareVideoEncodeImpl drives its codec only through this interface, obtained from an
 * IMediaCodecWrapperFactory, so each call can be redirected without touching MediaCodec.
 */
package org.EldaRa.Codecer;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Wraps some of the methods of MediaCodec.
 */
public interface IMediaCodecWrapper {
  void configure(
      MediaFormat format, Surface surface, MediaCrypto crypto, int flags);

  void start();

  void flush();

  void stop();

  void release();

  /**
   * Returns a buffer index, or a negative value when none frees up within timeoutUs; InputData
   * treats any negative as no buffer.
   */
  int dequeueInputBuffer(long timeoutUs);

  void queueInputBuffer(
      int index, int offset, int size, long presentationTimeUs, int flags);

  /**
   * Fills info for the returned index; negative results carry no buffer and are not released.
   */
  int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs);

  void releaseOutputBuffer(int index, boolean render);

  MediaFormat getOutputFormat();

  ByteBuffer[] getInputBuffers();

  ByteBuffer[] getOutputBuffers();

  Surface createInputSurface();

  void setParameters(Bundle params);

  Image getOutputImage(int index);
}
