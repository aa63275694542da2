package com.raltetia.roktsdk.internal.util;

import android.util.Log;

/**
 * The Rokt SDK's logger, written from its callers: built with the debug-build flag and writing
 * tagged messages to logcat only in debug builds.
 */
public class Logger {

    private final boolean debugBuild;

    public Logger(Boolean debugBuild) {
        this.debugBuild = debugBuild != null && debugBuild;
    }

    public void log(String tag, String message) {
        if (debugBuild) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
