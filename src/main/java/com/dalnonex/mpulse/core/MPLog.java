/*
 * Static wrappers over android.util.Log, one pair per level from verbose (trace) to error, where
 * the second method of each pair also passes a Throwable.
 */
package com.dalnonex.mpulse.core;

import android.util.Log;

/**
 * Log calls of the performance-monitoring SDK, one per level; output goes to logcat only.
 */
public final class MPLog {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private MPLog() {}

    public static void trace(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null on to
        // Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg, Throwable tr) {
        // Log appends the Throwable's stack trace; with a null Throwable only the message is
        // written.
        Log.v(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
