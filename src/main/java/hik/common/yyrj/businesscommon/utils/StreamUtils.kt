/*
 * Closes streams quietly: a null stream is skipped and an IOException is only printed, while any
 * other exception still propagates to the caller.
 */
package hik.common.yyrj.businesscommon.utils

import java.io.Closeable
import java.io.IOException

object StreamUtils {

    /** Closes the stream if there is one, ignoring a failure to close. */
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
