/*
 * Wraps one shared AudioCodec with an AudioPlayer, an AudioRecoder or both, and reports results as
 * int status codes instead of throwing. The constructor fixes the mode, open() builds the
 * components that mode needs, and close() releases them and clears every flag. setAudioParam
 * validates parameters through checkParam and stores them per direction; until one call succeeds,
 * startPlay and startRecord refuse to run. Callback registration and processing switches go to
 * whichever components exist. Every public method except the constructor, getVersion and open
 * first returns an error code when the engine is not open.
 */
package com.hikvision.audio;

import android.media.AudioManager;

public class AudioEngine {
    /**
     * Set only by a successful open() and cleared by close(); nearly every method checks it before
     * touching the components.
     */
    private boolean isOpened = false;
    /**
     * Becomes true after the first successful setAudioParam has pushed its parameters to the
     * player, recorder and codec, so later calls only update the stored fields.
     */
    private boolean isParamSet = false;
    /**
     * Must be true before startPlay or startRecord will run; only setAudioParam sets it and only
     * close() clears it.
     */
    private boolean isParamCorrect = false;
    /**
     * Stays 0 when the constructor gets an unknown type, and open() then rejects the engine.
     */
    private int mMode = 0;
    /**
     * Play-side defaults, used until setAudioParam overwrites them; type 1 with 8000 Hz and 64000
     * bit/s matches one of the combinations checkParam accepts for that type.
     */
    private int mPlayCodecType = 1;
    private int mPlayBitWidth = 2;
    private int mPlaySampleRate = 8000;
    private int mPlayBitRate = 64000;
    private int mPlayChannel = 1;
    /**
     * Kept as a 0..1 fraction; setAudioParam divides nVolume by 100 and getAudioParam multiplies
     * it back, so the default 0.5f reads back as 50.
     */
    private float mPlayVolume = 0.5f;
    /**
     * Record-side defaults, mirroring the play side but with no volume, because setAudioParam
     * stores none for recording.
     */
    private int mRecordCodecType = 1;
    private int mRecordBitWidth = 2;
    private int mRecordSampleRate = 8000;
    private int mRecordBitRate = 64000;
    private int mRecordChannel = 1;
    /**
     * Created by open() according to mMode and left null otherwise; the player and recorder both
     * receive the same mAudioCodec instance.
     */
    private AudioRecoder mAudioRecoder = null;
    private AudioPlayer mAudioPlayer = null;
    private AudioCodec mAudioCodec = null;

    /**
     * 音频通路类型
     */
    public final static int CAE_PLAY = 1;               //普通播放模式
    public final static int CAE_RECORDE = 2;            //普通录音模式
    public final static int CAE_INTERCOM = 3;           //全双工模式

    /**
     * These values number directions independently of the CAE_ modes; PARAM_MODE_RECORDE is 1, the
     * same value as CAE_PLAY, so the two sets must not be mixed.
     */
    public static final int PARAM_MODE_RECORDE = 1 ;   //录音
    public static final int PARAM_MODE_PLAY = 2 ;       //播放

    /**
     * 扬声器类型
     */
    public final static int SPEAKER_VOICE_CALL = 0;
    /**
     * Values accepted by setSpeakerType, which maps each to a speakerphone state and an
     * AudioManager mode.
     */
    public final static int SPEAKER_MUSIC = 1;

    /**
     * 数据回调接口类型
     */
    public static final int PLAY_DATA_CALLBACK = 1;
    /**
     * Passed as nType to setAudioCallBack to choose which component receives the callback and
     * which interface it is cast to.
     */
    public static final int RECORDE_DATA_CALLBACK = 2;
    public static final int CAPTURE_DATA_CALLBACK = 3;
    public static final int ERROR_INFO_CALLBACK = 4;
    public static final int INTERCOM_PCMDATA_CALLBACK = 5;

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersion() {
        return 50398248;
    }

