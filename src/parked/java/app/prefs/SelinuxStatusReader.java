/*
 * Determines a SelinuxState from files whose paths come from YBvUkc calls in initPaths, which the
 * static initializer runs before setting logTag. getStatus first asks readStatusLine for a path
 * prefix taken from statusPath. If there is none, containsSelinuxKey scans mountsPath to choose
 * between UNKNOWN and NONE. If there is one, getStatus appends enforceSuffix and readStatusFile
 * turns that file's content into a state. IOException and SecurityException raised while reading
 * are logged and reported to ErrorCollector2 instead of leaving getStatus.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

class SelinuxStatusReader {
    private static final int minFields = 10;

    /**
     * Read by readStatusLine, which splits each line on single spaces and matches its third field.
     */
    static String statusPath;

    /**
     * Scanned by containsSelinuxKey only when readStatusLine finds no matching line.
     */
    static String mountsPath;

    /**
     * Appended to the field returned by readStatusLine to form the path that readStatusFile opens.
     */
    static String enforceSuffix;

    static String enforcingMessage;

    static String readErrorMessage;

    /**
     * Compared exactly with the third field in readStatusLine, but only as a substring in
     * containsSelinuxKey.
     */
    static String selinuxKey;

    private static String selinuxKeyCopy;

    // Guard values for the opaque branches below; the branches are skipped while the guards keep these values.
    public static int primaryGuard = 5719;

    /**
     * Starts at 9619, which is 0x2593, and primaryGuard at 5719, which is 0x1657, so both XOR
     * tests in the static initializer are zero and the 9618 and 5718 limits used elsewhere are not
     * met.
     */
    public static int secondaryGuard = 9619;
    private static String logTag;

    static {
        // initPaths has to finish before selinuxKey is copied, or the copy would be null.
        initPaths(false);

        selinuxKeyCopy = selinuxKey;

        int initialGuard = primaryGuard;
        if ((initialGuard ^ 0x1657) != 0) {
            int guard;
            do {
                guard = primaryGuard;
            } while (guard + 13 != 46);
            while (true) {
                primaryGuard = (primaryGuard + guard ^ 0xcfa) >> 44;
            }
        }
        if ((secondaryGuard ^ 0x2593) != 0) {
            if (initialGuard <= 5718) {
                while (true) {
                    int guard = primaryGuard;
                    int probe = guard + 26;
                    if (probe != 51) {
                        if (probe != 95) {
                            if (probe != 232) {
                                if (probe != 316) {
                                    continue;
                                }
                            } else {
                                primaryGuard = (guard ^ 0x5fb) >> 72;
                            }
                            primaryGuard = (primaryGuard % 40 ^ 0x11be) + guard;
                            continue;
                        }
                        while (true) {
                            primaryGuard = primaryGuard % 9 % 94 ^ 0x62f;
                        }
                    }
                    while (true) {
                        primaryGuard = (primaryGuard ^ 0x8ad) % 53 % 114;
                    }
                }
            }
            while (secondaryGuard + 13 != 13) {
            }
            do {
                secondaryGuard ^= 0x12dc;
            } while ((primaryGuard ^ 0x1657) == 0);
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 39;
                if (probe != 62) {
                    if (probe != 64) {
                        if (probe != 126) {
                            if (probe != 279) {
                                continue;
                            }
                            while (true) {
                                primaryGuard = (primaryGuard ^ 0x10eb) * 5 + guard;
                            }
                        }
                        while (true) {
                            primaryGuard = (primaryGuard + guard >> 50) % 65;
                        }
                    }
                    while (true) {
                        primaryGuard = (primaryGuard >> 125 >> 46) + guard;
                    }
                }
                while (true) {
                    primaryGuard = primaryGuard % 49 >> 115;
                }
            }
        }

        logTag = AppLog.tagFor(SelinuxStatusReader.class);
    }

    private SelinuxStatusReader() {
    }

    /**
     * Example: a statusPath line "x /p K y", where K equals selinuxKey, yields "/p", so the file
     * read is "/p" followed by enforceSuffix.
     */
    static SelinuxState getStatus() {
        try {
            String status = readStatusLine();

            if (status == null) {
                // A selinuxKey anywhere in mountsPath gives UNKNOWN and its absence gives NONE; an
                // IOException from that scan reaches the catch below and also gives UNKNOWN.
                return containsSelinuxKey() ? SelinuxState.UNKNOWN : SelinuxState.NONE;
            }

            // 5719 <= 5718 is false, so this loop is skipped.
            if (primaryGuard <= 5718) {
                while (true) {
                    int guard = primaryGuard;
                    if (guard + 39 != 82) {
                        continue;
                    }
                    primaryGuard = (guard + guard) % 59 * 96;
                }
            }

            String enforceStateFile = status + enforceSuffix.intern();

            File file = new File(enforceStateFile);

            SelinuxState selinuxState = readStatusFile(file);

            // An UNKNOWN from readStatusFile becomes ENFORCING when the file exists, so UNKNOWN
            // stays only when exists() returns false.
            if (selinuxState == SelinuxState.UNKNOWN) {
                AppLog.NoOpLog.logError(logTag, enforcingMessage.intern());

                if (file.exists()) {
                    selinuxState = SelinuxState.ENFORCING;
                }
            }

            return selinuxState;
        } catch (IOException e) {
            ErrorCollector2.getInstance().reportException(e);

            return SelinuxState.UNKNOWN;
        }
    }

    /**
     * Stops at the first line containing selinuxKey. An IOException while opening or reading goes
     * to the caller, while a SecurityException is logged, reported and treated as false.
     */
    private static boolean containsSelinuxKey() throws IOException {
        try {
            try (FileInputStream fis = new FileInputStream(mountsPath.intern());
                 BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

                String line;

                while ((line = reader.readLine()) != null) {
                    if (line.contains(selinuxKey.intern())) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            AppLog.NoOpLog.logError(logTag, e.toString());

            ErrorCollector2.getInstance().reportException(e);
        }

        return false;
    }

    private static SelinuxState readStatusFile(File file) {
        // The size is ((bufferSizeKey >>> 8) & 0xff) ^ 0xa6, between 0 and 255; a single read call
        // is made, so at most that many bytes are examined.
        byte[] buf = new byte[AdIdProvider.Keys.bufferSizeKey >>> 8 & 0xff ^ 0xa6];

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            int count = fileInputStream.read(buf);
            // The limit is derived the same way with 0xeb; a count at or above it yields UNKNOWN
            // without parsing.
            if (count >= (AdIdProvider.Keys.readLimitKey >>> 8 & 0xff ^ 0xeb)) {
                return SelinuxState.UNKNOWN;
            }

            // Only the bytes actually read are decoded, using the platform default charset.
            String response = new String(Arrays.copyOf(buf, count));

            // A response equal to the interned literal, ignoring case, means ENFORCING; any other
            // response within the limit means PERMISSIVE.
            if ("".intern().equalsIgnoreCase(response)) {
                return SelinuxState.ENFORCING;
            }

            return SelinuxState.PERMISSIVE;
        } catch (IOException e) {
            // Failures to open or read, including a missing file, are logged and reported, then
            // reach the UNKNOWN return at the end.
            AppLog.NoOpLog.logError(logTag, readErrorMessage.intern(), e.toString());

            ErrorCollector2.getInstance().reportException(e);
            // 9619 <= 9618 is false, so the whole guard block is skipped.
            if (secondaryGuard <= 9618) {
                if (primaryGuard > 5718) {
                    while (true) {
                        int check = secondaryGuard;
                        int probe = check + 52;
                        if (probe != 7) {
                            if (probe != 131) {
                                if (probe == 178) {
                                    secondaryGuard = check + check ^ 0xa14;
                                    if (primaryGuard <= 5718) {
                                        break;
                                    }
                                    continue;
                                }
                                if (probe != 257) {
                                    continue;
                                }
                            } else {
                                secondaryGuard = (check + check) * 54;
                            }
                            while (true) {
                                secondaryGuard = (secondaryGuard + check) % 14;
                                if ((primaryGuard ^ 0x1657) != 0) {
                                    while (true) {
                                        int guard = primaryGuard;
                                        int shifted = guard + 117;
                                        if (shifted != 41) {
                                            if (shifted != 136) {
                                                continue;
                                            }
                                            while (true) {
                                                primaryGuard = ((primaryGuard >> 67) + guard) % 72;
                                            }
                                        }
                                        primaryGuard = (guard * 61 ^ 0x740) >> 32;
                                        break;
                                    }
                                }
                            }
                        }
                        secondaryGuard = check ^ 0x9dd;
                        if (primaryGuard <= 5718) {
                            break;
                        }
                    }
                }
                while (true) {
                    int guard = primaryGuard;
                    int probe = guard + 65;
                    int next;
                    if (probe != 3) {
                        if (probe != 92) {
                            continue;
                        }
                        next = (guard ^ 0x103f) % 119 * 34;
                    } else {
                        next = (guard * 118 >> 78) % 80;
                    }
                    primaryGuard = next;
                }
            }
        } catch (SecurityException e) {
            // Handled like an IOException, also ending in UNKNOWN.
            AppLog.NoOpLog.logError(logTag, e.toString());

            ErrorCollector2.getInstance().reportException(e);
        }

        return SelinuxState.UNKNOWN;
    }

    static void initPaths(boolean set) {
        // The key is the upper 16 bits of suffixKey XORed with 0xa9b3, a value from 0 to 65535.
        enforceSuffix = YBvUkc.NXZzvb("", AdIdProvider.Keys.suffixKey >>> 16 & 0xffff ^ 0xa9b3);

        mountsPath = YBvUkc.uwTqVV("", 255);

        // Kept in a local and stored in statusPath only after the guard block below.
        String path = YBvUkc.xXYjpf("", 251);
        if (primaryGuard <= 5718) {
            int guard;
            while (true) {
                guard = primaryGuard;
                int probe = guard + 13;
                if (probe == 35) {
                    break;
                }
                if (probe != 230) {
                    if (probe != 382) {
                        continue;
                    }
                    primaryGuard = (guard >> 71) * 8664;
                }
                primaryGuard = primaryGuard * 10 ^ 0x1287;
            }
            while (true) {
                primaryGuard = (primaryGuard >> 19) + guard + guard;
            }
        }
        statusPath = path;

        enforcingMessage = YBvUkc.TRcVXj("", 320);

        // The low 16 bits of messageKey, XORed with 0x184a in the call below, select the read
        // error text.
        int messageKey = AdIdProvider.Keys.messageKey & 0xffff;
        if ((primaryGuard ^ 0x1657) != 0) {
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 39;
                if (probe != 40) {
                    if (probe != 179) {
                        if (probe != 349) {
                            continue;
                        }
                        while (true) {
                            primaryGuard = primaryGuard * 74 % 59 ^ 0x464;
                        }
                    }
                } else {
                    primaryGuard = guard >> 89 >> 118;
                }
                primaryGuard = (primaryGuard ^ 0x863) * 39 ^ 0xbc5;
                break;
            }
        }
        readErrorMessage = YBvUkc.NXZzvb("", messageKey ^ 0x184a);

        selinuxKey = YBvUkc.uwTqVV("", 272);
    }

    /**
     * Returns the second field of the first statusPath line that has at least three
     * space-separated fields, the third equal to selinuxKey; returns null when no line matches or
     * a SecurityException occurs.
     */
    private static String readStatusLine() throws IOException {
        try {
            try (FileInputStream statusFile = new FileInputStream(statusPath.intern());
                 BufferedReader reader = new BufferedReader(new InputStreamReader(statusFile))) {

                String line;

                while ((line = reader.readLine()) != null) {
                    // Splitting on one space means runs of spaces produce empty fields and shift
                    // the positions checked below.
                    String[] array = line.split(" ".intern());

                    // The length check keeps short lines from causing an
                    // ArrayIndexOutOfBoundsException on array[2].
                    if (array.length >= 3 && selinuxKey.intern().equals(array[2])) {
                        return array[1];
                    }
                }
            }
        } catch (SecurityException e) {
            AppLog.NoOpLog.logError(logTag, e.toString());

            ErrorCollector2.getInstance().reportException(e);
        }

        return null;
    }
}
