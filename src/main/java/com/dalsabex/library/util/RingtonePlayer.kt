/*
 * Plays the device's default notification sound once per call, looking up its URI and Ringtone
 * object anew each time.
 */
package com.dalsabex.library.util

import android.content.Context
import android.media.RingtoneManager

/**
 * RingtonePlayer
 *
 * Describe:提示音播放器
 */
object RingtonePlayer {
    /**
     * 提示音类型
     */
    private val TYPE = RingtoneManager.TYPE_NOTIFICATION

    /**
     * 播放默认的提示音
     *
     * @param context 上下文环境
     */
    fun playDefaultRingtone(context: Context) {
        val notifyUri = RingtoneManager.getDefaultUri(TYPE) //默认的提示音
        val notify = RingtoneManager.getRingtone(context, notifyUri) //提示音播放对象
        // play() starts playback and returns without waiting; the Ringtone object is not kept.
        notify.play() //播放提示音
    }
}
