/*
 * Holds audio type, bitrate and sample rate as single bytes, plus res.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class STOfflineAudioInfo(
    val audioType: Byte,
    val audioBitrate: Byte,
    val audioSampleRate: Byte,
    val res: ByteArray
)
