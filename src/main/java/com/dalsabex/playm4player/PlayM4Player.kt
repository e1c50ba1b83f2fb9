/*
 * Holds at most one open port. start releases any previous port, and a failed open or play
 * releases the new port and leaves the player stopped.
 */
package com.dalsabex.playm4player

import android.view.SurfaceHolder
import com.dalsabex.library.launch.Launcher
import com.dalsabex.library.launch.Player
import org.MediaPlayer.PlayM4.Player as PlayM4

/**
 * Plays a recorded file on a surface through the PlayM4 player: [start] opens the file named and
 * plays it, [pause]/[resume]/[stop] control it, [totalDuration] is the file's length
 * in milliseconds (0 while no file is open).
 */
class PlayM4Player(private val holder: SurfaceHolder) : Player, Launcher {

    private val player = PlayM4.getInstance()
    /**
     * -1 means no file is open, and every control checks it first.
     */
    private var port = -1

    override val totalDuration: Long
        get() = if (port < 0) 0L else player.getFileTime(port).coerceAtLeast(0L) * 1000

    /** Opens [name] (a file path) and plays it; any file already playing is stopped first. */
    override fun start(name: String, code: Int) {
        stop()
        val newPort = player.port
        if (newPort < 0) return
        if (!player.openFile(newPort, name) || !player.play(newPort, holder)) {
            player.closeFile(newPort)
            player.freePort(newPort)
            return
        }
        port = newPort
    }

    override fun pause() {
        // The second argument 1 pauses and 0 resumes.
        if (port >= 0) player.pause(port, 1)
    }

    override fun resume() {
        if (port >= 0) player.pause(port, 0)
    }

    override fun stop() {
        val oldPort = port
        if (oldPort < 0) return
        // Cleared before the native teardown, so a repeated stop returns at once.
        port = -1
        player.stop(oldPort)
        player.closeFile(oldPort)
        player.freePort(oldPort)
    }
}
