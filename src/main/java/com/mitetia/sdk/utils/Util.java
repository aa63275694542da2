package com.mitetia.sdk.utils;

/**
 * Small helpers of the feedback SDK.
 */
public final class Util {

    private Util() {}

    /**
     * Makes a log message safe to hand to the log: a null message becomes an empty string
     * (logcat refuses null messages).
     */
    public static String sanitize(String message) {
        return message == null ? "" : message;
    }
}
