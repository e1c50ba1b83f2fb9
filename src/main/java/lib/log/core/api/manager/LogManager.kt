/*
 * Keeps at most one logcat child process. setLogEnabled and init each store their value and call
 * restart, which always stops the old process. It starts a new one only once a config exists,
 * logging is enabled and the config saves to a file, so the two calls work in either order.
 */
package lib.log.core.api.manager

import android.os.Process
import android.util.Log
import lib.log.config.model.LogConfig
import java.io.File

/**
 * Saves this app's log to a file. While enabled and configured to save, the log lines of this
 * process are copied by logcat into LOG_NAME under the configured folder; turning it off stops
 * the copy.
 */
object LogManager {
    private const val TAG = "LogManager"
    private const val LOG_NAME = "thermal.log"

    /**
     * The flag is volatile, so isLogEnabled sees the latest value from any thread without taking
     * restart's lock.
     */
    @Volatile
    private var enabled = false
    private var config: LogConfig? = null
    private var logcat: java.lang.Process? = null

    fun setLogEnabled(enabled: Boolean) {
        this.enabled = enabled
        restart()
    }

    fun isLogEnabled(): Boolean = enabled

    fun init(config: LogConfig) {
        this.config = config
        restart()
    }

    @Synchronized
    private fun restart() {
        logcat?.destroy()
        logcat = null
        val config = config ?: return
        if (!enabled || !config.saveToFile) return
        val dir = File(config.logPath)
        dir.mkdirs()
        val file = File(dir, LOG_NAME)
        try {
            // --pid keeps only this process's lines, -v time stamps each line, and -f makes logcat
            // write the file itself.
            logcat = ProcessBuilder("logcat", "-v", "time", "--pid=" + Process.myPid(), "-f", file.absolutePath)
                .redirectErrorStream(true)
                .start()
            if (config.printToConsole) Log.i(TAG, "log saved to " + file.absolutePath)
        } catch (e: Exception) {
            Log.e(TAG, "cannot start logcat", e)
        }
    }
}
