package com.melvivex.mcommerce.opal.common.util;

/**
 * Notes app events and diagnostic lines that analytics would track (a screen's tag, a context
 * such as a procedure name, and the event or message). Nothing is sent to an analytics service:
 * each line goes to the app's log.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** A diagnostic line of the screen [tag]. */
    public static void log(String tag, String context, String message) {
        AppLogger.logDebug(tag, line("log", context, message));
    }

    /** An event (e.g. an error code) that happened in [context]. */
    public static void logEvent(String tag, String context, String event) {
        AppLogger.logDebug(tag, line("event", context, event));
    }

    /** An informational line, e.g. why a session was invalidated. */
    public static void logInfo(String tag, String context, String message) {
        AppLogger.logDebug(tag, line("info", context, message));
    }

    /** A tracked state of a screen, e.g. a search's state and its server answer. */
    public static void track(String tag, String context, String message) {
        AppLogger.logDebug(tag, line("track", context, message));
    }

    /** A user action worth noting, e.g. "User Clicked on Sign out button.". */
    public static void logMessage(String tag, String context, String message) {
        AppLogger.logDebug(tag, line("message", context, message));
    }

    private static String line(String kind, String context, String message) {
        return kind + (context == null || context.isEmpty() ? "" : " [" + context + "]") + ": " + message;
    }
}
