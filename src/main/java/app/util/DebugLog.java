/*
 * Builds debug messages with a " >>> " prefix and, when logPositionEnabled is true, appends the
 * caller's class, method, file and line, read from a new exception's stack trace. The public
 * methods act only when level is DEBUG or lower, so with the default ERROR they do nothing.
 */
package app.util;

import android.util.Log;

// 带位置信息的调试日志格式化工具类，可附带类名、方法名、行号
public class DebugLog {
    private static boolean logPositionEnabled = false; // 是否附带位置信息
    private static int level = Log.ERROR; // 日志输出等级，默认只输出 ERROR 及以上等级

    // 获取调用者的文件名（不含扩展名）
    private static String getCallerClassName() {
        if (logPositionEnabled) {
            Exception exception = new Exception();
            // Index 0 is this method and index 1 is logDebug, so index 2 is the code that called
            // logDebug.
            StackTraceElement caller = exception.getStackTrace()[2];  // 获取调用者信息
            String fileName = caller.getFileName();
            // Drops the extension, so ScreenUtils.java becomes ScreenUtils.
            return fileName.substring(0, fileName.lastIndexOf("."));
        } else {
            return "Build 1";
        }
    }

    // 获取调用位置信息（类名 + 方法 + 行号）
    private static String getPositionInfo() {
        StringBuffer buffer = new StringBuffer();

        StackTraceElement[] traces = new Exception().getStackTrace();
        // Index 0 is this method, 1 is formatMessage, 2 is logDebug or logWithTag, and 3 is their
        // caller.
        StackTraceElement caller = traces[3]; // 获取更高层的调用位置

        buffer.append("\n\tat ");
        buffer.append(caller.getClassName()); // getClassName
        buffer.append(".").append(caller.getMethodName()); // getMethodName
        buffer.append("(").append(caller.getFileName()); // getFileName
        buffer.append(":").append(caller.getLineNumber()).append(")"); // getLineNumber

        return buffer.toString();
    }

    // 格式化日志内容
    private static String formatMessage(String message, boolean showPos) {
        StringBuilder Builder = new StringBuilder();
        Builder.append(" >>> ").append(message);

        // For example, "hi" with showPos true gives " >>> hi" followed by a new line and "\tat"
        // plus the caller position.
        return showPos ? Builder.toString() + getPositionInfo() : Builder.toString();
    }

    // 调试日志
    public static void logDebug(String message){
        if (level <= Log.DEBUG) {
             getCallerClassName();
             formatMessage(message, logPositionEnabled);
        }
    }


    public static void logWithTag(String tag,String message){
          if (level <= Log.DEBUG) {
             formatMessage(message, logPositionEnabled);
        }
    }

}
