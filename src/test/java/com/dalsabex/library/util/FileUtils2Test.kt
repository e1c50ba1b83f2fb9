/*
 * Robolectric tests of FileUtils2 in the test application's cache folder: a nested path written
 * twice keeps only the second text, an appended write keeps the earlier bytes, and an absent file
 * reads as empty.
 */
package com.dalsabex.library.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtils2Test {

    private val cacheDir = RuntimeEnvironment.getApplication().cacheDir

    @Test
    fun writeStringCreatesFoldersAndReplacesOldContent() {
        val path = File(cacheDir, "logs/a/b.txt").path
        // This write must make the parent folders logs/a, and the second write must replace the
        // first text, not add to it.
        FileUtils2.writeString("first", filePath = path)
        FileUtils2.writeString("second", filePath = path)
        assertEquals("second", FileUtils2.readFile(path))
    }

    @Test
    fun appendingKeepsEarlierBytes() {
        val path = File(cacheDir, "append.bin").path
        FileUtils2.writeBytes("ab".toByteArray(), path, overwrite = true, append = false)
        FileUtils2.writeBytes("cd".toByteArray(), path, overwrite = false, append = true)
        assertEquals("abcd", FileUtils2.readFile(path))
    }

    @Test
    fun missingFileReadsAsEmpty() {
        val path = File(cacheDir, "none.txt")
        // The absence is checked first, so the empty result comes from the missing file.
        assertFalse(path.exists())
        assertEquals("", FileUtils2.readFile(path.path))
    }
}
