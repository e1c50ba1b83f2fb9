package app.storage;

import com.common.base.util.log.Logger;

// 日志输出辅助类，用于统一控制调试日志的输出行为
public class LogHelper {
    // debug 标志位：控制是否启用调试日志
    private static boolean debug;

    // verbose 标志位：控制是否启用详细日志
    private static boolean verbose;

    /**
     * 输出详细日志方法
     *
     * @param tag 日志标记，通常是类名或模块名
     * @param msg 日志消息内容
     */
    public static void logVerbose(String tag, String msg) {
        // Every method forwards unconditionally; the debug and verbose flags are never checked
        // here.
        Logger.verbose(tag, msg);
    }

    /**
     * 输出调试日志方法
     *
     * @param tag 日志标记，通常是类名或模块名
     * @param msg 日志消息内容
     */
    public static void logDebug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    /**
     * 输出警告日志方法
     *
     * @param tag 日志标记，通常是类名或模块名
     * @param msg 日志消息内容
     */
    public static void logWarning(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    /**
     * 获取调试模式开关状态
     *
     * @return 如果启用调试模式返回 true，否则返回 false
     */
    public static boolean getDebug() {
        // Nothing in this class assigns debug, so it stays false unless set elsewhere, which turns
        // SdLogWriter off.
        return debug;
    }

    /**
     * 获取详细日志模式开关状态
     *
     * @return 如果启用详细日志返回 true，否则返回 false
     */
    public static boolean getVerbose() {
        return verbose;
    }
}
