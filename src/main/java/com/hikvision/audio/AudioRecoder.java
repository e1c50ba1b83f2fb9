/*
 * Captures microphone PCM with an Android AudioRecord, encodes it through AudioCodec and delivers
 * the result through callbacks. startRecord builds the recorder, attaching an acoustic echo
 * canceller to its session when mAECTYpe is 0. It then sizes the capture and encode buffers via
 * initAudioFormat, registers this object for periodic notifications and opens the encoder. Each
 * notification reads one buffer, passes the raw samples to the capture callback, encodes them in
 * 320-byte chunks, optionally muxes each result, and hands it to the record callback. The session
 * id is static, so AudioPlayer reads it through getSessionID.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.os.Build;

class AudioRecoder implements AudioRecord.OnRecordPositionUpdateListener {
    private final String TAG = "AudioRecoder";


    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final int RECORD_STATUS_START = 0;
    private final int RECORD_STATUS_STOP = 1;
    private final int RECORD_STATUS_RELEASE = 2;

    /**
     * startRecord sets this to the recorder's session, or to -1 below SDK 16; releasing the
     * recorder leaves the value unchanged.
     */
    private static int mID;
    /**
     * Static, so setting it through any instance replaces it for all of them.
     */
    private static AudioEngineCallBack.AMerDataCallBack mAMerDataCallBack;

    private AudioEngineCallBack.RecordDataCallBack mDataCallBack = null;
    private AudioEngineCallBack.CaptureDataCallBack mCapDataCallBack = null;

    private byte[] mAudioBuffer = null;
    private byte[] mEncOutBuffer = null;
    private byte[] mMuxOutBuffer = null;

    private int mMic = MediaRecorder.AudioSource.MIC;
    private int mSampleRateInHz = 8000;
    /**
     * These are starting values only; initAudioFormat overwrites all three before startRecord uses
     * them.
     */
    private int mPeriodInFrames = mSampleRateInHz / 25 * 1;
    private int mBuffLen = 2 * mPeriodInFrames;
    private int mEncOutBufferSize = 2 * mPeriodInFrames;
    private int mRecordState = RECORD_STATUS_RELEASE;

    private AudioCodec mAudioCodec = null;

    private AudioRecord mAudioRecorder = null;
    private boolean mbRTPType = false;
    /**
     * 0 selects the voice-communication source with an echo canceller; other values use mMic.
     */
    private int mAECTYpe = 0;

    private AcousticEchoCanceler mAec = null;
    private AutomaticGainControl mAgc = null;

    private int mMinBufferSize = 0;


    /**
     * Forwards a buffer to the shared static callback when one is set.
     */
    private void mixAudio(byte[] mixAudioBuff, int buffSize) {
        if (mixAudioBuff == null && buffSize <= 0) {
            return;
        }
        if (mAMerDataCallBack != null) {
            mAMerDataCallBack.onAMerDataCallBack(mixAudioBuff, buffSize);
        }
    }

    private void rtpAudio(byte[] buff, int buffSize) {
        if (buff == null && buffSize <= 0) {
            return;
        }
        if (mAMerDataCallBack != null) {
            mAMerDataCallBack.onAMerDataCallBack(buff, buffSize);
        }
    }

    /**
     * Sizes are in bytes of 16-bit mono PCM, so frames are half the byte count. The default is 320
     * bytes, or 160 frames (20 ms at 8000 Hz); types 5, 6 and 10 use 640 bytes and type 9 uses
     * 960. Every type is accepted.
     */
    protected boolean initAudioFormat(int audioType) {
        mBuffLen = 320;
        mPeriodInFrames = mBuffLen / 2;
        mEncOutBufferSize = mBuffLen;
        if (6 == audioType
                || 5 == audioType
                || 10 == audioType) {
            mEncOutBufferSize = 2 * 1024;
            mBuffLen = 640;
            mPeriodInFrames = mBuffLen / 2;
        } else if (9 == audioType) {
            mEncOutBufferSize = 1280;
            mBuffLen = 960;
            mPeriodInFrames = mBuffLen / 2;
        }

        return true;
    }

    public AudioRecoder(AudioCodec codec) {
        mAudioCodec = codec;
    }

    /**
     * Allowed only while released, because the source is fixed when startRecord builds the
     * recorder; it has no effect while mAECTYpe is 0.
     */
    int setMicroPhone(int microPhoneType) {
        if (mRecordState != RECORD_STATUS_RELEASE) {
            return -2147483628;
        }

        switch (microPhoneType) {
            case 0:
                mMic = MediaRecorder.AudioSource.DEFAULT;
                break;
            case 1:
                mMic = MediaRecorder.AudioSource.MIC;
                break;
            case 2:
                mMic = MediaRecorder.AudioSource.CAMCORDER;
                break;
            default:
                return -2147483645;
        }

        return 0;
    }

    /**
     * @see {@link android.media.AudioRecord.OnRecordPositionUpdateListener#onMarkerReached(android.media.AudioRecord)}
     */
    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    /**
     * @see {@link android.media.AudioRecord.OnRecordPositionUpdateListener#onPeriodicNotification(android.media.AudioRecord)}
     */
    @Override
    synchronized public void onPeriodicNotification(AudioRecord recorder) {
        if (mRecordState != RECORD_STATUS_START) {
            return;
        }

        if (recorder == null) {
            return;
        }

        int ret = recorder.read(mAudioBuffer, 0, mAudioBuffer.length);
        if (ret <= 0) {
            return;
        }

        if (0 < ret) {
            // Without a record callback nothing is delivered, not even to the capture callback.
            if (mDataCallBack == null) {
                return;
            }
            if (mCapDataCallBack != null) {
                mCapDataCallBack.onCaptureDataCallBack(mAudioBuffer, ret);
            }

            // the captured data is encoded in chunks of 320 bytes
            int noRemainData = 0;
            // Each pass encodes the first 320 bytes of mAudioBuffer and then shifts the unread
            // rest to the front. For a 640-byte read, the second pass encodes what were bytes 320
            // to 639.
            while (noRemainData < ret) {
                int tmpOutLen = mAudioCodec.encodeAudioData(mAudioBuffer, 320, mEncOutBuffer);
                if (tmpOutLen > 0) {
                    if (mbRTPType) {
                        // With RTP on, each encoded chunk is wrapped into the 3 KiB mMuxOutBuffer
                        // before delivery.
                        int muxSize = mAudioCodec.muxAudioData(mEncOutBuffer, tmpOutLen, mMuxOutBuffer);
                        if (null != mDataCallBack) {
                            mDataCallBack.onRecordDataCallBack(mMuxOutBuffer, muxSize);
                        }
                    } else {
                        if (mDataCallBack != null) {
                            mDataCallBack.onRecordDataCallBack(mEncOutBuffer, tmpOutLen);
                        }
                    }

                }

                noRemainData += 320;
                if (noRemainData < ret) {
                    System.arraycopy(mAudioBuffer, 320, mAudioBuffer, 0, ret - noRemainData);
                }
            }
        }
    }


    /**
     * Works from START or STOP; releaseRecorder returns the state to RELEASE.
     */
    public synchronized int closeRecord() {
        if (mRecordState == RECORD_STATUS_RELEASE) {
            return -2147483646;
        }

        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }
        releaseRecorder();

        mDataCallBack = null;

        mEncOutBuffer = null;
        mMuxOutBuffer = null;

        return 0;
    }

    /**
     * Clears the listener, releases the recorder and any effects, and marks the state RELEASE;
     * startRecord calls it on each failure path.
     */
    private void releaseRecorder() {
        if (mAudioRecorder != null) {
            mAudioRecorder.setRecordPositionUpdateListener(null);
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        if (mAec != null) {
            mAec.release();
            mAec = null;
        }
        if (mAgc != null) {
            mAgc.release();
            mAgc = null;
        }
        mRecordState = RECORD_STATUS_RELEASE;
    }

    public static int getSessionID() {
        return mID;
    }

    public void setAECType(int type) {
        mAECTYpe = type;
    }

    public synchronized void setAudioDataCallBack(AudioEngineCallBack.RecordDataCallBack callBack) {
        mDataCallBack = callBack;
    }

    public synchronized void setAudioDataCallBack(AudioEngineCallBack.CaptureDataCallBack callBack) {
        mCapDataCallBack = callBack;
    }

    public synchronized void setAudioDataCallBack(AudioEngineCallBack.AMerDataCallBack callBack) {
        mAMerDataCallBack = callBack;
    }

    /**
     * Used for the next recorder built from RELEASE.
     */
    public void setAudioPlayParam(AudioCodecParam audioParam) {
        mSampleRateInHz = audioParam.nSampleRate;
    }

    public void setRTPType(boolean bRTP) {
        mbRTPType = bRTP;
    }

    /**
     * From RELEASE it builds and configures everything; from STOP it only restarts the existing
     * recorder. On any failure the state ends at RELEASE.
     */
    public int startRecord(int audioType) {
        if (mRecordState == RECORD_STATUS_START) {
            return -2147483628;
        }

        try {
            if (mRecordState == RECORD_STATUS_RELEASE) {
                mMinBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT);

                // On SDK 16 and later, an echo canceller is attached to the recorder's session
                // when the device offers one; the other branch leaves mID unchanged.
                if (mAECTYpe == 0) {
                    mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSampleRateInHz,
                            CHANNEL_CONFIG, AUDIO_FORMAT, mMinBufferSize);

                    if (Build.VERSION.SDK_INT >= 16) {
                        mID = mAudioRecorder.getAudioSessionId();
                        if (AcousticEchoCanceler.isAvailable()) {
                            mAec = AcousticEchoCanceler.create(mID);
                            if (mAec != null) {
                                mAec.setEnabled(true);
                            }
                        }
                    } else {
                        mID = -1;
                    }
                } else {
                    mAudioRecorder = new AudioRecord(mMic, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT, mMinBufferSize);
                }

                if (mAudioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    releaseRecorder();
                    return Integer.MIN_VALUE;
                }

                initAudioFormat(audioType);

                //初始化采集数据缓冲区
                mAudioBuffer = new byte[mBuffLen];

                mAudioRecorder.setRecordPositionUpdateListener(this);
                // The period in frames sets how much audio each notification reads; 160 frames
                // match the 320-byte buffer.
                if (mAudioRecorder.setPositionNotificationPeriod(mPeriodInFrames) < 0) {
                    releaseRecorder();
                    return Integer.MIN_VALUE;
                }

                int ret = mAudioCodec.openAudioEncoder(audioType);
                if (ret != 0) {
                    releaseRecorder();
                    return ret;
                }

                mEncOutBuffer = new byte[mEncOutBufferSize];
                mMuxOutBuffer = new byte[3 * 1024];
            }

            //开始采集，并启动接收数据
            mAudioRecorder.startRecording();
        } catch (Exception e) {
            String error = "AudioRecord record exception: " + e.toString();
            releaseRecorder();
            return -2147483632;
        }
        // This primes the read loop. A negative result releases the recorder and aborts, leaving
        // the state at RELEASE.
        int readBytes = mAudioRecorder.read(mAudioBuffer, 0, mAudioBuffer.length);
        if (readBytes < 0) {
            releaseRecorder();
            return -2147483632;
        }

        // The state becomes START before the recording check so that closeRecord, which refuses a
        // released recorder, can tear it down.
        mRecordState = RECORD_STATUS_START;

        if (mAudioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            closeRecord();
            return -2147483632;
        }

        return 0;
    }

    /**
     * Stops capture but keeps the recorder, buffers and listener. Notifications arriving while
     * stopped return early, and startRecord from STOP restarts the same recorder.
     */
    public synchronized int stopRecord() {
        if (mRecordState != RECORD_STATUS_START) {
            return -2147483628;
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }
        mRecordState = RECORD_STATUS_STOP;
        return 0;
    }
}
