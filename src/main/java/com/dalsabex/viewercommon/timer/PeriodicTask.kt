/*
 * Runs an action on the main thread after a delay, then again every interval until cancel() is
 * called. schedule() stores the timing and the action, then posts one shared TickRunnable to a
 * main-looper Handler. Each tick runs the action and reposts itself.
 */
package com.dalsabex.viewercommon.timer

import android.os.Handler
import android.os.Looper

/**
 * 定时器()
 */
class PeriodicTask : PeriodicTaskBase() {

    private var delay: Long = 0L
    private var interval: Long = 0L
    private var action: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val task = TickRunnable()
    private var cancelled = false


    /**
     * 安排任务以执行。
     * @param delay 延迟执行的持续时间。
     * @param interval 任务执行的间隔。
     * @param action 要执行的操作。
     */
    fun schedule(delay: Long, interval: Long, action: () -> Unit) {
        this.delay = delay
        this.interval = interval
        this.action = action
        cancelled = false
        handler.postDelayed(task, delay)
    }

    /**
     * 取消已安排的定时任务。
     */
    fun cancel() {
        cancelled = true
        handler.removeCallbacks(task)
    }

    private inner class TickRunnable : Runnable {
        override fun run() {
            // If the action itself calls cancel(), the lines below still repost the tick, and this
            // check ends the chain on the next run.
            if (cancelled) return
            action?.invoke()
            // Removing queued copies first leaves a single pending tick, so repeated schedule()
            // calls merge into one chain after the first tick.
            handler.removeCallbacks(this)
            handler.postDelayed(this, interval)
        }
    }

    companion object
}
