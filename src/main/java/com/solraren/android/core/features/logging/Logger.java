/*
 * Wraps android.util.Log so callers pass only a message. Each instance fixes one tag, and the
 * short and long method names forward to debug, info, warn and the two error overloads, which are
 * the only methods that call Log.
 */
package com.solraren.android.core.features.logging;

import android.util.Log;

/**
 * The SolraRen SDK's tagged logger, written from its callers: one instance per tag, writing to
 * logcat. d/h/debug/log are debug level, i/l/info info, w/warn warnings, and
 * e/k/error/logError/logThrowable errors with their throwable.
 */
public class Logger {

    /**
     * Set once in the constructor; every line this instance writes goes under it.
     */
    private final String tag;

    public Logger() {
        this("SolraRen");
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Each alias only forwards, so a change to debug also covers d, h and log.
     */
    public void d(String message) {
        debug(message);
    }

    public void h(String message) {
        debug(message);
    }

    public void log(String message) {
        debug(message);
    }

    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void i(String message) {
        info(message);
    }

    public void l(String message) {
        info(message);
    }

    public void warn(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void w(String message) {
        warn(message);
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log.e appends the throwable's stack trace after the message.
     */
    public void error(Throwable throwable, String message) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public void e(Throwable throwable, String message) {
        error(throwable, message);
    }

    public void k(Throwable throwable, String message) {
        error(throwable, message);
    }

    public void logError(Throwable throwable, String message) {
        error(throwable, message);
    }

    public void logThrowable(Throwable throwable, String message) {
        error(throwable, message);
    }
}
