/*
 * Static logging helpers that write debug and error messages to the Android log only while
 * ConstantValues.APP_DEBUG is true; with the flag off, logDebug and logError write nothing.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.util.Log;

import com.melvivex.mcommerce.opal.common.values.ConstantValues;

public abstract class AppLogger {
    public static void logDebug(String tag, String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag,String message) {
        if (ConstantValues.APP_DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
    }
}
