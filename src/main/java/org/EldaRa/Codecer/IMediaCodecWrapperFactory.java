/*
 * OpenEncoder builds its codec through this factory and turns an IOException into error 8.
 */
package org.EldaRa.Codecer;

import java.io.IOException;

/**
 * Factory for android.media.MediaCodec wrappers.
 */
public interface IMediaCodecWrapperFactory {
  IMediaCodecWrapper createByCodecName(String name) throws IOException;
}
