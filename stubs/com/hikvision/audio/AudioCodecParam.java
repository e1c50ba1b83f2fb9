// Stand-in for the vendor audio codec library (com.hikvision.audio AudioCodec family); no registry serves it.
package com.hikvision.audio;

/** Audio coding parameters handed to AudioEngine.setAudioParam. */
public class AudioCodecParam {
    public int nCodecType;
    public int nSampleRate;
    public int nBitRate;
    public int nBitWidth;
    public int nChannel;
    public int nVolume;
}
