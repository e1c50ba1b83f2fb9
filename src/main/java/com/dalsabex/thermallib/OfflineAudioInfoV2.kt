/*
 * Bundles an audio config, a declared length and the audio bytes; the length is unchecked.
 */
package com.dalsabex.thermallib

@NoArgsAnnotation
data class OfflineAudioInfoV2(
        val audioFileCfg: STOfflineAudioInfo,
        val audioFileLength: Int,
        val audioFile: ByteArray
        )
