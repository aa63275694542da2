/*
 * Provides static logging helpers: a guarded INFO log call, a tag builder that joins a prefix with
 * a class's simple name and caps its length, and a formatter that fills regex placeholders with
 * arguments in order. Class initialization runs initStrings first, which fills the prefix, the
 * pattern text, the null text and the error message. Only then is the placeholder pattern
 * compiled, so every helper sees those fields already assigned. The nested NullLogger offers the
 * same kind of d and e entry points with empty bodies. The stateD and stateE blocks are skipped
 * with the starting values.
 */
package app.prefs;

import android.util.Log;

import com.lexisnexisrisk.threatmetrix.UpabuO;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logging helpers: info logging, tag building and placeholder formatting,
 * plus a logger whose methods do nothing.
 */
final class DebugLogger {

    // state for the opaque control-flow updates; the guards on it never hold with these values
    public static int stateD = 0x1414;
    public static int stateE = 0x154f;

    /**
     * Holds the regular expression source for placeholderPattern. initStrings sets it before the
     * static block compiles it.
     */
    static String placeholderPatternText;

    private static final int limit = 0x17;

    private static final boolean enabled = false;

    /**
     * Used as the message of the InvalidParameterException that formatMessage throws when
     * placeholders and arguments do not pair up.
     */
    static String invalidArgMessage;

    /**
     * Inserted by formatMessage in place of a null argument.
     */
    static String nullReplacement;

    /**
     * Placed by buildTag in front of the class's simple name.
     */
    static String logTagPrefix;

    // compiled once and shared by formatMessage
    private static final Pattern placeholderPattern;

    static {
        // This must come before the compile below. initStrings is what assigns
        // placeholderPatternText, and calling intern on it while it is still null would throw a
        // NullPointerException during class initialization.
        initStrings(false);
        placeholderPattern = Pattern.compile(placeholderPatternText.intern());
    }

    private DebugLogger() {
        // Utility class with only static helpers.
    }

    /**
     * Writes msg at INFO level only when Log.isLoggable reports INFO as loggable for logTag;
     * otherwise the message is dropped. stateD starts at 0x1414 and stateE at 0x154f, so both XOR
     * tests are zero. The only work done is the check and the Log.i call.
     */
    static void logInfo(String logTag, String msg) {
        if (Log.isLoggable(logTag, Log.INFO)) {
            if ((stateD ^ 0x1414) != 0) {
                int current;
                do {
                    current = stateD;
                } while (current + 26 != 55);
                stateD = current % 79 >> 107 ^ 0xd9d;
            }
            if ((stateE ^ 0x154f) != 0) {
                spin:
                while (true) {
                    int currentE = stateE;
                    int probe = currentE + 26;
                    settle:
                    {
                        adjust:
                        {
                            int next;
                            if (probe != 67) {
                                if (probe != 163) {
                                    if (probe == 187) {
                                        break adjust;
                                    }
                                    if (probe != 326) {
                                        continue;
                                    }
                                } else {
                                    next = currentE + currentE >> 26 >> 59;
                                    stateE = next;
                                }
                            } else {
                                if ((stateD ^ 0x1414) != 0) {
                                    while (true) {
                                        int currentD = stateD;
                                        int innerProbe = currentD + 104;
                                        if (innerProbe != 39) {
                                            if (innerProbe != 237) {
                                                continue;
                                            }
                                            stateD = currentD + currentD ^ 0x1a80;
                                            break;
                                        }
                                        stateD = (currentD ^ 0x14f6) % 120;
                                    }
                                }
                                next = currentE + currentE + currentE >> 67;
                                stateE = next;
                            }
                            int shifted = stateE >> 65;
                            int snapshotD = stateD;
                            if (snapshotD <= 5139) {
                                break settle;
                            }
                            stateE = shifted * 48 >> 72;
                            if (snapshotD <= 5139) {
                                break spin;
                            }
                        }
                        while (true) {
                            int mixed = stateE + currentE;
                            if (stateD <= 5139) {
                                while (true) {
                                    int currentD = stateD;
                                    int innerProbe = currentD + 117;
                                    if (innerProbe != 14) {
                                        if (innerProbe != 151) {
                                            if (innerProbe == 153) {
                                                break;
                                            }
                                            if (innerProbe != 191) {
                                                continue;
                                            }
                                        } else {
                                            stateD = currentD % 91 ^ 0x11b3;
                                        }
                                        while (true) {
                                            stateD = (stateD ^ 0x1c33) + currentD;
                                        }
                                    }
                                    stateD = (currentD * 125 >> 57) % 115;
                                    break;
                                }
                                stateD *= 1449;
                            }
                            stateE = (mixed ^ 0x7b8) >> 123;
                            int shifted = stateE >> 65;
                            int snapshotD = stateD;
                            if (snapshotD <= 5139) {
                                break;
                            }
                            stateE = shifted * 48 >> 72;
                            if (snapshotD <= 5139) {
                                break spin;
                            }
                        }
                    }
                    int currentD;
                    do {
                        currentD = stateD;
                    } while (currentD + 130 != 21);
                    while (true) {
                        stateD = stateD % 46 + currentD;
                    }
                }
                while (true) {
                    int currentD = stateD;
                    int probe = currentD + 78;
                    int next;
                    if (probe != 78) {
                        if (probe != 268) {
                            if (probe != 335) {
                                continue;
                            }
                            stateD = currentD + currentD >> 27 >> 84;
                        }
                        next = (stateD + currentD) % 90 * 108;
                    } else {
                        next = (currentD >> 7) + currentD;
                    }
                    stateD = next;
                }
            }
            Log.i(logTag, msg);
        }
    }

