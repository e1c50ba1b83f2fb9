// Stand-in for the vendor audio codec library (com.hikvision.audio AudioCodec family); no registry serves it.
package com.hikvision.audio;

/** The callbacks AudioEngine hands data and errors to. */
public interface AudioEngineCallBack {

    /** Encoded (and, in RTP mode, packed) capture data. */
    interface RecordDataCallBack extends AudioBaseCallBack {
        void onRecordDataCallBack(byte[] data, int dataLen);
    }

    /** Decoded PCM that is being played. */
    interface PlayDataCallBack extends AudioBaseCallBack {
        void onPlayDataCallBack(byte[] data, int dataLen);
    }

    /** Raw PCM as captured, before encoding. */
    interface CaptureDataCallBack extends AudioBaseCallBack {
        void onCaptureDataCallBack(byte[] data, int dataLen);
    }

    /** Playback errors. */
    interface ErrorInfoCallBack extends AudioBaseCallBack {
        void onErrorInfoCallBack(int errorCode);
    }

    /** Intercom PCM (mixed or RTP) data. */
    interface AMerDataCallBack extends AudioBaseCallBack {
        void onAMerDataCallBack(byte[] data, int dataLen);
    }
}
