/*
 * Each method writes at one Android log level and checks the debug flag on every call. Messages go
 * through String.valueOf, so a null message is logged as the text "null".
 */
package com.melvivex.mcommerce.opal.common.util;

import android.util.Log;

import com.melvivex.mcommerce.opal.common.values.ConstantValues;

/**
 * Debug logging of the app's legacy code. Like AppLogger, it writes only when
 * ConstantValues.APP_DEBUG is true.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    /**
     * Despite its name, this writes at verbose level, below debug.
     */
    public static void log(String tag, String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }

    /**
     * Log.e adds the throwable's stack trace after the message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        if (ConstantValues.APP_DEBUG) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}