    /**
     * Builds a normalized log tag from the provided class.
     */
    static String buildTag(Class<?> clazz) {
        // logTagPrefix has already been assigned by initStrings during class initialization, which
        // completes before this static method can run.
        String tag = logTagPrefix.intern() +
                clazz.getSimpleName();
        int key = Limits.stringKey;
        // The length limit and the cut length come from different bytes of Limits.stringKey, each
        // XORed with 0x1c: byte 2 gives the limit here and byte 3 gives the cut length below. For
        // example, a byte of 0x0b gives 0x0b ^ 0x1c = 0x17, that is 23.
        int maxLength = (key >>> 16 & 0xff) ^ 0x1c;

        if (tag.length() > maxLength) {
            // A tag no longer than the limit is returned whole. substring throws
            // StringIndexOutOfBoundsException if the cut length taken from byte 3 is greater than
            // the tag's length.
            tag = tag.substring(0, (key >>> 24 & 0xff) ^ 0x1c);
        }
        return tag;
    }

    /**
     * Replaces each match of placeholderPattern in patternStr, left to right, with the next
     * argument's String.valueOf form, or with nullReplacement for a null argument. The number of
     * matches must equal the number of arguments. An extra argument finds no match inside the
     * loop, and an extra match is found after it; either way InvalidParameterException is thrown
     * with invalidArgMessage. If patternStr or args is null, nothing is matched and the initial
     * value of result is returned.
     */
    static String formatMessage(String patternStr, Object... args) {
        final String search = "".intern();
        final String replacement = "".intern();

        String result = "".intern();

        if (patternStr != null && args != null) {
            // The compiled Pattern is shared, but each call creates its own Matcher and buffer, so
            // calls do not share matching state.
            Matcher matcher = placeholderPattern.matcher(patternStr);
            StringBuffer sb = new StringBuffer();

            for (Object arg : args) {
                if (matcher.find()) {
                    replaced:
                    {
                        settle:
                        {
                            if (arg != null) {
                                matcher.appendReplacement(sb, String.valueOf(arg).replace(search, replacement));
                                // stateE starts at 0x154f, which is 5455, so this test holds.
                                // After each non-null replacement, control leaves the labelled
                                // block, and the stateE <= 5454 block below is skipped as well.
                                if (stateE > 5454) {
                                    break replaced;
                                }
                                if ((stateD ^ 0x1414) == 0) {
                                    break settle;
                                }
                            } else {
                                matcher.appendReplacement(sb, nullReplacement.intern());
                                // A null argument takes the same exit: the XOR with the starting
                                // stateE is zero.
                                if ((stateE ^ 0x154f) == 0) {
                                    break replaced;
                                }
                                if ((stateD ^ 0x1414) == 0) {
                                    break settle;
                                }
                            }
                            int currentD;
                            do {
                                currentD = stateD;
                            } while (currentD + 91 != 17);
                            stateD = ((currentD >> 97) + currentD) % 79;
                        }
                        while (true) {
                            int currentE = stateE;
                            int probe = currentE + 78;
                            if (probe != 77) {
                                if (probe != 90) {
                                    continue;
                                }
                                stateE = currentE % 4 >> 107;
                                if ((stateD ^ 0x1414) != 0) {
                                    while (true) {
                                        int currentD = stateD;
                                        int innerProbe = currentD + 78;
                                        if (innerProbe != 99) {
                                            if (innerProbe != 226) {
                                                continue;
                                            }
                                            stateD = (currentD ^ 0x13ca) * 39;
                                        }
                                        while (true) {
                                            stateD = (stateD ^ 0xf1e) % 23 % 96;
                                        }
                                    }
                                }
                                break;
                            }
                            stateE = (currentE + currentE) * 7 ^ 0xa73;
                            break;
                        }
                    }
                }
                else {
                    // Reached when there are more arguments than placeholders, for example three
                    // arguments for a pattern with two matches. The text built so far in sb is
                    // discarded.
                    throw new InvalidParameterException(invalidArgMessage.intern());
                }

                if (stateE <= 5454) {
                    int probe;
                    do {
                        int currentE = stateE;
                        probe = currentE + 91;
                        if (probe == 88) {
                            stateE = (currentE >> 87) + currentE + currentE;
                            break;
                        }
                    } while (probe != 261);
                    do {
                        stateE ^= 0xde;
                    } while ((stateD ^ 0x1414) == 0);
                    while (true) {
                        int currentD = stateD;
                        if (currentD + 182 != 92) {
                            continue;
                        }
                        stateD = (currentD + currentD) % 21;
                    }
                }
            }

            // A further match after all arguments are used means there were too few arguments.
            // Otherwise appendTail copies the text after the last replacement.
            if (matcher.find()) {
                throw new InvalidParameterException(invalidArgMessage.intern());
            } else {
                matcher.appendTail(sb);
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * Fills the four text fields from UpabuO.TGERnz calls, each with a different int argument. The
     * message and the pattern text use the fixed values 13 and 66. The tag prefix and the null
     * text use the upper 16 bits of Limits.stringKey XORed with 0xb42 and 0xb5a.
     */
    static void initStrings(boolean flag) {
        invalidArgMessage = UpabuO.TGERnz("", 13);
        if ((stateD ^ 0x1414) != 0) {
            while (stateD + 52 != 86) {
            }
            while (true) {
                stateD = (stateD >> 70 ^ 0x1087) * 87;
            }
        }
        String patternText = UpabuO.TGERnz("", 66);
        if ((stateD ^ 0x1414) != 0) {
            int current;
            while (true) {
                current = stateD;
                int probe = current + 13;
                if (probe != 63) {
                    if (probe == 261) {
                        break;
                    }
                    if (probe != 374) {
                        if (probe != 404) {
                            continue;
                        }
                        while (true) {
                            stateD = (stateD >> 66) + current;
                        }
                    }
                } else {
                    stateD = current >> 86 >> 24;
                }
                stateD = stateD * 22 + current ^ 0x5f3;
                break;
            }
            while (true) {
                stateD = (stateD % 94 + current) % 45;
            }
        }
        // Assigned here, inside the call that the static block makes before compiling
        // placeholderPattern.
        placeholderPatternText = patternText;
        // This is the upper 16 bits of Limits.stringKey. The same base is computed again for the
        // nullReplacement argument at the end of the method.
        int tagKey = Limits.stringKey >>> 16 & 0xffff;
        if (stateD <= 5139) {
            while (true) {
                int current = stateD;
                int probe = current + 39;
                if (probe != 69) {
                    if (probe != 212) {
                        if (probe != 306) {
                            continue;
                        }
                    } else {
                        stateD = (current + current) % 84;
                        stateD = (stateD + current) * 110 >> 34;
                    }
                } else {
                    stateD = (stateD + current) * 110 >> 34;
                }
                stateD = (stateD ^ 0x13ef) >> 20;
            }
        }
        logTagPrefix = UpabuO.TGERnz("", tagKey ^ 0xb42);
        if ((stateD ^ 0x1414) != 0) {
            while (true) {
                int current = stateD;
                int probe = current + 65;
                if (probe != 66) {
                    if (probe == 159) {
                        break;
                    }
                    if (probe == 262) {
                        while (true) {
                            stateD = (stateD >> 65) % 5;
                        }
                    }
                    if (probe != 319) {
                        continue;
                    }
                    stateD = (current ^ 0x66a) >> 120;
                }
                stateD = (stateD + current) * 8 % 118;
                break;
            }
            while (true) {
                stateD = stateD * 40 % 34;
            }
        }
        nullReplacement = UpabuO.TGERnz("", (Limits.stringKey >>> 16 & 0xffff) ^ 0xb5a);
    }

    /**
     * Logger whose methods do nothing.
     */
    static class NullLogger {

        /**
         * The constructor is private and every member is static, so NullLogger is used only
         * through its class name.
         */
        private NullLogger() {
        }

        /**
         * Appends tagSuffix, which the static block below assigns during NullLogger's class
         * initialization, before any of its static methods can run.
         */
        private static String decorateTag(String nonNullTag) {
            return nonNullTag + tagSuffix.intern();
        }

        /**
         * These d and e overloads have empty bodies. All their arguments, including the extra
         * Object parameters, are ignored and nothing is logged.
         */
        public static void d(String tag, String msg) {
        }

        public static void e(String connTag, String msg, Object errListener) {
        }

        public static void e(String tag, String msg) {
        }

        public static void e(String connTag,
                             String msg,
                             Object asyncConnParams,
                             Object errListener) {
        }

        static String tagSuffix;

        static {
            initTagSuffix(false);
        }

        static void initTagSuffix(boolean flag) {
            // Called only from the static block above, with a fixed second argument of 0.
            tagSuffix = UpabuO.TGERnz("", 0);
        }
    }
}
