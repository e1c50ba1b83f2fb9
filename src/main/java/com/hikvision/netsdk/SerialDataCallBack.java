/*
 * Receives data read from a serial port, along with the port number and byte count.
 */
package com.hikvision.netsdk;

public interface SerialDataCallBack {
     void fSerialDataCallBack(int iSerialPort ,  byte[] pRecvDataBuffer ,  int iBufferSize);
}
