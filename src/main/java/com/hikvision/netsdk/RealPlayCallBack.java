/*
 * Receives live-view data blocks tagged with the play handle and data type.
 */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
     void fRealDataCallBack(int iRealHandle , int iDataType , byte[] pDataBuffer , int iBufferSize);//要求用户在回调函数中处理这些数据.
}
