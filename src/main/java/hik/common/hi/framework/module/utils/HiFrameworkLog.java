/*
 * Forwards framework debug messages to android.util.Log at debug level under the caller's tag.
 */
package hik.common.hi.framework.module.utils;

import android.util.Log;

/**
 * Debug log of the application framework, written to android.util.Log.
 */
public final class HiFrameworkLog {

    private HiFrameworkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
