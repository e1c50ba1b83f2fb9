/*
 * Runs one recording session by pairing the shared StreamTransformer with AudioRecorder. start
 * initialises the transform at the MP4 path before audio capture begins, and every recorded chunk
 * is passed to feedAudio.
 */
package com.dalsabex.transformlib

import com.hikvision.audio.AudioEngineCallBack

object RecordManager {

    @JvmStatic
    fun start(mp4Path: String) {
        StreamTransformer
            .getInstance()
            .initTransform(mp4Path)

        // Capture starts only after initTransform, so the first chunks reach a transformer whose
        // running flag is already set.
        AudioRecorder.getInstance().startRecording(object : AudioEngineCallBack.RecordDataCallBack {
            override fun onRecordDataCallBack(data: ByteArray, size: Int) {
                StreamTransformer
                    .getInstance()
                    .feedAudio(data, size)
            }
        })
    }


    @JvmStatic
    fun stop(): Int {
        // A nonzero stop result is returned once recording has been stopped. Recording stops
        // whatever the result.
        val stopTransform = StreamTransformer.getInstance().stop()
        if (stopTransform != 0) {
            AudioRecorder.getInstance().stopRecording()
            return stopTransform
        }
        AudioRecorder.getInstance().stopRecording()
        return stopTransform
    }
}
