/*
 * Decodes incoming audio packets and plays the PCM through an Android AudioTrack, using a small
 * state machine of RELEASE, START and STOP. startPlay sizes the buffers for the chosen audio type
 * through initAudioFormat, opens the codec's decoder and builds the track. inputData then appends
 * each packet to mDataBuffer, demuxing it first when RTP is on, and cuts the buffer into frames by
 * a per-type rule. It decodes those frames with AudioCodec, hands the PCM to the data callback and
 * writes it to the track. stopPlay pauses and drops queued data but keeps the track, closePlay
 * frees everything, and changeSpeaker swaps the output stream while playing.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

class AudioPlayer {

    private final String TAG = "AudioPlayer";
    private final boolean DEBUG = false;

    private AudioTrack mAudioPlayer = null;
    private AudioCodec mAudioCodec = null;
    private AudioEngineCallBack.PlayDataCallBack mDataCallBack = null;

    private byte[] mDecOutBuffer = null;
    private byte[] mDataBuffer = null;
    private byte[] mDecInBuffer = null;
    private byte[] mDemuxOutBuffer = null;
    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * inputData needs at least this many bytes from a sync word before it can read an ADTS frame
     * length.
     */
    private final int ADTS_LENGTH = 7; //adts帧头长度

    /**
     * stopPlay moves START to STOP, startPlay moves either RELEASE or STOP to START, and closePlay
     * returns START or STOP to RELEASE.
     */
    private final int PLAY_STATUS_START = 0;
    private final int PLAY_STATUS_STOP = 1;
    private final int PLAY_STATUS_RELEASE = 2;

    private int mAudioType = 1;
    private int mSampleRateInHz = 8000;
    private int mDataBufferSize = 8000;
    /**
     * Bytes per encoded frame handed to the decoder; for type 6 it is instead the largest ADTS
     * frame accepted.
     */
    private int mDecInBufferSize = 320;
    /**
     * Count of buffered, not yet played bytes; between inputData calls they always start at index
     * 0 of mDataBuffer.
     */
    private int mDataBufferOffset = 0;
    private int mDecOutSize = 640;
    private int mPlayBufferSize = 0;
    private int mPlayState = PLAY_STATUS_RELEASE;
    private boolean mbRTPType = false;
    /**
     * 0 makes startPlay build a voice-call track that can share the recorder's session; other
     * values build a music-stream track.
     */
    private int mAECTYpe = 0;

    /**
     * Returns false for an unknown type and keeps the previous sizes, though mAudioType is still
     * overwritten. Type 0 is not listed, so it also returns false. Only types 5, 6, 9 and 10
     * change mDataBufferSize; the others keep its current value, 8000 unless an earlier session
     * set a larger one.
     */
    protected boolean initAudioFormat(int audioType) {
        mAudioType = audioType;

        if (2 == audioType
                || 1 == audioType) {
            mDecInBufferSize = 160;
            mDecOutSize = 320;

        } else if (3 == audioType) {
            mDecInBufferSize = 80;
            mDecOutSize = 1280;

        } else if (7 == audioType) {
            mDecInBufferSize = 40;
            mDecOutSize = 480;

        } else if (4 == audioType) {
            mDecInBufferSize = 80;
            mDecOutSize = 640;

        } else if (8 == audioType) {
            mDecInBufferSize = 10;
            mDecOutSize = 160;

        } else if (6 == audioType) {
            mDecInBufferSize = 2048;
            mDecOutSize = 4096;
            mDataBufferSize = 100 * 1024;

        } else if (5 == audioType) {
            mDecInBufferSize = 144;
            mDecOutSize = 4608;
            mDataBufferSize = 112 * 1024;

        } else if (9 == audioType) {
            mDecInBufferSize = 2048;
            mDecOutSize = 2048;
            mDataBufferSize = 100 * 1024;

        } else if (10 == audioType) {
            mDecInBufferSize = 2048;
            mDecOutSize = 4096;
            mDataBufferSize = 100 * 1024;
        } else {
            // error configeration
            return false;
        }
        return true;
    }

    public AudioPlayer(AudioCodec codec) {
        mAudioCodec = codec;
    }

    /**
     * This only works while playing. It replaces mAudioPlayer and stops and releases the previous
     * track once the new one is built. The new track uses the buffer size computed in startPlay.
     */
    public synchronized int changeSpeaker(int speakerType) {
        if (mPlayState != PLAY_STATUS_START) {
            return -2147483628;
        }

        AudioTrack oldPlayer = mAudioPlayer;
        try {

            // 0 selects the voice-call stream and 1 the music stream; any other value returns
            // before a track is built, so the old track keeps playing.
            switch (speakerType) {
                case 0:

                    mAudioPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT,
                            mPlayBufferSize, AudioTrack.MODE_STREAM);
                    break;
                case 1:
                    mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT,
                            mPlayBufferSize, AudioTrack.MODE_STREAM);
                    break;
                default:
                    return -2147483645;
            }
        } catch (IllegalArgumentException e) {
            String error = "new AudioTrack exception: " + e.toString();

            // The constructor threw before the assignment, so mAudioPlayer still refers to the old
            // track, which is still playing.
            return Integer.MIN_VALUE;
        }

        // The old track is released only after the new one exists, so a failed construction above
        // never leaves the player without a track.
        if (oldPlayer != null) {
            oldPlayer.stop();
            oldPlayer.release();
        }

        try {
            mAudioPlayer.play();
        } catch (IllegalStateException e) {
            String error = "AudioTrack play exception: " + e.toString();

            mAudioPlayer.release();
            mAudioPlayer = null;
            // Dropping to RELEASE makes the next startPlay rebuild the buffers, decoder and track
            // from scratch.
            mPlayState = PLAY_STATUS_RELEASE;

            return -2147483639;
        }


        return 0;
    }


    public synchronized int closePlay() {
        // Works from both START and STOP.
        if (mPlayState == PLAY_STATUS_RELEASE) {
            return -2147483644;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.flush();
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }

        mDataCallBack = null;

        mDecOutBuffer = null;
        mDecInBuffer = null;

        mDataBuffer = null;
        mDataBufferOffset = 0;

        mDemuxOutBuffer = null;

        mPlayState = PLAY_STATUS_RELEASE;
        // Resetting mAECTYpe means the next startPlay uses the voice-call path unless setAECType
        // is called again.
        mAECTYpe = 0;

        return 0;
    }

    /**
     * Appends one packet and plays every complete frame now available, keeping any incomplete tail
     * for the next call. Returns 0, or a negative code when not playing, on bad input, on
     * overflow, or when decoding fails.
     */
    public synchronized int inputData(byte[] data, int dataSize, boolean bLastFrame) {
        if (mPlayState != PLAY_STATUS_START) {
            return -2147483628;
        }
        if (data == null || dataSize <= 0) {
            return -2147483645;
        }

        int decSize = 0;

        // The overflow check uses the packet's size before demuxing.
        if (dataSize + mDataBufferOffset > mDataBuffer.length) {
            return -2147483631;
        }

        if (mbRTPType) {
            // dataSize becomes the length returned by demuxAudioData, and that many bytes are
            // copied from mDemuxOutBuffer.
            dataSize = mAudioCodec.demuxAudioData(data, dataSize, mDemuxOutBuffer);
            System.arraycopy(mDemuxOutBuffer, 0, mDataBuffer, mDataBufferOffset,
                    dataSize);
        } else {
            System.arraycopy(data, 0, mDataBuffer, mDataBufferOffset, dataSize);
        }

        mDataBufferOffset += dataSize;
        // ADTS frames vary in length, so boundaries are found by scanning for sync words rather
        // than by a fixed size.
        if (mAudioType == 6) {
            // During the loop, valid data starts at searchStart and mDataBufferOffset counts bytes
            // from there to the end.
            int searchStart = 0;

            while (mDataBufferOffset >= ADTS_LENGTH) {
                int dataEnd = searchStart + mDataBufferOffset;
                int searchIndex = searchStart;
                //通过检测帧间隔内的同步头查找adts帧头位置，这个位置可能存在误差
                while (!(searchIndex >= dataEnd - 1 ||
                        (mDataBuffer[searchIndex] == (byte) 0xFF
                                && (mDataBuffer[searchIndex + 1] == (byte) 0xF9
                                || mDataBuffer[searchIndex + 1] == (byte) 0xF1)))) {
                    searchIndex++;
                }
                //当没有找到同步头并且已经是该帧的最后一段，直接返回，等待下一个帧的数据包
                if (searchIndex >= dataEnd - 1) {
                    // No sync word among the buffered bytes, so all of them are dropped.
                    mDataBufferOffset = 0;
                    break;
                }

                if (searchIndex != searchStart) {
                    // the bytes in front of the sync word no longer count as buffered data
                    mDataBufferOffset = dataEnd - searchIndex;
                    searchStart = searchIndex;
                }

                if (mDataBufferOffset < ADTS_LENGTH) {
                    // wait for the rest of the header
                    break;
                }

                //通过头部信息计算adts帧完整长度，最后一帧可能存在脏数据
                int packetLength = ((mDataBuffer[searchIndex + 3] & 0x03) << 11)
                        | ((mDataBuffer[searchIndex + 4] & 0xFF) << 3)
                        | ((mDataBuffer[searchIndex + 5] & 0xE0) >> 5);
                // packetLength is the 13-bit ADTS frame length, header included, built from the
                // low 2 bits of byte 3, all of byte 4 and the top 3 bits of byte 5. For example,
                // 0x00, 0x2E and 0xE0 give 0 + 368 + 7 = 375. A length below the header size or
                // above mDecInBufferSize discards everything buffered and fails.
                if (packetLength < ADTS_LENGTH || packetLength > mDecInBufferSize) {
                    mDataBufferOffset = 0;
                    return -2147483630;
                } else if (packetLength > mDataBufferOffset) {
                    // wait more data
                    searchStart = searchIndex;
                    // The frame is not complete yet, so the bytes from its sync word onward are
                    // kept for the next call.
                    break;
                } else {
                    System.arraycopy(mDataBuffer, searchIndex, mDecInBuffer, 0, packetLength);
                    // A complete frame is decoded on its own; the callback is called only when
                    // decoding produced some PCM.
                    decSize = mAudioCodec.decodeAudioData(mDecInBuffer, packetLength, mDecOutBuffer, false);

                    if (decSize < 0) {
                        mDataBufferOffset = 0;
                        return -2147483640;
                    }

                    if (mDataCallBack != null && decSize > 0) {
                        mDataCallBack.onPlayDataCallBack(mDecOutBuffer, decSize);
                    }

                    if (mAudioPlayer != null) {
                        mAudioPlayer.write(mDecOutBuffer, 0, decSize);
                    } else {
                        return -2147483645;
                    }

                    mDataBufferOffset -= packetLength;
                    // Advances past the decoded frame so the loop scans what follows.
                    searchStart = searchIndex + packetLength;
                }
            }

            // Moves the kept bytes, from searchStart on, to the front so the next call appends
            // after them.
            System.arraycopy(mDataBuffer, searchStart, mDataBuffer, 0, mDataBufferOffset);
        } else if (mAudioType == 0) {
            // Type 0 opens no decoder in startPlay. Ordinary packets go straight to the track,
            // while the last frame is passed to the codec with its final flag set.
            if (bLastFrame) {
                decSize = mAudioCodec.decodeAudioData(mDataBuffer, dataSize, mDecOutBuffer, true);
                mDataBufferOffset -= dataSize;
                System.arraycopy(mDataBuffer, dataSize, mDataBuffer, 0, mDataBufferOffset);
            } else {
                // Writes from the caller's array, or the demuxed one, rather than from
                // mDataBuffer. The offset then shrinks by what the track accepted, and any
                // unwritten tail moves to the front.
                int writeSize = mAudioPlayer.write(mbRTPType ? mDemuxOutBuffer : data, 0, dataSize);
                if (writeSize < 0) {
                    mDataBufferOffset = 0;
                    return -2147483640;
                }

                mDataBufferOffset -= writeSize;
                System.arraycopy(mDataBuffer, writeSize, mDataBuffer, 0, mDataBufferOffset);
            }
        } else if (mAudioType == 5
                || mAudioType == 9
                || mAudioType == 10) {
            // Each packet is treated as one whole frame: dataSize bytes are decoded from the start
            // of mDataBuffer and then removed.
            decSize = mAudioCodec.decodeAudioData(mDataBuffer, dataSize, mDecOutBuffer, false);
            if (decSize < 0) {
                mDataBufferOffset = 0;
                return -2147483640;
            }

            if (mDataCallBack != null) {
                mDataCallBack.onPlayDataCallBack(mDecOutBuffer, decSize);
            }

            mAudioPlayer.write(mDecOutBuffer, 0, decSize);

            mDataBufferOffset -= dataSize;
            System.arraycopy(mDataBuffer, dataSize, mDataBuffer, 0, mDataBufferOffset);
        } else {
            // Fixed-size frames. For type 1 (160-byte frames) with 500 bytes buffered, playCount
            // is 3, so three decode calls consume 480 bytes and the last 20 move to the front.
            int playCount = mDataBufferOffset / mDecInBufferSize;

            for (int i = 0; i < playCount; i++) {
                System.arraycopy(mDataBuffer, mDecInBufferSize * i, mDecInBuffer, 0, mDecInBufferSize);
                decSize = mAudioCodec.decodeAudioData(mDecInBuffer, mDecInBufferSize, mDecOutBuffer, false);

                if (decSize < 0) {
                    mDataBufferOffset = 0;
                    return -2147483640;
                }

                if (mDataCallBack != null) {
                    mDataCallBack.onPlayDataCallBack(mDecOutBuffer, decSize);
                }

                mAudioPlayer.write(mDecOutBuffer, 0, decSize);
                mDataBufferOffset -= mDecInBufferSize;
            }

            System.arraycopy(mDataBuffer, playCount * mDecInBufferSize, mDataBuffer, 0, mDataBufferOffset);

        }

        return 0;
    }

    /**
     * Read only when startPlay builds a new track.
     */
    public void setAECType(int type) {
        mAECTYpe = type;
    }

    public synchronized void setAudioDataCallBack(AudioEngineCallBack.PlayDataCallBack audioDataCallBack) {
        mDataCallBack = audioDataCallBack;
    }

    public void setAudioPlayParam(AudioCodecParam audioParam) {
        // Takes effect when startPlay (from RELEASE) or changeSpeaker next builds a track.
        mSampleRateInHz = audioParam.nSampleRate;
    }

    public synchronized void setErrorInfoCallBack(AudioEngineCallBack.ErrorInfoCallBack errorInfoCallBack) {

    }

    public void setRTPType(boolean bRTP) {
        // inputData checks this on every call to decide whether to demux first.
        mbRTPType = bRTP;
    }

    /**
     * From RELEASE it configures the buffers, decoder and a new track; from STOP it only resumes
     * the existing track, so audioType is ignored there.
     */
    public int startPlay(int audioType) {
        if (mPlayState == PLAY_STATUS_START) {
            return -2147483628;
        } else if (mPlayState == PLAY_STATUS_RELEASE) {
            initAudioFormat(audioType);

            if (mAudioType != 0) {
                int ret = mAudioCodec.openAudioDecoder(audioType);
                if (ret != 0) {
                    return ret;
                }
            }

            mDecInBuffer = new byte[mDecInBufferSize];
            mDecOutBuffer = new byte[mDecOutSize];
            mDataBuffer = new byte[mDataBufferSize];
            mDemuxOutBuffer = new byte[10240];
            mPlayBufferSize = AudioTrack.getMinBufferSize(mSampleRateInHz,
                    CHANNEL_CONFIG, AUDIO_FORMAT);


            try {
                // With type 0 the track takes the recorder's static session id unless that id is
                // -1; it is 0 until a recording starts.
                if (mAECTYpe == 0) {
                    int mID = AudioRecoder.getSessionID();
                    if (mID == -1) {
                        mAudioPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT,
                                mPlayBufferSize, AudioTrack.MODE_STREAM);
                    } else {
                        mAudioPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT,
                                mPlayBufferSize, AudioTrack.MODE_STREAM, mID);
                    }
                } else {
                    mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT,
                            mPlayBufferSize, AudioTrack.MODE_STREAM);
                }
            } catch (IllegalArgumentException e) {
                String error = "new AudioTrack exception: " + e.toString();

                return Integer.MIN_VALUE;
            }
            // Halves the gain of both channels on each track built here.
            mAudioPlayer.setStereoVolume(0.5f,0.5f);
        }
        try {
            mAudioPlayer.play();
        } catch (IllegalStateException e) {
            String error = "AudioTrack play exception: " + e.toString();

            mAudioPlayer.release();
            mAudioPlayer = null;
            mPlayState = PLAY_STATUS_RELEASE;
            return -2147483639;
        }

        // Reached only after play succeeds, so START implies a playing track.
        mPlayState = PLAY_STATUS_START;

        return 0;
    }

    /**
     * Pauses and flushes the track and drops buffered input but keeps the track and buffers, so
     * startPlay can resume with play alone.
     */
    public synchronized int stopPlay() {
        if (mPlayState != PLAY_STATUS_START) {
            return -2147483628;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
            mAudioPlayer.flush();
        }
        mDataBufferOffset = 0;


        mPlayState = PLAY_STATUS_STOP;

        return 0;
    }
}
