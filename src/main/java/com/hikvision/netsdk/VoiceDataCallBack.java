/*
 * Receives audio data for a voice session, with its length and an audio flag.
 */
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
     void fVoiceDataCallBack(int iVoiceComHandle, byte[] pRecvDataBuffer, int iBufferSize, int iAudioFlag);
}
