/*
 * Routes SDK log messages either straight to Android's Log or through Timber, after padding the
 * tag and passing the message through Util.sanitize. alwaysLog writes to Logcat unconditionally,
 * foreSeeLog does the same only when FsProperties reports a logging level of at least 1, and log,
 * write and logMessage go through Timber. Every public entry first checks for a test marker class
 * on the classpath and, when it is found, prints only the message to standard output, dropping
 * tag, level and throwable.
 */
package com.mitetia.sdk;

import android.util.Log;

import com.mitetia.sdk.utils.Util;
import com.mitetia.util.FsProperties;

import timber.log.Timber;

public class Logging {

    /**
     * Each level maps one-to-one onto Log.d/i/w/e and Timber.d/i/w/e; a null level matches no
     * branch in the dispatch methods, so nothing is written.
     */
    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }


    /**
     * A Timber.DebugTree exposed for planting; messages sent through logToTimber reach output only
     * while some tree such as this one is planted in Timber.
     */
    public static final Timber.Tree DEBUG_TREE = new Timber.DebugTree();

    /**
     * This function logs to Logcat. This function always logs, regardless of the value of FsProperties.instance().getLoggingLevel();
     */
    public static void alwaysLog(LogLevel logLevel, String tag, String message) {
        // Test mode short-circuits before the tag is padded or the message sanitized, so test
        // output is the raw message text.
        if (isTestMode()) {
            System.out.println(message);
        } else {
            logToLogcat(logLevel, tag, message, null);
        }
    }

    /**
     * This function logs to Logcat. This function always logs, regardless of the value of FsProperties.instance().getLoggingLevel();
     */
    public static void alwaysLog(LogLevel logLevel, String tag, String message, Throwable throwable) {
        if (isTestMode()) {
            System.out.println(message);
        } else {
            logToLogcat(logLevel, tag, message, throwable);
        }
    }

    /**
     * This function logs to logcat. The function only executes if the logging level is set at debug (1+).
     * */
    public static void foreSeeLog(LogLevel logLevel, String tag, String message) {
        tag = normalizeHandleLength(tag);
        foreSeeLog(logLevel, tag, message, null);
    }

    /**
     * This function logs to logcat. The function only executes if the logging level is set at debug (1+).
     * */
    public static void foreSeeLog(LogLevel logLevel, String tag, String message, Throwable throwable) {
        tag = normalizeHandleLength(tag);

        // A level of 0 or below suppresses output; any level of 1 or more, for example 1 or 3,
        // forwards to alwaysLog with the already padded tag.
        boolean isDebuggingPrintEnabled = FsProperties.instance().getLoggingLevel() >= 1;

        if (isDebuggingPrintEnabled) {
            if (throwable != null) {
                alwaysLog(logLevel, tag, message, throwable);
            } else {
                alwaysLog(logLevel, tag, message);
            }
        }
    }

    public static void log(LogLevel logLevel, String tag, String message) {
        if (isTestMode()) {
            System.out.println(message);
        } else {
            logToTimber(logLevel, tag, message, null);
        }
    }

    public static void log(LogLevel logLevel, String tag, String message, Throwable throwable) {
        if (isTestMode()) {
            System.out.println(message);
        } else {
            logToTimber(logLevel, tag, message, throwable);
        }
    }

    private static void logToLogcat(LogLevel logLevel, String tag, String message, Throwable throwable) {
        // Padding again is harmless: once a tag has 18 or more characters the loop in
        // normalizeHandleLength adds nothing, so tags padded by foreSeeLog pass through unchanged.
        tag = normalizeHandleLength(tag);
        message = Util.sanitize(message);

        if (throwable != null) {
            if (logLevel == LogLevel.DEBUG) {
                Log.d(tag, message, throwable);
            } else if (logLevel == LogLevel.INFO) {
                Log.i(tag, message, throwable);
            } else if (logLevel == LogLevel.WARN) {
                Log.w(tag, message, throwable);
            } else if (logLevel == LogLevel.ERROR) {
                Log.e(tag, message, throwable);
            }
        } else {
            if (logLevel == LogLevel.DEBUG) {
                Log.d(tag, message);
            } else if (logLevel == LogLevel.INFO) {
                Log.i(tag, message);
            } else if (logLevel == LogLevel.WARN) {
                Log.w(tag, message);
            } else if (logLevel == LogLevel.ERROR) {
                Log.e(tag, message);
            }
        }
    }

    private static void logToTimber(LogLevel logLevel, String tag, String message, Throwable throwable) {
        message = Util.sanitize(message);
        tag = normalizeHandleLength(tag);

        // Timber.tag sets a one-shot tag used by the very next Timber logging call, so it must
        // stay directly before the level call below with no other Timber logging in between.
        Timber.tag(tag);

        if (throwable != null) {
            if (logLevel == LogLevel.DEBUG) {
                Timber.d(throwable, message);
            } else if (logLevel == LogLevel.INFO) {
                Timber.i(throwable, message);
            } else if (logLevel == LogLevel.WARN) {
                Timber.w(throwable, message);
            } else if (logLevel == LogLevel.ERROR) {
                Timber.e(throwable, message);
            }
        } else {
            if (logLevel == LogLevel.DEBUG) {
                Timber.d(message);
            } else if (logLevel == LogLevel.INFO) {
                Timber.i(message);
            } else if (logLevel == LogLevel.WARN) {
                Timber.w(message);
            } else if (logLevel == LogLevel.ERROR) {
                Timber.e(message);
            }
        }
    }

    /**
     * Detects test runs by trying to load a known test class; ClassNotFoundException, or any other
     * Exception, leaves the result false. The lookup is repeated on every log call.
     */
    private static boolean isTestMode() {
        boolean isTestMode = false;
        try {
            Class.forName("com.mitetia.sdk.tracker.trackerTests.When_hitting_significant_event_threshold");
            isTestMode = true;
        } catch (Exception ignore) {

        }
        return isTestMode;
    }

    /**
     * Pads short tags with non-breaking spaces up to 18 characters so tags line up in output; for
     * example "SDK" (3 characters) gets 15 of them, while a tag of 18 or more characters is
     * returned unchanged. A null tag throws NullPointerException at length().
     */
    private static String normalizeHandleLength(String tag){
        int characterLength = tag.length();
        int targetHandleLength = 18;
        for (int i = characterLength; i < targetHandleLength; i++) {
            tag += "\u00A0";
        }

        return tag;
    }

    /** Same as log: logs the message at the level under the tag. */
    public static void write(LogLevel logLevel, String tag, String message) {
        log(logLevel, tag, message);
    }

    /** Same as log, for messages that are whole payloads (such as an event's JSON). */
    public static void logMessage(LogLevel logLevel, String tag, String message) {
        log(logLevel, tag, message);
    }
}
