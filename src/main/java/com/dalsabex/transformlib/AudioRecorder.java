/*
 * Wraps one audio engine for microphone capture behind a lazily created shared instance.
 * startRecording builds and opens a fresh engine, sets its capture parameters and data callback,
 * then starts recording; stopRecording stops and closes that engine and returns its result.
 * stopRecording therefore needs an earlier startRecording, or engine is still null.
 */
package com.dalsabex.transformlib;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;

public class AudioRecorder {

    private AudioEngine engine;

    static AudioRecorder instance;

    public static AudioRecorder getInstance() {
      if (instance == null) {
          instance = new AudioRecorder();
      }
      return instance;
    }

    public int stopRecording() {
        int result = engine.stopRecord();
        engine.close();
        return result;
    }

    public void startRecording(AudioEngineCallBack.RecordDataCallBack recordDataCallBack) {
        engine = new AudioEngine(2);
        engine.open();

        // 16 kHz, 16-bit, mono capture
        AudioCodecParam param = new AudioCodecParam();
        param.nCodecType = 6;
        param.nSampleRate = 16000;
        param.nBitRate = 16 * 1000;
        param.nBitWidth = 2;
        param.nChannel = 1;
        engine.setAudioParam(param, 1);
        engine.setAudioCallBack(recordDataCallBack, 2);
        engine.startRecord();

    }
}
