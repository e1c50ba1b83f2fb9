// Stand-in for the vendor stream player SDK (PlayM4, org.MediaPlayer.PlayM4); no registry serves it.
package org.MediaPlayer.PlayM4;

/** Callbacks a player port hands decoded frames and events to. */
public interface PlayerCallBack {

    interface PlayerDisplayCB {
        void onDisplay(int nPort, byte[] pVideoBuf, int nSize, int nWidth, int nHeight, int nStamp, int nType,
                       int nReserved);
    }

    interface PlayerPlayEndCB {
        void onPlayEnd(int nPort);
    }

    interface PlayerIVSDrawFunCB {
        void onIVSDrawFun(int nPort, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
                          int dataLen, byte[] dataBuf);
    }

    interface PlayerVideoFrameCB {
        void onVideoFrame(int nPort, byte[] pVideoBuf, int nSize, int nWidth, int nHeight, int frameType, int nStamp,
                          int nType, int nReserved1, int nUser, int reserved2, int reserved3, int reserved4,
                          int reserved5, int reserved6);
    }

    interface PlayerFileRefCB {
        void onFileRefDone(int nPort);
    }

    interface PlayerPreRecordCB {
        void onPreRecord(int nPort, byte[] pDataBuffer, int iDataSize);
    }
}
