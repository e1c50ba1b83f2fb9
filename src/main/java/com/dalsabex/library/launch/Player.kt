/*
 * PlayM4Player implements it, and there totalDuration is 0 while no file is open.
 */
package com.dalsabex.library.launch

/**
 * A media player that plays one file at a time.
 */
interface Player {

    /** Length of the opened file in milliseconds. */
    val totalDuration: Long

    fun pause()

    fun resume()

    fun stop()
}
