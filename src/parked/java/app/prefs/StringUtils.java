package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    static String keySeparator;
    static String hexDigits;
    static String excludedHost;
    private static final int maxLength = 262144;
    static String blockedPatternSource;
    public static int stateCode = 8318;
    static final int noLimit = -1;
    static String randomLabel;
    static String keyValueSeparator;
    static String entrySeparator;
    static String tertiaryDigestAlgorithm;
    static String primaryDigestLog;
    static String controlPrefix;
    static String primaryDigestError;
    static String querySuffix;
    private static final int bitsPerByte = 8;
    static String sentinelValue;
    static String queryPrefix;
    static String invalidUriLog;
    static String initLog;
    static String primaryDigestAlgorithm;
    static String charsetName;
    static String secondaryDigestError;
    static String byteEscapeFormat;
    static final int byteMask = 255;
    static String urlEncodeErrorMessage;
    private static final int defaultCapacity = 128;
    static String entryPrefix;
    static String tertiaryDigestError;
    static String tertiaryDigestLog;
    static String secondaryDigestAlgorithm;
    static String randomLogMessage;
    static final int byteWidth = 8;
    static String excludedPatternSource;
    static String oddLengthMessage;
    static String validPatternSource;
    static String invalidPatternSource;
    static String uriErrorMessage;
    static String illegalCharMessage;
    private static final int groupSize = 5;
    public static int stateCounter = 3218;
    private static String sentinelHolder;
    private static String logTag;
    private static final char[] hexChars;
    private static final Pattern blockedPattern;
    private static final Pattern validPattern;
    private static final Pattern excludedPattern;
    private static final Pattern invalidPattern;
    private static final SecureRandom random;
    private static final MessageDigest primaryDigest;
    private static final MessageDigest secondaryDigest;
    private static final MessageDigest tertiaryDigest;
    private static final char[] base32Alphabet;

    static {
        initStrings(false);
        sentinelHolder = sentinelValue;
        logTag = AppLog.getTag(StringUtils.class);
        hexChars = hexDigits.toCharArray();
        blockedPattern = Pattern.compile(blockedPatternSource);
        validPattern = Pattern.compile(validPatternSource);
        excludedPattern = Pattern.compile(excludedPatternSource);
        invalidPattern = Pattern.compile(invalidPatternSource);
        random = new SecureRandom();

        AppLog.debug(logTag, primaryDigestLog);
        MessageDigest primary;
        try {
            primary = MessageDigest.getInstance(primaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            AppLog.NoOpLog.logError(logTag, primaryDigestError, e);
            ErrorCollector2.getInstance().report(e);
            primary = null;
        }
        primaryDigest = primary;

        AppLog.debug(logTag, initLog);
        MessageDigest secondary;
        try {
            secondary = MessageDigest.getInstance(secondaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            AppLog.NoOpLog.logError(logTag, secondaryDigestError, e);
            ErrorCollector2.getInstance().report(e);
            secondary = null;
        }
        secondaryDigest = secondary;

        AppLog.debug(logTag, tertiaryDigestLog);
        MessageDigest tertiary = null;
        try {
            tertiary = MessageDigest.getInstance(tertiaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            AppLog.NoOpLog.logError(logTag, tertiaryDigestError, e);
            ErrorCollector2.getInstance().report(e);
        }
        tertiaryDigest = tertiary;

        // 32 symbols plus the padding symbol at index 32
        char[] alphabet = new char[Constants2.viPzNA >>> 8 & 0xff ^ 0x5f];
        alphabet[0] = (char) (Constants2.qQHKYR >>> 8 & 0xff ^ 0xf7);
        alphabet[1] = (char) (Constants2.BbOYL >>> 8 & 0xff ^ 0x11);
        alphabet[2] = (char) (Constants2.pbcqWv & 0xff ^ 0xbb);
        alphabet[3] = (char) (Constants2.pVaSYV >>> 24 & 0xff ^ 0xaf);
        alphabet[4] = (char) (Constants2.pshZuY >>> 8 & 0xff ^ 0x7d);
        alphabet[5] = (char) (Constants2.vvUqqG >>> 8 & 0xff ^ 0xad);
        int mixed = Constants2.BbOYL;
        alphabet[6] = (char) (mixed >>> 8 & 0xff ^ 0x14);
        alphabet[7] = (char) (mixed >>> 16 & 0xff ^ 0x70);
        alphabet[8] = (char) (Constants2.qslzrM & 0xff ^ 0xf3);
        alphabet[Constants2.pVaSYV & 0xff ^ 0x61] = (char) (Constants2.zBBcD >>> 8 & 0xff ^ 0x44);
        alphabet[Constants2.qslzrM >>> 8 & 0xff ^ 0xa6] = (char) (Constants2.kKnEPr >>> 16 & 0xff ^ 0x34);
        alphabet[Constants2.SeDrjO >>> 16 & 0xff ^ 0xa] = (char) (Constants2.pKLKek >>> 16 & 0xff ^ 0x68);
        alphabet[12] = (char) (Constants2.RWcfbn >>> 16 & 0xff ^ 0x92);
        alphabet[Constants2.zBBcD >>> 24 & 0xff ^ 6] = (char) (Constants2.pbcqWv >>> 24 & 0xff ^ 0xe6);
        alphabet[Constants2.rLXPVY >>> 8 & 0xff ^ 0xb0] = (char) (Constants2.pbcqWv >>> 24 & 0xff ^ 0xe7);
        alphabet[15] = (char) (Constants2.qwxOfV >>> 16 & 0xff ^ 0xbd);
        alphabet[16] = (char) (Constants2.VhvPhR & 0xff ^ 0x57);
        alphabet[Constants2.qIJEMI & 0xff ^ 0xc5] = (char) (Constants2.pVaSYV >>> 16 & 0xff ^ 0xd4);
        alphabet[Constants2.qwxOfV >>> 8 & 0xff ^ 8] = (char) (Constants2.qIJEMI >>> 16 & 0xff ^ 0xcb);
        alphabet[Constants2.VhvPhR >>> 16 & 0xff ^ 0xf3] = (char) (Constants2.qIJEMI >>> 24 & 0xff ^ 0x53);
        alphabet[Constants2.qslzrM & 0xff ^ 0x8e] = (char) (Constants2.NZNWkR >>> 8 & 0xff ^ 0xe);
        alphabet[Constants2.hZBQFP >>> 16 & 0xff ^ 0xa4] = (char) (Constants2.RWcfbn & 0xff ^ 0x7d);
        alphabet[Constants2.vuYcpU & 0xff ^ 0x8f] = (char) (Constants2.kKnEPr >>> 16 & 0xff ^ 0x28);
        alphabet[Constants2.qQHKYR >>> 16 & 0xff ^ 2] = (char) (Constants2.vvUqqG >>> 8 & 0xff ^ 0xb3);
        alphabet[24] = (char) (Constants2.qIJEMI >>> 16 & 0xff ^ 0xc1);
        alphabet[Constants2.rLXPVY & 0xff ^ 0x25] = (char) (Constants2.viPzNA >>> 8 & 0xff ^ 4);
        alphabet[Constants2.NTbXde >>> 16 & 0xff ^ 0xdb] = (char) (Constants2.nVsFls >>> 16 & 0xff ^ 0xfa);
        alphabet[Constants2.NZNWkR & 0xff ^ 0xf5] = (char) (Constants2.nVsFls >>> 8 & 0xff ^ 0x34);
        alphabet[Constants2.NZNWkR >>> 8 & 0xff ^ 0x67] = (char) (Constants2.pKLKek >>> 24 & 0xff ^ 0xd1);
        alphabet[Constants2.SeDrjO >>> 24 & 0xff ^ 0x17] = (char) (Constants2.rLXPVY >>> 8 & 0xff ^ 0x8b);
        alphabet[Constants2.zBBcD >>> 24 & 0xff ^ 0x15] = (char) (Constants2.rLXPVY & 0xff ^ 0xa);
        alphabet[31] = (char) (Constants2.VhvPhR >>> 24 & 0xff ^ 0x4d);
        alphabet[32] = (char) (Constants2.vuYcpU >>> 24 & 0xff ^ 0x26);
        base32Alphabet = alphabet;
    }

    private StringUtils() {
    }

    static String keepSafeChars(String input) {
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (int i = 0; i < input.length() && count < defaultCapacity; i++) {
            char c = input.charAt(i);
            if ((c >= '0' && c <= (Constants2.vuYcpU >>> 16 & 255 ^ 143))
                    || (c >= (Constants2.kKnEPr >>> 16 & 255 ^ 62) && c <= (Constants2.vvUqqG >>> 24 & 255 ^ 231))
                    || (c >= (Constants2.RMHjHv & 255 ^ 131) && c <= (Constants2.RWcfbn & 255 ^ 81))
                    || (c == (Constants2.rLXPVY >>> 8 & 255 ^ 225))
                    || (c == (Constants2.pKLKek & 255 ^ 59))
                    || (c == (Constants2.nVsFls & 255 ^ 34))) {
                result.append(c);
                count++;
            }
        }

        return result.toString();
    }

    static byte[] hashStringToBytes(String input) {
        if (isNullOrEmpty(input)) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            String digest = engine.hashString(input);

            if (!isNullOrEmpty(digest)) {
                return digest.getBytes(StandardCharsets.UTF_8);
            } else {
                return null;
            }
        } else {
            return secondaryDigestOfString(input);
        }
    }

    static long setCheckByte(long value, int byteIndex) {
        if (byteIndex < 0 || byteIndex > 7) {
            return value;
        }

        int shift = byteIndex * 8;
        long mask = (long) 255L << shift;
        value &= ~mask;

        int crc;
        try {
            crc = computeCrc8(value);
        } catch (Exception e) {
            ErrorCollector2.getInstance().report(e);
            return value;
        }

        return value | (crc & (long) 255L) << shift;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static String primaryDigestHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            return engine.primaryDigestHex(data);
        } else {
            if (primaryDigest != null) {
                synchronized (primaryDigest) {
                    primaryDigest.update(data);
                    byte[] digest = primaryDigest.digest();
                    primaryDigest.reset();
                    return encodeBase32(digest);
                }
            }

            return null;
        }
    }

    static String randomHexString(int length) {
        String msg = randomLogMessage.intern();
        AppLog.NoOpLog.logVerbose(logTag, msg, length);

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            String generated = engine.randomHexString(length);

            if (generated != null) {
                return generated;
            }
        }

        byte[] buffer = new byte[(length + 1) / 2];
        random.nextBytes(buffer);
        String result = toHexString(buffer);

        if (result.length() > length) {
            return result.substring(0, length);
        } else {
            return result;
        }
    }

    static String encodeBase32(byte[] input) {
        if (input == null || input.length == 0) {
            return null;
        }

        int length = input.length;
        StringBuilder result = new StringBuilder((length + groupSize - 1) / groupSize * bitsPerByte + 1);

        int offset = 0;
        while (length >= 1) {
            int segment = Math.min(length, groupSize);
            int char1 = 0;
            int char2 = 0;
            int char3 = 0;
            int char4 = 0;
            int char5 = 0;
            int char6 = 0;
            int char7 = 0;
            int char8 = 0;
            // bits carried from a later byte into the preceding symbol
            int carry = 0;

            switch (segment) {
                case 5:
                    char8 = input[offset + 4] & 31;
                    carry = (input[offset + 4] & 224) >> 5;
                case 4:
                    char7 = carry | (input[offset + 3] & 3) << 3;
                    char6 = (input[offset + 3] & (Constants2.WEOXeR >>> 16 & 255 ^ 176)) >> 2;
                    carry = (input[offset + 3] & 128) >> 7;
                case 3:
                    char5 = carry | (input[offset + 2] & 15) << 1;
                    carry = (input[offset + 2] & 240) >> 4;
                case 2:
                    char4 = carry | (input[offset + 1] & 1) << 4;
                    char3 = (input[offset + 1] & (Constants2.nVsFls >>> 24 & 255 ^ 175)) >> 1;
                    carry = (input[offset + 1] & 192) >> 6;
                case 1:
                    char2 = carry | (input[offset] & 7) << 2;
                    char1 = (input[offset] & 248) >> 3;
            }
            offset += segment;
            length -= segment;

            // index 32 is the padding symbol
            switch (segment) {
                case 1:
                    char3 = 32;
                    char4 = 32;
                case 2:
                    char5 = 32;
                case 3:
                    char6 = 32;
                    char7 = 32;
                case 4:
                    char8 = 32;
            }

            result.append(base32Alphabet[char1]);
            result.append(base32Alphabet[char2]);
            result.append(base32Alphabet[char3]);
            result.append(base32Alphabet[char4]);
            result.append(base32Alphabet[char5]);
            result.append(base32Alphabet[char6]);
            result.append(base32Alphabet[char7]);
            result.append(base32Alphabet[char8]);
        }

        return result.toString();
    }

    static String toLowerCaseUs(String input) {
        return input != null ? input.toLowerCase(Locale.US) : input;
    }

    static String secondaryDigestHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            return engine.secondaryDigestHex(data);
        } else {
            if (primaryDigest != null) {
                synchronized (primaryDigest) {
                    primaryDigest.update(data);
                    byte[] digest = primaryDigest.digest();
                    primaryDigest.reset();
                    return toHexString(digest);
                }
            }

            return null;
        }
    }

    static boolean isPublicAddress(String address) {
        if (!hasText(address)) {
            return false;
        }

        if (excludedHost.equals(address)) {
            return false;
        }

        Matcher excludeMatcher = excludedPattern.matcher(address);
        if (excludeMatcher.find()) {
            return false;
        }

        Matcher validMatcher = validPattern.matcher(address);
        return validMatcher.find();
    }

    public static boolean hasText(String value) {
        return value != null && !value.isEmpty();
    }

    private static byte hexDigitValue(char c) {
        switch (c) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return (byte) (Constants2.qQHKYR >>> 24 & 255 ^ 95);
            case 'a':
            case 'A':
                return (byte) (Constants2.kKnEPr >>> 24 & 255 ^ 105);
            case 'b':
            case 'B':
                return (byte) (Constants2.rLXPVY >>> 16 & 255 ^ 240);
            case 'c':
            case 'C':
                return 12;
            case 'd':
            case 'D':
                return (byte) (Constants2.RWcfbn >>> 16 & 255 ^ 242);
            case 'e':
            case 'E':
                return (byte) (Constants2.WEOXeR >>> 8 & 255 ^ 57);
            case 'f':
            case 'F':
                return 15;
            default:
                throw new IllegalArgumentException("".intern() + c + illegalCharMessage.intern());
        }
    }

    public static String hashStringHex(String input) {
        if (isNullOrEmpty(input)) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            return engine.hashString(input);
        } else {
            byte[] hashed = secondaryDigestOfString(input);
            if (hashed == null) {
                return null;
            } else {
                return toHexString(hashed);
            }
        }
    }

    static boolean isIpAddress(String address) {
        if (!hasText(address)) {
            return false;
        }

        Matcher matcher = blockedPattern.matcher(address);
        return matcher.find();
    }

    public static String xorEncryptHex(String plaintext, String key) {
        if (plaintext == null || plaintext.length() > 262144 || key == null) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            return engine.xorEncryptHex(plaintext, key);
        } else {
            byte[] textBytes = plaintext.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] lengthBytes = (textBytes.length + "".intern()).getBytes(StandardCharsets.UTF_8);
            byte[] combined = new byte[textBytes.length + lengthBytes.length];

            int keyLen = keyBytes.length;
            int lengthBytesLen = lengthBytes.length;

            // the decimal length prefix comes first, then the text, both XORed with the repeating key
            int outIndex = 0;
            int keyIndex = 0;
            for (int i = 0; i < lengthBytesLen; i++) {
                combined[outIndex++] = (byte) ((Constants2.pbcqWv >>> 8 & 255 ^ 203) & keyBytes[keyIndex] ^ lengthBytes[i]);
                keyIndex = keyIndex + 1 >= keyLen ? 0 : keyIndex + 1;
            }

            int textLen = textBytes.length;
            for (int t = 0; t < textLen; t++) {
                combined[outIndex++] = (byte) (textBytes[t] ^ keyBytes[keyIndex] & (Constants2.SeDrjO >>> 24 & 255));
                keyIndex = keyIndex + 1 >= keyLen ? 0 : keyIndex + 1;
            }

            return toHexString(combined);
        }
    }

    static String toHexString(byte[] array) {
        char[] buffer = new char[array.length * 2];
        for (int i = 0; i < array.length; i++) {
            byte b = array[i];
            int value = b & byteMask;
            int pos = i * 2;
            char[] map = hexChars;
            buffer[pos] = map[value >>> 4];
            buffer[pos + 1] = map[b & 15];
        }

        return new String(buffer);
    }

    static byte[] secondaryDigestOfString(String input) {
        if (isNullOrEmpty(input)) {
            return null;
        }

        if (secondaryDigest != null) {
            synchronized (secondaryDigest) {
                secondaryDigest.update(input.getBytes());
                byte[] result = secondaryDigest.digest();
                secondaryDigest.reset();
                return result;
            }
        }

        return null;
    }

    // CRC-8 with polynomial 0x07 over the eight bytes of the value, lowest byte first
    static int computeCrc8(long value) {
        int crc = 0;

        for (int byteIndex = 0; byteIndex < byteWidth; byteIndex++) {
            int current = crc ^ (int) (value >> byteIndex * bitsPerByte & 0xffL);
            for (int b = 0; b < 8; b++) {
                if ((current & 0x80) != 0) {
                    current = current << 1 ^ 7;
                } else {
                    current <<= 1;
                }
            }
            crc = current & 0xff;
        }
        return crc;
    }

    static void initStrings(boolean input) {
        oddLengthMessage = YBvUkc.TRcVXj("", Constants2.vvUqqG >>> 16 & 65535 ^ 40210);
        illegalCharMessage = YBvUkc.NXZzvb("", 35);
        entrySeparator = YBvUkc.uwTqVV("", Constants2.RWcfbn & 65535 ^ 41350);
        keySeparator = YBvUkc.xXYjpf("", Constants2.NTbXde >>> 16 & 65535 ^ 39521);
        keyValueSeparator = YBvUkc.TRcVXj("", 115);
        querySuffix = YBvUkc.NXZzvb("", 80);
        byteEscapeFormat = YBvUkc.uwTqVV("", 152);
        entryPrefix = YBvUkc.xXYjpf("", Constants2.qslzrM & 65535 ^ 44594);
        hexDigits = YBvUkc.TRcVXj("", 119);
        excludedHost = YBvUkc.NXZzvb("", Constants2.WEOXeR & 65535 ^ 14101);
        invalidUriLog = YBvUkc.uwTqVV("", Constants2.NEqOWq & 65535 ^ 46606);
        urlEncodeErrorMessage = YBvUkc.xXYjpf("", Constants2.vvUqqG & 65535 ^ 51480);
        initLog = YBvUkc.TRcVXj("", 136);
        primaryDigestLog = YBvUkc.NXZzvb("", 110);
        tertiaryDigestLog = YBvUkc.uwTqVV("", 188);
        secondaryDigestAlgorithm = YBvUkc.xXYjpf("", Constants2.VhvPhR & 65535 ^ 26858);
        secondaryDigestError = YBvUkc.TRcVXj("", 160);
        tertiaryDigestAlgorithm = YBvUkc.NXZzvb("", 129);
        primaryDigestAlgorithm = YBvUkc.uwTqVV("", Constants2.hZBQFP & 65535 ^ 51117);
        primaryDigestError = YBvUkc.xXYjpf("", Constants2.SeDrjO >>> 16 & 65535 ^ 2263);
        tertiaryDigestError = YBvUkc.TRcVXj("", Constants2.pVaSYV & 65535 ^ 8402);
        charsetName = YBvUkc.NXZzvb("", 144);
        controlPrefix = YBvUkc.uwTqVV("", Constants2.VhvPhR & 65535 ^ 27387);
        excludedPatternSource = YBvUkc.xXYjpf("", 0);
        validPatternSource = YBvUkc.TRcVXj("", Constants2.qwxOfV >>> 16 & 65535 ^ 27166);
        invalidPatternSource = YBvUkc.NXZzvb("", Constants2.pVaSYV >>> 16 & 65535 ^ 52027);
        blockedPatternSource = YBvUkc.uwTqVV("", 223);
        randomLabel = YBvUkc.xXYjpf("", 24);
        randomLogMessage = YBvUkc.TRcVXj("", 252);
        uriErrorMessage = YBvUkc.NXZzvb("", Constants2.viPzNA & 65535 ^ 32285);
        sentinelValue = YBvUkc.uwTqVV("", 242);
        queryPrefix = YBvUkc.xXYjpf("", Constants2.hEfLfk >>> 16 & 65535 ^ 29353);
    }

    static void putIfNonEmpty(String value, String key, Map<String, String> target) {
        if (!hasText(value)) {
            return;
        }

        target.put(key, value);
    }

    static boolean isNonBlank(String value) {
        return hasText(value);
    }

    static String normalizeToken(String value) {
        StringBuilder result = new StringBuilder();
        int count = 0;

        for (int i = 0; i < value.length() && count < defaultCapacity; i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= (Constants2.pKLKek >>> 8 & 255 ^ 7)) || (c >= (Constants2.BbOYL >>> 24 & 255 ^ 129) && c <= (Constants2.NEqOWq >>> 24 & 255 ^ 71)) || (c == (Constants2.pKLKek >>> 8 & 255 ^ 97)) || (c == (Constants2.pshZuY >>> 16 & 255 ^ 139)) || (c == (Constants2.BbOYL >>> 24 & 255 ^ 205))) {
                result.append(c);
                count++;
            } else if (c >= (Constants2.nVsFls & 255 ^ 78) && c <= (Constants2.qQHKYR >>> 8 & 255 ^ 204)) {
                result.append(Character.toLowerCase(c));
                count++;
            }
        }
        return result.toString();
    }

    static String substringBetween(String source, String opening, String closing, boolean useLowerCase) {
        if (isNullOrEmpty(source) || isNullOrEmpty(closing)) {
            return null;
        }

        if (isNullOrEmpty(opening)) {
            return source;
        }

        String searched;
        if (useLowerCase) {
            searched = source.toLowerCase();
            opening = opening.toLowerCase();
        } else {
            searched = source;
        }

        int openIdx = searched.indexOf(opening);
        if (openIdx == -1) {
            return null;
        }

        int closeIdx = searched.indexOf(closing, openIdx + 1);
        if (closeIdx != -1) {
            return source.substring(openIdx, closeIdx);
        } else {
            return source.substring(openIdx);
        }
    }

    static String truncate(String value, int limit) {
        if (value == null || limit < 0) {
            return value;
        }

        int length = value.length();

        if (length <= limit) {
            return value;
        } else {
            return value.substring(0, limit);
        }
    }

    static String tertiaryDigestHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer engine = NativeGatherer.getInstance();
            return engine.tertiaryDigestHex(data);
        } else {
            if (tertiaryDigest != null) {
                synchronized (tertiaryDigest) {
                    tertiaryDigest.update(data);
                    byte[] result = tertiaryDigest.digest();
                    tertiaryDigest.reset();
                    return toHexString(result);
                }
            }

            return null;
        }
    }

    static String toHexSeparated(byte[] data) {
        char[] buffer = new char[data.length * 3 - 1];

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            int value = b & byteMask;
            int pos = i * 3;

            buffer[pos] = hexChars[value >>> 4];
            buffer[pos + 1] = hexChars[b & 15];

            if (i < data.length - 1) {
                pos += 2;
                buffer[pos] = (char) (Constants2.SeDrjO >>> 8 & 255 ^ 21);
            }
        }
        return new String(buffer);
    }

    static List<String> splitOn(String value, String delimiter) {
        List<String> result = new ArrayList<>();
        while (true) {
            int idx = value.indexOf(delimiter);
            if (idx == -1) {
                if (!value.isEmpty()) {
                    result.add(value);
                }
                return result;
            }

            if (idx >= 1) {
                result.add(value.substring(0, idx));
            }

            value = value.substring(idx + delimiter.length());
        }
    }

    static int byteSum(String text) {
        if (text == null) {
            return 0;
        }

        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);

        int sum = 0;
        for (byte b : bytes) {
            sum += b;
        }
        return sum;
    }

    static String join(List<String> parts, String delimiter) {
        return join(parts, delimiter, false);
    }

    static String toQueryString(Map<String, Object> params) {
        return toQueryString(params, false);
    }

    static boolean blankChars(String value) {
        if (isNullOrEmpty(value)) {
            return true;
        }

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ' ') {
                continue;
            }

            int blankCode = Constants2.BbOYL >>> 24 & 255 ^ 233;

            if (c != blankCode && c != (Constants2.nVsFls >>> 16 & 255 ^ 194)
                    && c != (Constants2.pVaSYV >>> 24 & 255 ^ 198)) {
                return false;
            }
        }

        return true;
    }

    static String urlEncode(String raw) {
        if (isNullOrEmpty(raw)) {
            return null;
        }

        if (NativeGatherer.getInstance().isLoaded()) {
            NativeGatherer nn = NativeGatherer.getInstance();
            return nn.urlEncode(raw);
        } else {
            try {
                return URLEncoder.encode(raw, charsetName.intern());
            } catch (UnsupportedEncodingException e) {
                AppLog.NoOpLog.logError(logTag, urlEncodeErrorMessage.intern(), e);
                ErrorCollector2.getInstance().report(e);
                return null;
            }
        }
    }

    static String generateRandomToken() {
        AppLog.NoOpLog.logVerbose(logTag, randomLabel.intern());
        return randomHexString(32);
    }

    static List<URI> parseAbsoluteUris(List<String> links) {
        List<URI> map = new ArrayList<>();

        for (String item : links) {
            try {
                URI uri = new URI(item);

                if (uri.getScheme() != null) {
                    map.add(uri);
                } else {
                    AppLog.NoOpLog.logVerbose(logTag, invalidUriLog + uri);
                }
            } catch (URISyntaxException e) {
                AppLog.NoOpLog.logError(logTag, uriErrorMessage, e);
                ErrorCollector2.getInstance().report(e);
            }
        }
        return map;
    }

    static byte[] hexToBytes(String hex) {
        int length = hex.length();

        if (length / 2 * 2 != length) {
            throw new IllegalArgumentException("".intern() + hex + oddLengthMessage.intern());
        }

        byte[] out = new byte[length / 2];

        for (int j = 0; j < out.length; j++) {
            int n = j * 2;

            int i = hexDigitValue(hex.charAt(n)) << 4 |
                    hexDigitValue(hex.charAt(n + 1));
            out[j] = (byte) i;
        }

        return out;
    }

    static boolean isAllowedHost(String host) {
        if (!hasText(host)) {
            return false;
        }

        if (host.equals(sentinelValue)) {
            return false;
        }

        Matcher m = invalidPattern.matcher(host);
        return !m.find();
    }

    public static String escapeControlChars(String value) {
        if (isNullOrEmpty(value)) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (byte b : bytes) {
            if (b < 32) {
                result.append(controlPrefix.intern());
                result.append(String.format(byteEscapeFormat.intern(), b));
            } else {
                result.append((char) b);
            }
        }

        return result.toString();
    }

    static byte[] tertiaryDigestBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        if (tertiaryDigest != null) {
            synchronized (tertiaryDigest) {
                tertiaryDigest.update(data);
                byte[] result = tertiaryDigest.digest();
                tertiaryDigest.reset();
                return result;
            }
        }

        return null;
    }

    static String join(List<String> parts, String delimiter, boolean trailing) {
        StringBuilder joined = new StringBuilder();
        for (String s : parts) {
            if (!s.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append(delimiter);
                }
                joined.append(s);
            }
        }
        if (trailing && joined.length() > 0) {
            joined.append(delimiter);
        }

        return joined.toString();
    }

    static String toQueryString(Map<String, Object> params, boolean hash) {
        return toQueryString(params, hash, 255);
    }

    static String toQueryString(Map<String, Object> params, boolean hash, int maxLength) {
        if (params == null) {
            return null;
        }

        if (params.isEmpty()) {
            return "";
        }

        if (maxLength > 262144) {
            maxLength = 262144;
        }

        StringBuilder sb = new StringBuilder(maxLength > 0 ? maxLength : 128);
        int used = 1;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (maxLength != -1 && used >= maxLength) {
                break;
            }

            String part = entryPrefix + entry.getKey() + keySeparator;
            Object valueObj = entry.getValue();

            Object v;
            if (hash) {
                v = secondaryDigestHex(String.valueOf(valueObj).getBytes());
            } else {
                v = valueObj;
            }

            if (!(v instanceof Number)) {
                v = "".intern() + v + "".intern();
            }

            String fullPart = part + v;

            if (maxLength != -1 && used + fullPart.length() > maxLength) {
                break;
            }

            sb.append(fullPart);
            used += fullPart.length();
        }

        // drop the leading entry prefix
        sb.replace(0, 1, "").append("");

        return sb.toString();
    }

    static String toQueryString(String... parts) {
        if (parts == null || parts.length % 2 > 0) return null;
        StringBuilder sb = new StringBuilder(queryPrefix);
        for (int i = 0; i < parts.length - 1; i += 2) {
            String key = parts[i];
            String value = parts[i + 1];
            if (!hasText(value)) continue;
            if (i > 0) sb.append(entrySeparator);
            sb.append(key);
            sb.append(keyValueSeparator);
            sb.append(value);
        }

        return sb.append(querySuffix).toString();
    }
}
