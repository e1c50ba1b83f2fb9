// Stand-in for the vendor audio codec library (com.hikvision.audio AudioCodec family); no registry serves it.
package com.hikvision.audio;

/** Common type of the callbacks registered with AudioEngine.setAudioCallBack. */
public interface AudioBaseCallBack {
}
