/*
 * Receives each block of playback data with its handle, type and length.
 */
package com.hikvision.netsdk;

public interface PlaybackCallBack {
     void fPlayDataCallBack(int iPlayHandle , int iDataType , byte[] pDataBuffer , int iBufferSize);
}
