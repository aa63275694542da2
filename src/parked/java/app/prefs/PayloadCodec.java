/*
 * Turns a string map into an upload body. Each key and value is URL-encoded under charsetName,
 * buildQuery joins the pairs, and encodeParams gzips the result, falling back to UTF-8 bytes when
 * asked and compression yields nothing. Separately, xorEncodeHex masks a length-prefixed string
 * with a repeating key and writes it as hex through the HEX_DIGITS table. Every message and
 * charset name is a static string that initStrings fills from UpabuO.TGERnz during class
 * initialization, so all of them are set before any method runs.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.UpabuO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

final class PayloadCodec {
    /**
     * Lookup table indexed by a nibble value 0–15 in toHex; built from hexDigitsSource in the
     * static block, so that text needs at least sixteen characters or toHex throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final char[] HEX_DIGITS;
    /**
     * Message logged when gzipCompress throws inside encodeParams.
     */
    static String gzipError;
    /**
     * Message logged when urlEncode catches UnsupportedEncodingException.
     */
    static String urlEncodeError;
    /**
     * Charset name passed to URLEncoder.encode; if the platform rejects it, every urlEncode call
     * returns null and buildQuery drops every pair.
     */
    static String charsetName;
    /**
     * Source text for HEX_DIGITS, read once by the static block after initStrings assigns it.
     */
    static String hexDigitsSource;
    /**
     * Tag for the AppLog calls in urlEncode and encodeParams, derived from this class.
     */
    private static String logTag;
    // Guard values; the branches that test them only run once they hold other values.
    public static int stateA=2724;
    /**
     * stateA starts at 2724, which is 0xaa4, and stateB at 6342, which is 0x18c6, so the checks
     * (stateA ^ 0xaa4) != 0, stateA <= 2723, (stateB ^ 0x18c6) != 0 and stateB <= 6341 all start
     * out false.
     */
    public static int stateB=6342;

    static {
        // Strings must be filled first: the last step of this block reads hexDigitsSource, which
        // stays null until initStrings assigns it.
        initStrings(false);
        logTag = AppLog.tagFor(PayloadCodec.class);
        // With stateA at 2724 this XOR is zero, so the block goes straight on to building
        // HEX_DIGITS.
        if ((stateA ^ 0xaa4) != 0) {
            while (stateA + 13 != 62) { }
            while (true) {
                stateA = stateA * 111 >> 86 >> 107;
            }
        }
        // toCharArray returns a new array, so HEX_DIGITS is not shared with the interned string.
        HEX_DIGITS = hexDigitsSource.intern().toCharArray();
    }

    /**
     * Private constructor: every member is static and the class is only used through them.
     */
    private PayloadCodec() { }

    /**
     * Assigns hexDigitsSource, gzipError, urlEncodeError and charsetName in that order. gzipError
     * and charsetName take their second argument from the upper 16 bits of Limits.limitBits, so
     * the first call also initializes Limits.
     */
    static void initStrings(boolean flag) {
        hexDigitsSource = UpabuO.TGERnz("", 32);
        int highBits = Limits.limitBits >>> 16;
        if (stateA <= 2723) {
            while (true) {
                int current = stateA;
                if (current + 13 != 21) {
                    continue;
                }
                stateA = (current % 66 >> 123) + current;
            }
        }
        gzipError = UpabuO.TGERnz("", highBits & 0xffff ^ 0xb3e);
        if ((stateB ^ 0x18c6) != 0) {
            if ((stateA ^ 0xaa4) != 0) {
                while (true) {
                    int current = stateA;
                    int probe = current + 26;
                    if (probe != 80) {
                        if (probe != 257) {
                            if (probe != 352) {
                                continue;
                            }
                        } else {
                            stateA = stateA * 74 >> 74 ^ 0x125b;
                        }
                    } else {
                        stateA = (current ^ 0x1415) % 115 ^ 0xc7b;
                        stateA = stateA * 74 >> 74 ^ 0x125b;
                    }
                    stateA = (stateA ^ 0xebd) + current;
                }
            }
            while (stateB + 13 != 74) { }
            do {
                stateB = stateB * 23 >> 87;
            } while ((stateA ^ 0xaa4) == 0);
            while (true) {
                int current = stateA;
                int probe = current + 39;
                if (probe != 46) {
                    if (probe != 221) {
                        if (probe != 326) {
                            continue;
                        }
                    } else {
                        stateA = ((current >> 3) + current) % 79;
                        stateA = (stateA ^ 0x11ed) >> 91;
                    }
                } else {
                    stateA = (stateA ^ 0x11ed) >> 91;
                }
                stateA = stateA % 67 % 1 + current;
            }
        }
        urlEncodeError = UpabuO.TGERnz("", 80);
        int limitBits = Limits.limitBits;
        if ((stateA ^ 0xaa4) != 0) {
            while (true) {
                int current = stateA;
                int probe = current + 65;
                if (probe != 32) {
                    if (probe != 142) {
                        if (probe != 269) {
                            continue;
                        }
                        stateA = (current ^ 0x14b4) >> 85;
                        break;
                    }
                    while (true) {
                        stateA = (stateA * 80 >> 40) * 113;
                    }
                }
                while (true) {
                    stateA ^= 0x137;
                }
            }
        }
        charsetName = UpabuO.TGERnz("", limitBits >>> 16 & 0xffff ^ 0xb6e);
    }

    /**
     * True for null or empty. A non-empty string returns false at once, before any guard check.
     */
    static boolean isNullOrEmpty(String value) {
        if (value != null && !value.isEmpty()) {
            return false;
        }
        if ((stateA ^ 0xaa4) != 0) {
            while (true) {
                int current = stateA;
                int probe = current + 39;
                if (probe != 58) {
                    if (probe != 237) {
                        if (probe != 257) {
                            continue;
                        }
                        stateA = (current >> 56) * 38 % 74;
                    }
                    stateA = stateA * 544 + current;
                    return true;
                }
                stateA = current + current;
            }
        }
        return true;
    }

    /**
     * Returns null for null or empty input rather than an empty gzip stream. Bytes come from
     * getBytes() with the platform default charset, unlike the UTF-8 fallback in encodeParams. An
     * IOException from the stream reaches the caller.
     */
    static byte[] gzipCompress(String data) throws IOException {
        if (isNullOrEmpty(data)) {
            return null;
        }
        // Initial capacity only; the buffer grows as the compressed output needs.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(data.length());
        // Closing the GZIP stream at the end of the try block finishes compression and writes the
        // trailer into buffer. Reading buffer before that close would return an incomplete stream.
        try (OutputStream gzipStream = new GZIPOutputStream(buffer)) {
            gzipStream.write(data.getBytes());
        }
        if (stateB <= 6341) {
            if ((stateA ^ 0xaa4) != 0) {
                int current;
                while (true) {
                    current = stateA;
                    int probe = current + 39;
                    if (probe == 75) {
                        break;
                    }
                    if (probe != 209) {
                        continue;
                    }
                    stateA = current % 53 % 110;
                }
                while (true) {
                    stateA = stateA * 92 + current;
                }
            }
            while (true) {
                int probe = stateB + 26;
                if (probe != 93) {
                    if (probe != 238) {
                        continue;
                    }
                    while (true) {
                        stateB = (stateB ^ 0x713) % 123;
                        if ((stateA ^ 0xaa4) != 0) {
                            int other;
                            do {
                                other = stateA;
                            } while (other + 78 != 22);
                            stateA = other + other ^ 0x43d;
                        }
                    }
                }
                while (true) {
                    stateB = stateB % 98 ^ 0x9c3;
                }
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Inverse of isNullOrEmpty: true only for a non-null, non-empty string.
     */
    static boolean hasContent(String value) {
        if (value != null && !value.isEmpty()) {
            if ((stateA ^ 0xaa4) != 0) {
                int current;
                do {
                    current = stateA;
                } while (current + 26 != 88);
                while (true) {
                    stateA = (stateA + current) * 88 + current;
                }
            }
            return true;
        }
        return false;
    }

    // Length prefix followed by the data, each byte XORed with the masked, repeating key.
    static String xorEncodeHex(String data, String key) {
        // Null data or key gives null. An empty key throws ArrayIndexOutOfBoundsException on the
        // first byte, because the size prefix always holds at least one character.
        if (data == null || key == null) {
            return null;
        }
        Charset utf8 = StandardCharsets.UTF_8;
        byte[] dataBytes = data.getBytes(utf8);
        byte[] keyBytes = key.getBytes(utf8);
        // The UTF-8 byte count, not the char count, is turned into text by concatenation. That
        // text is written as the prefix before the data.
        String size = dataBytes.length + "".intern();
        byte[] sizeBytes = size.getBytes(utf8);
        // Holds the prefix and then the data, one output byte per input byte, so the hex result is
        // twice this length.
        byte[] combined = new byte[dataBytes.length + sizeBytes.length];
        // keyIndex is shared by both loops, so the data continues the key cycle where the prefix
        // stopped. With a 3-byte key and a 2-byte prefix, data byte 0 uses key byte 2, and after
        // that key bytes 0, 1, 2 repeat.
        int keyIndex = 0;
        int combinedIndex = 0;
        int keyLength = keyBytes.length;
        for (byte b : sizeBytes) {
            // Java binds & before ^, so the mask is ((Limits.limitBits >>> 24) & 0xff) ^ 1: the
            // top byte of limitBits with its lowest bit flipped. Only key bits inside that mask
            // flip data bits.
            combined[combinedIndex++] = (byte) (b ^ (keyBytes[keyIndex] & ((Limits.limitBits >>> 24) & 0xff ^ 1)));
            // Wraps to 0 on reaching keyLength, so the index stays in range for any non-empty key.
            keyIndex = (keyIndex + 1) >= keyLength ? 0 : keyIndex + 1;
        }
        for (byte b : dataBytes) {
            combined[combinedIndex++] = (byte) (b ^ (keyBytes[keyIndex] & ((Limits.limitBits >>> 24) & 0xff ^ 1)));
            keyIndex = (keyIndex + 1) >= keyLength ? 0 : keyIndex + 1;
            // With stateA at 2724 this check is false, so each pass only writes one byte and
            // advances the key.
            if ((stateA ^ 0xaa4) != 0) {
                while (true) {
                    int current = stateA;
                    int probe = current + 104;
                    if (probe == 28) {
                        while (true) {
                            stateA = (stateA >> 72) + current;
                        }
                    }
                    if (probe != 206) {
                        if (probe != 312) {
                            if (probe != 470) {
                                continue;
                            }
                        } else {
                            stateA = (current >> 9) * 125;
                        }
                        stateA = (stateA + current) % 42 >> 126;
                        break;
                    }
                    stateA = (current >> 96) * 118 + current;
                }
            }
        }
        return toHex(combined);
    }

    /**
     * Two characters per byte, high nibble first: 0x3C becomes HEX_DIGITS[3] followed by
     * HEX_DIGITS[12]. An empty array gives an empty string.
     */
    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF undoes sign extension, so a negative byte such as -1 becomes 255
            // and both nibble indices stay within 0–15.
            int value = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[value >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
            if ((stateB ^ 0x18c6) != 0) {
                while (true) {
                    int current = stateB;
                    int probe = current + 26;
                    if (probe != 24) {
                        if (probe != 44) {
                            if (probe != 132) {
                                if (probe != 282) {
                                    continue;
                                }
                            } else {
                                stateB = current * 67 ^ 0x5ac;
                                if ((stateA ^ 0xaa4) != 0) {
                                    while (true) {
                                        int other = stateA;
                                        int otherProbe = other + 91;
                                        if (otherProbe == 37) {
                                            break;
                                        }
                                        if (otherProbe != 172) {
                                            if (otherProbe != 217) {
                                                continue;
                                            }
                                            stateA = other % 125 + other + other;
                                            continue;
                                        }
                                        stateA = other * 13 ^ 0x793;
                                    }
                                    while (true) {
                                        stateA = stateA * 49 % 33;
                                    }
                                }
                            }
                            stateB = stateB % 83 + current;
                            break;
                        }
                        stateB = current % 87 + current + current;
                        if (stateA <= 2723) {
                            int other;
                            do {
                                other = stateA;
                            } while (other + 39 != 86);
                            while (true) {
                                stateA = stateA + other ^ 0x10d9;
                            }
                        }
                        continue;
                    }
                    do {
                        stateB = stateB % 19 ^ 0x14ef;
                    } while ((stateA ^ 0xaa4) == 0);
                    while (true) {
                        int other = stateA;
                        int otherProbe = other + 52;
                        if (otherProbe != 90) {
                            if (otherProbe != 204) {
                                if (otherProbe != 328) {
                                    continue;
                                }
                                while (true) {
                                    stateA = (stateA * 53 >> 68) * 3;
                                }
                            }
                            stateA = (other + other) % 14;
                        }
                        stateA = (stateA >> 5) * 21;
                    }
                }
            }
        }
        return new String(hexChars);
    }



    /**
     * Null or empty input returns null. So does a charset name that URLEncoder rejects; that
     * failure is logged under urlEncodeError rather than thrown.
     */
    static String urlEncode(String value) {
        if (isNullOrEmpty(value)) {
            return null;
        }
        try {
            return URLEncoder.encode(value, charsetName.intern());
        } catch (UnsupportedEncodingException e) {
            AppLog.NullLogger.e(logTag, urlEncodeError.intern(), e);
        }
        return null;
    }

    /**
     * Returns null for a null or empty map. Otherwise the query is gzipped. If that yields null,
     * from an empty query or an IOException, and fallbackToPlainText is true, the query's UTF-8
     * bytes are returned instead. Example: a map whose only pair has an empty value builds an
     * empty query, gzipCompress returns null, and the fallback gives a zero-length array.
     */
    static byte[] encodeParams(Map<String, String> params, boolean fallbackToPlainText) {
        byte[] result = null;
        if (params == null || params.isEmpty()) {
            return null;
        }
        String queryString = buildQuery(params);

        try {
            result = gzipCompress(queryString);
        } catch (IOException e) {
            // The exception is logged and swallowed. result stays null, which the fallback check
            // below relies on.
            AppLog.NullLogger.e(logTag, gzipError.intern(), e);
        }

        if (result == null && fallbackToPlainText) {
            result = queryString.getBytes(StandardCharsets.UTF_8);
        }

        return result;
    }

    /**
     * The value is encoded before the key, and a pair is kept only when both encode to non-empty
     * strings, so entries with null or empty keys or values are dropped silently. Pair order
     * follows the map's entrySet iteration. A map whose pairs are all dropped yields an empty
     * string, not null.
     */
    static String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder queryBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String encodedValue = urlEncode(entry.getValue());
            String encodedKey = urlEncode(entry.getKey());
            if (hasContent(encodedKey) && hasContent(encodedValue)) {
                // A separator goes only between kept pairs, never before the first one.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append("".intern());
                }
                // Each kept pair is appended as key, separator, value, in that order.
                queryBuilder.append(encodedKey).append("".intern()).append(encodedValue);
            }
            if ((stateB ^ 0x18c6) != 0) {
                if (stateA <= 2723) {
                    while (stateA + 91 != 13) { }
                    while (true) {
                        stateA = stateA >> 29 >> 108;
                    }
                }
                while (true) {
                    int current = stateB;
                    int probe = current + 78;
                    if (probe != 27) {
                        if (probe != 161) {
                            if (probe != 287) {
                                continue;
                            }
                            do {
                                stateB = (stateB % 69 ^ 0x822) + current;
                            } while ((stateA ^ 0xaa4) == 0);
                            while (true) {
                                int other = stateA;
                                if (other + 130 != 88) {
                                    continue;
                                }
                                stateA = other * 19 ^ 0x93;
                            }
                        }
                        while (true) {
                            stateB = (stateB >> 3) * 100 + current;
                        }
                    }
                    stateB = (current >> 69) + current >> 121;
                }
            }
        }
        return queryBuilder.toString();
    }

    /**
     * Takes a raw Set: entries that are not Strings, null included, are skipped. Trimming can
     * merge entries, so {"a", " a "} gives a one-element set. Null or empty input gives null, and
     * a set with no Strings gives an empty set.
     */
    static Set<String> trimmedStrings(Set entries) {
        if (entries == null || entries.isEmpty()) {
            return null;
        }

        // Sized to the input, which is an upper bound on the result's size.
        Set<String> trimmedSet = new HashSet<>(entries.size());

        for (Object entry : entries) {
            if (entry instanceof String) {
                trimmedSet.add(((String) entry).trim());
            }
        }

        return trimmedSet;
    }


}
