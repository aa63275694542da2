package sdk.core.util;

import android.util.Log;

/**
 * Static debug logger of the signal publishing SDK, written from its callers.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Logs a String.format pattern filled with the arguments. */
    public static void logf(String tag, String format, Object... args) {
        Log.d(tag, String.format(java.util.Locale.US, format, args));
    }
}
