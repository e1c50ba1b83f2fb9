package lib.log.config.model

import android.content.Context

/**
 * Settings for LogManager: the folder the log file goes into, whether log lines are also echoed
 * to the console, and whether they are saved to that folder.
 */
class LogConfig(
    val context: Context,
    val logPath: String,
    val printToConsole: Boolean,
    val saveToFile: Boolean
)
