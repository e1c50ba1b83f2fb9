/*
 * A lazily created singleton. needsMigration and hasLegacyData inspect the four folder pairs built
 * by folders(), and migrate copies whatever is left. needsMigration is true even for an empty
 * legacy folder, while hasLegacyData needs at least one file somewhere beneath it.
 */
package hik.common.yyrj.businesscommon.migration

import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import java.io.File

/**
 * Moves the captures, records, thumbnails and thermal pictures of the legacy folders on shared
 * storage (LocalFileUtils) into the app's own folders (ScopedStorageManager). A legacy folder is
 * deleted once emptied, so a migration is needed while any of them still exists.
 */
class MigrationManager private constructor() {

    /**
     * Volatile so isRunning, which is not synchronized, sees the flag set by the thread running
     * migrate.
     */
    @Volatile
    private var running = false

    companion object {
        private val INSTANCE by lazy { MigrationManager() }

        fun getInstance(): MigrationManager = INSTANCE
    }

    private fun folders(): List<Pair<File, File>> {
        val storage = ScopedStorageManager.INSTANCE
        return listOf(
            File(LocalFileUtils.getCaptureDir()) to storage.getCaptureDir(),
            File(LocalFileUtils.getRecordDir()) to storage.getRecordBaseDir(),
            File(LocalFileUtils.getThumbnailDir()) to storage.getThumbnailDir(),
            File(LocalFileUtils.getThermalPicDir()) to storage.getThermalPicDir()
        )
    }

    fun needsMigration(): Boolean = folders().any { it.first.exists() }

    fun hasLegacyData(): Boolean = folders().any { (legacy, _) ->
        legacy.walkTopDown().any { it.isFile }
    }

    fun isRunning(): Boolean = running

    /** Copies every legacy file to the same relative path, then deletes the legacy folder. */
    @Synchronized
    fun migrate() {
        running = true
        try {
            for ((legacy, target) in folders()) {
                if (!legacy.exists()) continue
                // all stops at the first failed copy, so later files of that folder are not copied
                // in this run. The folder is then kept, and the next migrate copies it again,
                // overwriting the earlier copies.
                val moved = legacy.walkTopDown().filter { it.isFile }.all { file ->
                    val dest = File(target, file.relativeTo(legacy).path)
                    runCatching { file.copyTo(dest, overwrite = true) }.isSuccess
                }
                if (moved) {
                    // Reached only when every copy succeeded. An empty folder also gets here,
                    // since all is true when there are no files.
                    legacy.deleteRecursively()
                }
            }
        } finally {
            // Cleared in finally, so an exception during migration still leaves isRunning false.
            running = false
        }
    }
}
