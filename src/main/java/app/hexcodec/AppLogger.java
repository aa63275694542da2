/*
 * Wraps android.util.Log with tag building, placeholder formatting and a global switch that
 * silences info and warning output. Static setup fills the prefix, mismatch message, placeholder
 * regex and null text from SOhtar.QIcdkv, then compiles the regex once. The regex key is read from
 * LogStub.encodedLimit, so LogStub's static setup must run first. Formatted variants pass through
 * format before reaching the level methods, which ask Log.isLoggable for each tag. LogStub offers
 * the same level names with empty bodies.
 */
package app.hexcodec;

import android.util.Log;

import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppLogger {

    public static int gateCode;
    // When set, info and warn output is suppressed; error output is not affected.
    static boolean loggingDisabled;
    static String messagePrefix;
    static String formatMismatchMessage;
    static String placeholderRegex;
    static String tagPrefix;
    static String nullReplacement;
    public static int gateState;

    private static final boolean DEBUG = false;
    private static final int tagLimit = 23;
    private static final Pattern placeholderPattern;

    static {
        gateState = 0x230b;
        gateCode = 0x1f8e;
        // Must run before the pattern is compiled; otherwise placeholderRegex is still null and
        // the intern call on the next line throws NullPointerException.
        initStrings(false);
        String regex = placeholderRegex.intern();
        placeholderPattern = Pattern.compile(regex);
        loggingDisabled = false;
    }

    private AppLogger() {
        // Prevent instantiation
    }

    static void initStrings(boolean flag) {
        formatMismatchMessage = SOhtar.QIcdkv("", 639);
        messagePrefix = SOhtar.QIcdkv("", 0);
        // Reading LogStub.encodedLimit triggers LogStub's static block, so decodeCode has already
        // set it here; only its low 16 bits are kept before the XOR.
        int key = LogStub.encodedLimit & 0xffff;
        placeholderRegex = SOhtar.QIcdkv("", key ^ 0x9ff3);
        tagPrefix = SOhtar.QIcdkv("", 30);
        nullReplacement = SOhtar.QIcdkv("", 44);
    }

    // Replaces each placeholder in the template with the matching argument;
    // the number of placeholders must equal the number of arguments.
    static String format(String template, Object... args) {
        // A null template or a null argument array yields an empty string instead of an exception.
        if (template == null || args == null) {
            return "".intern();
        }

        // With two placeholders and the arguments ("a", null), the first match becomes "a" and the
        // second becomes nullReplacement.
        Matcher matcher = placeholderPattern.matcher(template);
        StringBuffer buffer = new StringBuffer();

        for (Object arg : args) {
            // More arguments than placeholders ends the search early and throws.
            if (!matcher.find()) {
                throw new InvalidParameterException(
                        formatMismatchMessage.intern()
                );
            }

            if (arg != null) {
                String safe = String.valueOf(arg)
                        .replace("".intern(), "".intern());
                matcher.appendReplacement(buffer, safe);
            } else {
                matcher.appendReplacement(buffer, nullReplacement.intern());
            }
        }

        // A placeholder left unmatched after all arguments also throws, so the counts must match
        // exactly.
        if (matcher.find()) {
            throw new InvalidParameterException(
                    formatMismatchMessage.intern()
            );
        }

        // Copies the template text that follows the last replaced placeholder.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static String buildTag(Class<?> clazz) {
        String tag = tagPrefix.intern() + clazz.getSimpleName();
        // Keeps at most 23 characters: a prefix plus simple name totalling 30 characters is cut to
        // its first 23.
        return tag.length() > tagLimit
                ? tag.substring(0, tagLimit)
                : tag;
    }

    public static void setLoggingDisabled(boolean disabled) {
        loggingDisabled = disabled;
    }

    static boolean isEnabled() {
        // DEBUG is a constant false, so this always returns false.
        return AppLogger.DEBUG;
    }

    /**
     * Both conditions must hold: the global switch must be off and Android must allow this level
     * for the tag.
     */
    private static boolean isLoggable(String tag, int level) {
        return !loggingDisabled && Log.isLoggable(tag, level);
    }

    static void info(String tag, String msg) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    static void info(String tag, String msg, Throwable throwable) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        // Error output checks only the tag's level and ignores loggingDisabled.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, throwable);
        }
    }

    static void warn(String tag, String msg) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    static void warn(String tag, String msg, Throwable throwable) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, throwable);
        }
    }

    static void infoFormatted(String tag, String msg, String... args) {
        // Placeholder mismatches throw from format before any level check is made.
        info(tag, format(msg, args));
    }

    public static void errorFormatted(String tag, String msg, String... args) {
        error(tag, format(msg, args));
    }

    static void warnFormatted(String tag, String msg, String... args) {
        warn(tag, format(msg, args));
    }

    // Always written, regardless of loggingDisabled or the tag's level.
    static void warnPrefixed(String tag, String msg) {
        Log.w(tag, messagePrefix.intern() + msg);
    }

    static void warnPrefixedFormatted(String tag, String msg, String... args) {
        // The prefix is joined before formatting, so any placeholder inside the prefix also
        // consumes an argument.
        Log.w(tag, format(messagePrefix.intern() + msg, args));
    }

    // Logger whose methods all discard their input.
    public static class LogStub {

        public static int fallbackCodeA = 7514;
        public static int fallbackCodeB = 6311;
        static String tagSuffix;
        public static int encodedLimit;

        static {
            initTagSuffix(false);
            // Runs after initTagSuffix, and the result is read by AppLogger.initStrings to build
            // its regex key.
            encodedLimit = decodeCode(1667249204);
        }

        private LogStub() {
        }

        static void info(String tag, String msg) {}

        static void error(String tag, String msg) {}

        static void trace(String tag, String msg) {}

        static int decodeCode(int value) {
            // Subtraction binds tighter than XOR, so the steps are: subtract 15029, XOR 0x1aa5,
            // subtract 38726, XOR 0xf6b, then add 23527, with int wraparound at each step.
            return ((value - 15029 ^ 0x1aa5) - 38726 ^ 0xf6b) + 23527;
        }

        private static String appendSuffix(String tag) {
            // tagSuffix is set by initTagSuffix in the static block, so it is non-null once
            // LogStub is initialized.
            return tag + tagSuffix.intern();
        }

        public static void debug(String tag, String msg) {}

        static void warn(String tag, String msg) {}

        static void initTagSuffix(boolean flag) {
            tagSuffix = SOhtar.QIcdkv("", 49);
        }

        static void info(String tag, String msg, Object arg) {}

        static void error(String tag, String msg, Object arg) {}

        static void trace(String tag, String msg, Object arg) {}

        public static void debug(String tag, String msg, Object arg) {}

        static void warn(String tag, String msg, Object arg) {}

        static void info(String tag, String msg, Object arg1, Object arg2) {}

        static void error(String tag, String msg, Object arg1, Object arg2) {}

        static void trace(String tag, String msg, Object arg1, Object arg2) {}

        public static void debug(String tag, String msg, Object arg1, Object arg2) {}

        static void warn(String tag, String msg, Object arg1, Object arg2) {}

        static void info(String tag, String msg, Throwable throwable) {}

        static void error(String tag, String msg, Throwable throwable) {}

        static void trace(String tag, String msg, Throwable throwable) {}

        public static void debug(String tag, String msg, Throwable throwable) {}

        static void warn(String tag, String msg, Throwable throwable) {}
    }
}
