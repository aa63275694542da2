/*
 * Static logging helper that wraps android.util.Log with a process-wide switch, placeholder
 * formatting and tags derived from class names. The static initializer fills its string fields
 * from YBvUkc lookups keyed by values in StringKeys.Seeds, then compiles the placeholder pattern
 * from one of them. Info, warn and verbose checks go through isLoggable, which honours the
 * disabled flag. Error output and warnWithPrefix skip that check. NoOpLog offers matching
 * signatures that do nothing.
 */
package app.prefs;

import android.util.Log;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppLog {

    private static final int unusedOffset = 23;
    private static final boolean verboseOverride = false;

    /**
     * Filled only by initStrings. The static initializer depends on placeholderRegex and logTag
     * being set there.
     */
    static String placeholderRegex;
    static String logTag;
    static String nullPlaceholder;
    static String argCountError;
    static String messagePrefix;
    private static String defaultTag;
    static String classTagPrefix;
    private static final Pattern placeholderPattern;
    /**
     * Shared by every caller through setLoggingDisabled. It is read by isLoggable and
     * isLoggingEnabled but not by the error or warnWithPrefix paths.
     */
    private static boolean loggingDisabled;

    public static int guardFlags = 9003;
    public static int guardCounter = 7088;

    static {
        // This must run first, because the next two lines read logTag and placeholderRegex. If it
        // ran later, Pattern.compile would receive a null string and class initialization would
        // fail.
        initStrings(false);
        defaultTag = logTag;
        placeholderPattern = Pattern.compile(placeholderRegex.intern());
        loggingDisabled = false;
    }

    private AppLog() {
        super();
    }

    public static void logInfo(String tag, String message) {

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    static boolean isLoggingEnabled() {

        return !loggingDisabled;
    }

    public static void setLoggingDisabled(boolean disabled) {

        loggingDisabled = disabled;
    }

    /**
     * Decodes the strings used by the logger.
     */
    static void initStrings(boolean intern) {
        // Each key is built by taking a seed field, shifting or masking out 16 bits, then XORing
        // it with a constant. The resulting int and an empty string are passed to a YBvUkc method.
        // The intern parameter is not read here.
        argCountError = YBvUkc.uwTqVV("",
                StringKeys.Seeds.argCountErrorSeed >>> 16 & 0xffff ^ 0x19e0);
        logTag = YBvUkc.xXYjpf("", 156);
        messagePrefix = YBvUkc.TRcVXj("",
                StringKeys.Seeds.prefixSeed >>> 16 & 0xffff ^ 0xde56);
        placeholderRegex = YBvUkc.NXZzvb("", StringKeys.Seeds.patternSeed >>> 16 & 0xffff ^ 0xddb5);
        int prefixKey = StringKeys.Seeds.prefixSeed & 0xffff;
        classTagPrefix = YBvUkc.uwTqVV("", prefixKey ^ 0xa398);
        nullPlaceholder = YBvUkc.xXYjpf("", StringKeys.Seeds.nullPlaceholderSeed & 0xffff ^ 0x1a0f);
    }

    /**
     * The tag is the decoded prefix plus the simple class name. When it is longer than one derived
     * limit, it is cut to a prefix whose length is a second derived value; both values come from
     * StringKeys.Seeds.
     */
    public static String tagFor(Class<?> clazz) {

        String tag = classTagPrefix.intern() + clazz.getSimpleName();
        if (tag.length() > (StringKeys.Seeds.maxTagLengthSeed >>> 16 & 0xff ^ 0x93)) {
            tag = tag.substring(0, StringKeys.Seeds.tagLengthSeed >>> 16 & 0xff ^ 0xf7);
        }
        return tag;
    }

    /**
     * Besides answering, each call pushes the result to NativeGatherer as 0x01 or 0x00. The native
     * side therefore reflects the state at the most recent call.
     */
    static boolean isVerboseLoggable() {

        boolean result = false;
        if (isLoggable(logTag.intern(), Log.VERBOSE)) {
            result = true;
            NativeGatherer.getInstance().setInfoLogging(0x01);
        } else {
            NativeGatherer.getInstance().setInfoLogging(0x00);
        }
        return result;
    }


    /**
     * This is a constant false, so any branch guarded by it never runs.
     */
    static boolean isDebugBuild() {

        return false;
    }

    /**
     * Replaces each match of the placeholder pattern in the format string with the next argument, in order.
     * Null arguments are replaced with the null placeholder.
     *
     * @param stringFmt
     *         Format string with placeholders
     * @param args
     *         Values to insert
     * @return String with substituted values, or an empty string if the format or the arguments are null.
     *
     * @throws InvalidParameterException
     *         if the number of arguments differs from the number of placeholders.
     */
    static String formatMessage(String stringFmt, Object... args) {

        // Null input yields an empty string rather than an exception.
        if ((stringFmt == null) || (args == null)) {
            return "".intern();
        }
        Matcher matcher = placeholderPattern.matcher(stringFmt);
        StringBuffer sb = new StringBuffer();
        // Each argument consumes exactly one placeholder match in order. For example, with two
        // placeholders, passing three arguments fails on the third find, and passing one argument
        // is caught by the check after the loop.
        for (Object obj : args) {
            if (!matcher.find()) {
                throw new InvalidParameterException(argCountError.intern());
            }
            String sub;
            if (obj != null) {
                // Non-null values are converted with String.valueOf before being spliced in at the
                // matched position.
                sub = String.valueOf(obj).replace("".intern(), "".intern());
                matcher.appendReplacement(sb, sub);
            } else {
                sub = nullPlaceholder.intern();
                matcher.appendReplacement(sb, sub);
            }
        }
        // Any placeholder left unmatched means there were too few arguments. With an empty args
        // array, a format containing no placeholders passes this check and comes back unchanged.
        if (matcher.find()) {
            throw new InvalidParameterException(argCountError.intern());
        }

        // appendTail copies the text after the last match, completing the output built by the
        // appendReplacement calls.
        String result = matcher.appendTail(sb).toString();
        return result;
    }

    /**
     * The global flag is checked first, so a disabled logger returns false without asking
     * Log.isLoggable.
     */
    private static boolean isLoggable(String tag, int level) {

        return !loggingDisabled && Log.isLoggable(tag, level);
    }

    /**
     * Unlike the info and warn paths, this ignores loggingDisabled and depends only on
     * Log.isLoggable.
     */
    public static void logError(String tag, String message) {

        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message);
        }
    }

    public static void logInfo(String tag, String message, Throwable throwable) {

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    /**
     * No level check is made, so this always reaches Log.w. formatMessage can throw
     * InvalidParameterException when the argument count does not match the placeholders.
     */
    static void warnWithPrefix(String tag, String aMessage, String... args) {

        String message = messagePrefix.intern() + aMessage;
        Log.w(tag, formatMessage(message, args));
    }

    /**
     * The message is formatted only after the level check passes, so a mismatched argument count
     * throws only when info logging is enabled.
     */
    public static void logInfo(String tag, String message, String... args) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, formatMessage(message, args));
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {

        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Formatting runs before the level check in logError, so a mismatched argument count throws
     * even when error logging is off.
     */
    public static void logError(String tag, String message, String... args) {
        logError(tag, formatMessage(message, args));
    }

    static void warnWithPrefix(String tag, String message) {

        Log.w(tag, messagePrefix.intern() + message);
    }

    static void logWarn(String tag, String message, Throwable throwable) {

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }

    static void logWarn(String tag, String message) {

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /**
     * As with logError, the message is formatted before logWarn checks the level.
     */
    static void logWarn(String tag, String aMessage, String... args) {

        logWarn(tag, formatMessage(aMessage, args));
    }

    /**
     * Empty stubs with the signatures of the logging methods.
     */
    public static class NoOpLog {

        private NoOpLog() {
            super();
        }

        static void logInfo(String tag, String message) {
            // no-op
        }

        static void logError(String tag, String message) {
            // no-op
        }

        static void logDebug(String tag, String message) {
            // no-op
        }

        /**
         * This appends an interned empty literal to the tag, and nothing in this class calls it.
         */
        private static String normalizeTag(String tag) {
            return tag + "".intern();
        }

        public static void logVerbose(String tag, String message) {
            // no-op
        }

        static void logWarn(String tag, String aMessage) {
            // no-op
        }

        static void logInfo(String tag, String tmpl, Object msgObject) {
            // no-op
        }

        static void logError(String tag, String tmpl, Object msgObject) {
            // no-op
        }

        static void logDebug(String tag, String tmpl, Object msgObject) {
            // no-op
        }

        public static void logVerbose(String tag, String tmpl, Object msgObject) {
            // no-op
        }

        static void logWarn(String tag, String tmpl, Object msgObject) {
            // no-op
        }

        static void logInfo(String tag, String tmpl, Object msgObject1, Object msgObject2) {
            // no-op
        }

        static void logError(String tag, String tmpl, Object msgObject1, Object msgObject2) {
            // no-op
        }

        static void logDebug(String tag, String tmpl, Object msgObject1, Object msgObject2) {
            // no-op
        }

        public static void logVerbose(String tag, String tmpl, Object msgObject1, Object msgObject2) {
            // no-op
        }

        static void logWarn(String tag, String tmpl, Object msgObject1, Object msgObject2) {
            // no-op
        }

        static void logInfo(String tag, String message, Throwable tr) {
            // no-op
        }

        static void logError(String tag, String message, Throwable tr) {
            // no-op
        }

        static void logDebug(String tag, String message, Throwable tr) {
            // no-op
        }

        public static void logVerbose(String tag, String message, Throwable tr) {
            // no-op
        }

        static void logWarn(String tag, String aMessage, Throwable tr) {
            // no-op
        }
    }
}
