/*
 * Stateless static facade: every method forwards straight to android.util.Log with no filtering or
 * formatting, so names that share a level differ only in spelling. verbose writes at VERBOSE, w
 * and warn at WARN, and e and error at ERROR. The Throwable overloads pass the throwable on, so
 * Log adds its stack trace.
 */
package com.common.base.util.log;

import android.util.Log;

/**
 * Static logging helper shared by the app's modules; every call goes to android.util.Log with the
 * caller's tag. d, debug and log write at DEBUG, i, info and logInfo at INFO.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
