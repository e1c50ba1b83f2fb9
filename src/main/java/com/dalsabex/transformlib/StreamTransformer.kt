/*
 * Keeps one shared transformer that timestamps video and audio frames and passes them to the
 * native MediaTransform calls. initTransform must run first, because it sets the running flag and
 * resets the video count, and stop clears both and returns the native stop result. feedVideo
 * copies each frame out of its ByteBuffer. feedAudio waits until video has started. Both go
 * through the synchronized dispatchFrame.
 */
package com.dalsabex.transformlib

import java.nio.ByteBuffer

class StreamTransformer {

    companion object {
        private var instance: StreamTransformer? = null

        private const val TYPE_VIDEO = 2
        private const val TYPE_AUDIO = 1

        /**
         * Creates the instance lazily on first call and locks on the class so concurrent first
         * calls build only one.
         */
        fun getInstance(): StreamTransformer {
            return instance ?: synchronized(StreamTransformer::class.java) {
                instance ?: StreamTransformer().also { instance = it }
            }
        }
    }


    private var videoFrameCount = 0
    /**
     * Volatile so feed calls on other threads see start and stop at once.
     */
    @Volatile private var running = false

    fun initTransform(mp4Path: String) {
        running = true
        videoFrameCount = 0
        MediaTransform.transformInit(mp4Path)
    }

    fun stop(): Int {
        running = false
        videoFrameCount = 0
        return MediaTransform.stopTransform()
    }

    fun feedVideo(
        frameBytes: ByteBuffer,
        width: Int,
        height: Int,
        frameBuffer: Long,
    ) {
        if (!running) return


        // This count gates audio in feedAudio and is reset by initTransform and stop.
        videoFrameCount++
        // Every frame is stamped relative to the same fixed base time that audio uses
        val baseTime = 1_636_184_000_000L

        // Every frame subtracts the fixed constant from the current time.
        val pts = System.currentTimeMillis() - baseTime
        val length = frameBytes.remaining()
        // Reads from the buffer's current position to its limit, which leaves the buffer fully
        // consumed.
        val frame = ByteArray(length).apply {  frameBytes.get(this, 0, frameBytes.remaining()) }

        dispatchFrame(
            type = /* TYPE_VIDEO */ 2,
            data = frame,
            ts1970ms = pts,
            length = length,
            width = width,
            height = height
        )
    }



    fun feedAudio(pcmData: ByteArray, length: Int) {
        // Audio is dropped until at least three video frames have arrived since init; the third
        // frame makes the count 3, and from then on audio passes.
        if (!running || videoFrameCount <= 2) return

        val tsNow = System.currentTimeMillis() - 1_636_184_000_000L
        dispatchFrame(
            type = /* TYPE_AUDIO */ 1,
            data = pcmData,
            ts1970ms = tsNow,
            length = length,
            width = 0, // width not applicable for audio
            height = 0 // height not applicable for audio
        )
    }

    /**
     * Synchronized so video and audio calls into the native code never overlap.
     */
    @Synchronized
    fun dispatchFrame(
        type: Int,
        data: ByteArray,
        ts1970ms: Long,
        length: Int,
        width: Int,
        height: Int
    ) {
        // Any type other than 1 or 2 is ignored. Video passes the whole copied array as its size,
        // while audio passes the caller's length, which may be shorter than the array.
        when (type) {
            TYPE_VIDEO -> MediaTransform.startVideoTransform(
                buffer = data,
                cur_ts = ts1970ms,
                size = data.size,
                width = width,
                height = height
            )
            TYPE_AUDIO -> MediaTransform.startAudioTransform(
                buffer = data,
                cur_ts = ts1970ms,
                size = length
            )
        }
    }
}
