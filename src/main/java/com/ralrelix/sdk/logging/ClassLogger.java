/*
 * Builds a logcat tag from a class's simple name; the four level methods share the placeholder
 * formatter and the throwable lookup.
 */
package com.ralrelix.sdk.logging;

import android.util.Log;

/**
 * Logger named after a class. Messages use "{}" placeholders, filled from the arguments in order;
 * a Throwable argument is also passed to the log. Output goes to logcat only.
 */
public class ClassLogger {

    /**
     * Longer simple names are cut to 23 characters, the tag length older Android releases accept.
     */
    private static final int MAX_TAG = 23;

    private final String tag;

    public ClassLogger(String className) {
        // With no dot, lastIndexOf gives -1, so the whole name is kept; "a.b.Foo" gives "Foo".
        String simple = className.substring(className.lastIndexOf('.') + 1);
        this.tag = simple.length() > MAX_TAG ? simple.substring(0, MAX_TAG) : simple;
    }

    public void debug(String format, Object[] args) {
        Log.d(tag, format(format, args), throwableOf(args));
    }

    public void info(String format, Object[] args) {
        Log.i(tag, format(format, args), throwableOf(args));
    }

    public void warn(String format, Object[] args) {
        Log.w(tag, format(format, args), throwableOf(args));
    }

    public void error(String format, Object[] args) {
        Log.e(tag, format(format, args), throwableOf(args));
    }

    private static String format(String format, Object[] args) {
        if (format == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int argIndex = 0;
        int at;
        while ((at = format.indexOf("{}", from)) >= 0) {
            out.append(format, from, at);
            // Placeholders beyond the arguments stay literal and extra arguments are dropped:
            // "x={} y={}" with [1] gives "x=1 y={}". A Throwable argument also fills a
            // placeholder.
            out.append(args != null && argIndex < args.length ? String.valueOf(args[argIndex++]) : "{}");
            from = at + 2;
        }
        out.append(format.substring(from));
        return out.toString();
    }

    /**
     * The first Throwable in the array is passed on, wherever it sits; with none, null is passed.
     */
    private static Throwable throwableOf(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }
}
