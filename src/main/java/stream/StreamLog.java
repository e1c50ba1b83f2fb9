package stream;

import app.sdk.config.SdkProvider;

/**
 * 日志输出封装
 */

public class StreamLog {

    /**
     * The body is empty, so calls have no output whatever the debug flag says.
     */
    public static void log(String tag, String message) {
        if (SdkProvider.debugEnabled) {
            // nothing is written, even with debugging enabled
        }
    }

}