    /**
     * Returns false on the first rule the parameters break. It checks general ranges first, then
     * the sample-rate and bit-rate combinations allowed for the given codec type. For example,
     * type 6 at 16000 Hz with 64000 bit/s passes, but at 8000 Hz the same bit rate fails because
     * that branch stops at 32000.
     */
    private boolean checkParam(AudioCodecParam CodecParam) {
        if (CodecParam == null) {
            return false;
        }
        // These bounds apply to every type: a volume of 0..100, mono only, a sample width of 2 or
        // 3, and 4000..48000 Hz. Each per-type branch below can only narrow them.
        if (CodecParam.nCodecType < 0 || CodecParam.nCodecType > 10) {
            return false;
        }
        if (CodecParam.nVolume < 0 || CodecParam.nVolume > 100) {
            return false;
        }
        if (CodecParam.nChannel != 1) {
            return false;
        }
        if (!(CodecParam.nBitWidth == 2 || CodecParam.nBitWidth == 3)) {
            return false;
        }
        if (CodecParam.nSampleRate < 4000 || CodecParam.nSampleRate > 48000) {
            return false;
        }
        // 按编码类型校验采样率与码率
        if (CodecParam.nCodecType == 0) {
            // For type 0 only the sample rate is restricted; any bit rate is accepted.
            if (CodecParam.nSampleRate != 8000 && CodecParam.nSampleRate != 16000 && CodecParam.nSampleRate != 32000) {
                return false;
            }
            return true;
        }
        // Types 1 and 2 share exactly the same rule: 8000 Hz with either 16000 or 64000 bit/s.
        if (CodecParam.nCodecType == 1) {
            if (CodecParam.nSampleRate != 8000) {
                return false;
            }
            if (CodecParam.nBitRate != 16000 && CodecParam.nBitRate != 64000) {
                return false;
            }
            return true;
        }
        if (CodecParam.nCodecType == 2) {
            if (CodecParam.nSampleRate != 8000) {
                return false;
            }
            if (CodecParam.nBitRate != 16000 && CodecParam.nBitRate != 64000) {
                return false;
            }
            return true;
        }
        // Type 3 needs 16000 Hz and exactly 16000 bit/s, while type 4 below needs 8000 Hz with
        // 16000 bit/s.
        if (CodecParam.nCodecType == 3) {
            if (CodecParam.nSampleRate != 16000) {
                return false;
            }
            if (CodecParam.nBitRate != 16000) {
                return false;
            }
            return true;
        }
        // Type 7 is the only type whose allowed bit rates are not multiples of 1000.
        if (CodecParam.nCodecType == 7) {
            if (CodecParam.nSampleRate != 8000) {
                return false;
            }
            if (CodecParam.nBitRate != 5300 && CodecParam.nBitRate != 6300) {
                return false;
            }
            return true;
        }
        if (CodecParam.nCodecType == 4) {
            if (CodecParam.nSampleRate != 8000) {
                return false;
            }
            if (CodecParam.nBitRate != 16000) {
                return false;
            }
            return true;
        }
        if (CodecParam.nCodecType == 8) {
            if (CodecParam.nSampleRate != 8000) {
                return false;
            }
            if (CodecParam.nBitRate != 8000) {
                return false;
            }
            return true;
        }
        // For type 6 the set of allowed bit rates grows with the sample rate. 44100 and 48000 Hz
        // share one list, which drops 8000 bit/s, and any other sample rate is rejected.
        if (CodecParam.nCodecType == 6) {
            if (CodecParam.nSampleRate == 8000) {
                if (!(CodecParam.nBitRate == 8000 || CodecParam.nBitRate == 16000 || CodecParam.nBitRate == 32000)) {
                    return false;
                }
            } else if (CodecParam.nSampleRate == 16000) {
                if (!(CodecParam.nBitRate == 8000 || CodecParam.nBitRate == 16000 || CodecParam.nBitRate == 32000 || CodecParam.nBitRate == 64000)) {
                    return false;
                }
            } else if (CodecParam.nSampleRate == 32000) {
                if (!(CodecParam.nBitRate == 8000 || CodecParam.nBitRate == 16000 || CodecParam.nBitRate == 32000 || CodecParam.nBitRate == 64000 || CodecParam.nBitRate == 128000)) {
                    return false;
                }

            } else if (CodecParam.nSampleRate == 48000 || CodecParam.nSampleRate == 44100) {
                if (!(CodecParam.nBitRate == 16000 || CodecParam.nBitRate == 32000 || CodecParam.nBitRate == 64000 || CodecParam.nBitRate == 128000)) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        // For type 5 there are two tables: 16000 Hz allows 8000..160000 bit/s, and 32000, 44100 or
        // 48000 Hz allows 32000..192000 bit/s. The lists differ, so 24000 bit/s passes only at
        // 16000 Hz and 192000 only at the higher rates.
        if (CodecParam.nCodecType == 5) {
            if (CodecParam.nSampleRate == 16000) {
                switch (CodecParam.nBitRate) {
                    case 8000:
                    case 16000:
                    case 24000:
                    case 32000:
                    case 40000:
                    case 48000:
                    case 56000:
                    case 64000:
                    case 80000:
                    case 96000:
                    case 112000:
                    case 128000:
                    case 144000:
                    case 160000:
                        break;
                    default:
                        return false;
                }
            } else if (CodecParam.nSampleRate == 32000 || CodecParam.nSampleRate == 44100 || CodecParam.nSampleRate == 48000) {
                switch (CodecParam.nBitRate) {
                    case 32000:
                    case 48000:
                    case 56000:
                    case 64000:
                    case 80000:
                    case 96000:
                    case 112000:
                    case 128000:
                    case 160000:
                    case 192000:
                        break;
                    default:
                        return false;
                }
            } else {
                return false;
            }
            return true;
        }
        // Type 10 uses one bit-rate list for all five allowed sample rates; for example, 44100 Hz
        // with 256000 bit/s passes.
        if (CodecParam.nCodecType == 10) {
            if (CodecParam.nSampleRate == 8000 || CodecParam.nSampleRate == 16000 || CodecParam.nSampleRate == 32000 || CodecParam.nSampleRate == 44100 || CodecParam.nSampleRate == 48000) {
                switch (CodecParam.nBitRate) {
                    case 16000:
                    case 32000:
                    case 48000:
                    case 64000:
                    case 128000:
                    case 160000:
                    case 192000:
                    case 256000:
                        break;
                    default:
                        return false;
                }
            } else {
                return false;
            }
            return true;
        }
        // Type 9 accepts 6000 bit/s only at 8000 or 16000 Hz, while 48000 Hz has its own list
        // starting at 16000.
        if (CodecParam.nCodecType == 9) {
            if (CodecParam.nSampleRate == 8000 || CodecParam.nSampleRate == 16000) {
                if (!(CodecParam.nBitRate == 6000 || CodecParam.nBitRate == 8000 || CodecParam.nBitRate == 16000 || CodecParam.nBitRate == 32000 || CodecParam.nBitRate == 64000)) {
                    return false;
                }
            } else if (CodecParam.nSampleRate == 48000) {
                switch (CodecParam.nBitRate) {
                    case 16000:
                    case 32000:
                    case 64000:
                    case 128000:
                    case 160000:
                    case 192000:
                        break;
                    default:
                        return false;
                }
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * An unknown nType is ignored rather than rejected here, so the failure shows up only when
     * open() returns its invalid-parameter code.
     */
    public AudioEngine(int nType) {
        switch (nType) {
            case CAE_PLAY:
            case CAE_INTERCOM:
            case CAE_RECORDE:
                mMode = nType;
                break;
            default:
                break;
        }
    }

    /**
     * 打开
     *
     * @return
     */
    public int open() {
        if (mMode != CAE_PLAY && mMode != CAE_RECORDE && mMode != CAE_INTERCOM) {
            return -2147483645;//无效参数
        }
        if (isOpened) {
            return -2147483644;//已经执行过该操作
        }
        // The codec is built first because the player and recorder constructors both take it.
        mAudioCodec = new AudioCodec();
        switch (mMode) {
            case CAE_PLAY:
                mAudioPlayer = new AudioPlayer(mAudioCodec);
                break;
            case CAE_RECORDE:
                mAudioRecoder = new AudioRecoder(mAudioCodec);
                break;
            case CAE_INTERCOM:
                mAudioPlayer = new AudioPlayer(mAudioCodec);
                mAudioRecoder = new AudioRecoder(mAudioCodec);
                break;
            default:
                mAudioCodec.release();
                mAudioCodec = null;
                return -2147483642;
        }
        // Reached only after the components for the current mode exist, so a failure before this
        // point leaves the engine closed and open() can be tried again.
        isOpened = true;
        return 0;
    }

    /**
     * 关闭
     *
     * @return
     */
    public int close() {
        if (!isOpened) {
            return -2147483644;
        }
        // Each release step overwrites ret, so the returned value is the result of the last step
        // that ran, normally the codec release.
        int ret = 0;
        if (mAudioPlayer != null) {
            ret = mAudioPlayer.closePlay();
            mAudioPlayer = null;
        }
        if (mAudioRecoder != null) {
            ret = mAudioRecoder.closeRecord();
            mAudioRecoder = null;
        }
        // The codec is released last, after the player and recorder that were built on it.
        if (mAudioCodec != null) {
            ret = mAudioCodec.release();
            mAudioCodec = null;
        }
        // Clearing both parameter flags means that after a later open() the caller must call
        // setAudioParam again before starting play or record.
        isParamCorrect = false;
        isParamSet = false;
        isOpened = false;

        return ret;
    }

    /**
     * 设置对讲类型
     *
     * @param nType 对讲类型
     * @return
     */
    public int setIntercomType(int nType) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // The result comes straight from the codec; this class stores nothing for the intercom
        // type.
        return mAudioCodec.setIntercomType(nType);
    }

    /**
     * 设置音频参数
     *
     * @param AudioCodecParam
     *                        public int nCodecType 指定编码类型(0-10),各类型支持的采样率与码率见checkParam
     *                        public int nVolume   设置音频音量(0-100)
     *                        public int nBitWidth 设置音频的样本位宽(2,3)
     *                        public int nSampleRate 设置音频采样率
     *                        public int nBitRate    设置音频码率
     *                        public int nChannel    设置音频通道(1)
     * @param nMode           PARAM_MODE_PLAY 或PARAM_MODE_RECORDE
     * @return
     */
    public int setAudioParam(AudioCodecParam AudioCodecParam, int nMode) {
        if (!isOpened) {
            return -2147483644;
        }
        // A direction whose component was never created for this mode is rejected before
        // validation, for example play parameters on a record-only engine.
        if (nMode == PARAM_MODE_PLAY && mMode == CAE_RECORDE) {
            return -2147483644;
        }
        if (nMode == PARAM_MODE_RECORDE && mMode == CAE_PLAY) {
            return -2147483644;
        }
        // A null parameter object fails inside checkParam and yields the invalid-parameter code.
        if (!checkParam(AudioCodecParam)) {
            return -2147483645;
        }
        isParamCorrect = true;
        if (nMode == PARAM_MODE_PLAY) {
            mPlayCodecType = AudioCodecParam.nCodecType;
            if (AudioCodecParam.nSampleRate != 0) {
                mPlaySampleRate = AudioCodecParam.nSampleRate;
            }
            if (AudioCodecParam.nBitRate != 0) {
                mPlayBitRate = AudioCodecParam.nBitRate;
            }
            if (AudioCodecParam.nChannel != 0) {
                mPlayChannel = AudioCodecParam.nChannel;
            }
            if (AudioCodecParam.nBitWidth != 0) {
                mPlayBitWidth = AudioCodecParam.nBitWidth;
            }
            if (AudioCodecParam.nVolume != 0) {
                // The integer percentage becomes a fraction: an nVolume of 75 is stored as 0.75f.
                mPlayVolume = AudioCodecParam.nVolume * 1.0f / 100;
            }
        } else if (nMode == PARAM_MODE_RECORDE) {
            mRecordCodecType = AudioCodecParam.nCodecType;
            if (AudioCodecParam.nSampleRate != 0) {
                mRecordSampleRate = AudioCodecParam.nSampleRate;
            }
            if (AudioCodecParam.nBitRate != 0) {
                mRecordBitRate = AudioCodecParam.nBitRate;
            }
            if (AudioCodecParam.nChannel != 0) {
                mRecordChannel = AudioCodecParam.nChannel;
            }
            if (AudioCodecParam.nBitWidth != 0) {
                mRecordBitWidth = AudioCodecParam.nBitWidth;
            }
        } else {
            return -2147483645;
        }

        // Only the first successful call forwards the object to the components. In intercom mode
        // that first call's parameters go to both the player and the recorder; a later call for
        // the other direction changes only the stored fields that startPlay, startRecord and
        // getAudioParam read.
        if (!isParamSet) {
            if (mAudioRecoder != null) {
                mAudioRecoder.setAudioPlayParam(AudioCodecParam);
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.setAudioPlayParam(AudioCodecParam);
            }
            mAudioCodec.setAudioParam(AudioCodecParam);
            isParamSet = true;
        }
        return 0;
    }

    /**
     * 获取参数
     *
     * @param AudioCodecParam
     * @param nMode           PARAM_MODE_PLAY 或PARAM_MODE_RECORDE
     * @return
     */
    public int getAudioParam(AudioCodecParam AudioCodecParam, int nMode) {
        if (!isOpened) {
            return -2147483644;
        }
        // The caller supplies the object, and the method fills it in place instead of returning a
        // new one.
        if (AudioCodecParam == null) {
            return -2147483645;
        }
        if (nMode == PARAM_MODE_PLAY && mMode == CAE_RECORDE) {
            return -2147483644;
        }
        if (nMode == PARAM_MODE_RECORDE && mMode == CAE_PLAY) {
            return -2147483644;
        }
        if (nMode == PARAM_MODE_PLAY) {
            AudioCodecParam.nCodecType = mPlayCodecType;
            AudioCodecParam.nBitRate = mPlayBitRate;
            AudioCodecParam.nBitWidth = mPlayBitWidth;
            AudioCodecParam.nChannel = mPlayChannel;
            AudioCodecParam.nSampleRate = mPlaySampleRate;
            // The cast truncates toward zero when converting the stored fraction back to a
            // percentage.
            AudioCodecParam.nVolume = (int) (mPlayVolume * 100);
        } else if (nMode == PARAM_MODE_RECORDE) {
            // The record branch leaves nVolume as the caller passed it, because no record volume
            // is kept.
            AudioCodecParam.nCodecType = mRecordCodecType;
            AudioCodecParam.nBitRate = mRecordBitRate;
            AudioCodecParam.nBitWidth = mRecordBitWidth;
            AudioCodecParam.nChannel = mRecordChannel;
            AudioCodecParam.nSampleRate = mRecordSampleRate;
        } else {
            return -2147483645;
        }
        return 0;
    }

    /**
     * 注册数据回调
     *
     * @param AudioEngineCallBack
     * @param nType               数据回调接口类型
     *                            PLAY_DATA_CALLBACK (CAE_RECORDE模式下不可用)
     *                            RECORDE_DATA_CALLBACK (CAE_PLAY模式下不可用)
     *                            CAPTURE_DATA_CALLBACK (CAE_PLAY模式下不可用)
     *                            ERROR_INFO_CALLBACK
     *                            INTERCOM_PCMDATA_CALLBACK
     * @return
     */
    public int setAudioCallBack(AudioBaseCallBack AudioEngineCallBack, int nType) {
        // This not-open check returns a different code from the one the other methods use.
        if (!isOpened) {
            return -2147483646;
        }
        // These checks keep each callback type away from a component that is null in the current
        // mode. In play mode every recorder-side type is refused, so only play and error callbacks
        // remain.
        if (nType == PLAY_DATA_CALLBACK && mMode == CAE_RECORDE) {
            return -2147483644;
        }
        if (mMode == CAE_PLAY) {
            if (nType == RECORDE_DATA_CALLBACK || nType == CAPTURE_DATA_CALLBACK || nType == INTERCOM_PCMDATA_CALLBACK) {
                return -2147483644;
            }
        }
        // The object must implement the nested interface that matches nType, or the cast throws
        // ClassCastException.
        switch (nType) {
            case PLAY_DATA_CALLBACK:
                mAudioPlayer.setAudioDataCallBack((AudioEngineCallBack.PlayDataCallBack) AudioEngineCallBack);
                break;
            case RECORDE_DATA_CALLBACK:
                mAudioRecoder.setAudioDataCallBack((AudioEngineCallBack.RecordDataCallBack) AudioEngineCallBack);
                break;
            case CAPTURE_DATA_CALLBACK:
                mAudioRecoder.setAudioDataCallBack((AudioEngineCallBack.CaptureDataCallBack) AudioEngineCallBack);
                break;
            case ERROR_INFO_CALLBACK:
                // In record-only mode there is no player, so an error callback is accepted and 0
                // is returned, but nothing is stored.
                if (mAudioPlayer != null) {
                    mAudioPlayer.setErrorInfoCallBack((AudioEngineCallBack.ErrorInfoCallBack) AudioEngineCallBack);
                }
                break;
            case INTERCOM_PCMDATA_CALLBACK:
                // This also switches on the codec stage that produces the intercom PCM data. The
                // recorder must exist, so play-only mode is rejected above.
                mAudioRecoder.setAudioDataCallBack((AudioEngineCallBack.AMerDataCallBack) AudioEngineCallBack);
                if (mAudioCodec != null) {
                    mAudioCodec.openAMer();
                }
                break;
            default:
                return -2147483645;
        }

        return 0;
    }

    /**
     * 开启录音
     *
     * @return
     */
    public int startRecord() {
        if (!isOpened) {
            return -2147483644;
        }
        // Both a recorder and a successful setAudioParam are required; a play-only engine fails
        // here first because its recorder is null.
        if (mAudioRecoder == null || !isParamCorrect) {
            return -2147483644;
        }
        if (mMode != CAE_RECORDE && mMode != CAE_INTERCOM) {
            return -2147483647;
        }
        if (!isParamCorrect) {
            return -2147483646;
        }
        // Only the codec type is passed; the recorder gets its other settings through the
        // setAudioPlayParam call made by the first setAudioParam.
        return mAudioRecoder.startRecord(mRecordCodecType);
    }

    /**
     * 停止录音
     *
     * @return
     */
    public int stopRecord() {
        if (!isOpened) {
            return -2147483644;
        }
        // Unlike startRecord, stopping does not require parameters to have been set.
        if (mAudioRecoder == null) {
            return -2147483644;
        }

        if (mMode != CAE_RECORDE && mMode != CAE_INTERCOM) {
            return -2147483647;
        }

        return mAudioRecoder.stopRecord();
    }

    /**
     * 开启播放
     *
     * @return
     */
    public int startPlay() {
        if (!isOpened) {
            return -2147483644;
        }
        // Needs a player and validated parameters. In intercom mode, record parameters alone also
        // satisfy the flag, because isParamCorrect does not track direction.
        if (mAudioPlayer == null || !isParamCorrect) {
            return -2147483644;
        }
        if (mMode != CAE_PLAY && mMode != CAE_INTERCOM) {
            return -2147483647;
        }

        // The stored play codec type is passed, which may differ from the parameters first pushed
        // to the player (see setAudioParam).
        return mAudioPlayer.startPlay(mPlayCodecType);
    }

    /**
     * 停止播放
     *
     * @return
     */
    public int stopPlay() {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioPlayer == null) {
            return -2147483644;
        }
        if (mMode != CAE_PLAY && mMode != CAE_INTERCOM) {
            return -2147483647;
        }
        return mAudioPlayer.stopPlay();
    }

    /**
     * 为音频播放设置音频来源
     *
     * @param data     音频数据
     * @param dataLen  音频数据长度
     * @return
     */
    public int inputData(byte[] data, int dataLen) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioPlayer == null) {
            return -2147483644;
        }
        if (mMode != CAE_PLAY && mMode != CAE_INTERCOM) {
            return -2147483647;
        }
        // inputData and inputDataRef run identical checks and differ only in the boolean passed to
        // the player, false here.
        return mAudioPlayer.inputData(data, dataLen, false);
    }

    /**
     * 为音频播放设置音频来源
     *
     * @param data     音频数据
     * @param dataLen  音频数据长度
     * @return
     */
    public int inputDataRef(byte[] data, int dataLen) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioPlayer == null) {
            return -2147483644;
        }
        if (mMode != CAE_PLAY && mMode != CAE_INTERCOM) {
            return -2147483647;
        }
        // Same path as inputData, except that the player receives true as its third argument.
        return mAudioPlayer.inputData(data, dataLen, true);
    }

    /**
     * 设置AEC通道参考类型
     *
     * @param nIndex 参考类型索引
     * @return
     */
    public int setAECParam(int nIndex) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // The index is handed to the codec unchecked, and the codec's result is returned.
        return mAudioCodec.setAecRefIndex(nIndex);
    }

    /**
     * 设置回声消除算法
     *
     * @param nType 回声消除算法类型
     * @return
     */
    public int setAECType(int nType) {
        if (!isOpened) {
            return -2147483644;
        }
        // The type goes to each component that exists, their results are ignored, and 0 is
        // returned whenever the engine is open.
        if (mAudioPlayer != null) {
            mAudioPlayer.setAECType(nType);
        }
        if (mAudioRecoder != null) {
            mAudioRecoder.setAECType(nType);
        }

        return 0;
    }

    /**
     * 获取AECSession
     *
     * @return
     */
    public int getAECSessionID() {
        if (!isOpened) {
            return -2147483644;
        }
        // The session id comes from a static method on AudioRecoder, but only when this engine has
        // its own recorder; a play-only engine gets -1.
        if (mAudioRecoder != null) {
            return AudioRecoder.getSessionID();
        }
        return -1;
    }

    /**
     * 设置降噪开关
     *
     * @param bEnable
     * @return
     */
    public int setFastDenoiseMode(boolean bEnable) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // Like the other codec switches, this needs only an open engine, not parameters or a
        // running stream.
        return mAudioCodec.setFastDenoiseMode(bEnable);
    }

    /**
     * 设置录音配置信息
     *
     * @param nType 录音来源类型
     * @return
     */
    public int setMicroPhone(int nType) {
        if (!isOpened) {
            return -2147483644;
        }
        // Record and intercom modes are accepted; play-only mode has no recorder to configure.
        if (mMode == CAE_PLAY) {
            return -2147483644;
        }
        if (mAudioRecoder == null) {
            return -2147483644;
        }
        return mAudioRecoder.setMicroPhone(nType);
    }

    /**
     * 设置扬声器模式
     *
     * @param nType
     * @return
     */
    public int setSpeakerType(AudioManager audioManager, int nType) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioPlayer == null) {
            return -2147483644;
        }
        // The AudioManager is touched only after the player accepts the change, so audioManager
        // must be non-null whenever that call returns 0.
        int ret = mAudioPlayer.changeSpeaker(nType);
        if (ret == 0) {
            // Voice-call output turns the speakerphone off and enters MODE_IN_CALL; music output
            // turns it on and returns to MODE_NORMAL.
            switch (nType) {
                case SPEAKER_VOICE_CALL: {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    break;
                }
                case SPEAKER_MUSIC: {
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    break;
                }
                // The player has already accepted the type at this point, but AudioManager is left
                // unchanged and the invalid-parameter code is returned.
                default:
                    return -2147483645;
            }
        }

        return ret;
    }

    /**
     * RTP打包
     *
     * @param bl  是否设置RTP打包类型
     * @return
     */
    public int setRTPIntercom(boolean bl) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // The flag goes to each component that exists, but only the codec's result decides the
        // return value.
        if (mAudioPlayer != null) {
            mAudioPlayer.setRTPType(bl);
        }
        if (mAudioRecoder != null) {
            mAudioRecoder.setRTPType(bl);
        }
        return mAudioCodec.setRTPIntercom(bl);
    }

    /**
     * 打开自动增益控制
     *
     * @return
     */
    public int openAGC() {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // Forwards to the codec and returns its result.
        return mAudioCodec.openAGC();
    }

    /**
     * 打开回声消除模块
     *
     * @return
     */
    public int openAecHF() {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // Forwards to the codec and returns its result.
        return mAudioCodec.openAecHF();
    }

    /**
     * 控制音频文件输出
     *
     * @param bl
     * @return
     */
    public int setWriteFile(boolean bl) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // Forwards the flag to the codec and returns its result.
        return mAudioCodec.setWriteFile(bl);
    }

    /**
     * 输出音量设置
     *
     * @param volume
     * @return
     */
    public int setVolume(int volume) {
        if (!isOpened) {
            return -2147483644;
        }
        if (mAudioCodec == null) {
            return -2147483644;
        }
        // This volume goes straight to the codec and is not written to mPlayVolume, so
        // getAudioParam keeps reporting the volume from setAudioParam.
        return mAudioCodec.setVolume(volume);
    }
}
