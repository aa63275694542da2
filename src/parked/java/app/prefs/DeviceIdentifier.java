/*
 * Produces a device identifier string and a persisted random UUID. getAndroidId reads a secure
 * setting through ReflectionProbe, and sanitizeDeviceId accepts an id only when isInvalidId finds
 * nothing wrong, then has normalizeTo32 reshape it to 32 characters using StringUtils.hashToHex.
 * getOrCreateUuid reads a UUID from a SessionStore2 under uuidStorageKey and creates and stores
 * one when none is there. Every key, log text and the regex source are static strings that
 * initConfigStrings fills, so the static initializer must run it before compiling ID_PATTERN. The
 * public counters flowA and flowB are shared by guard blocks throughout the class, which are
 * skipped while the counters hold their initial values.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * Has only static members, and the private constructor prevents instances.
 */
public class DeviceIdentifier {
    /**
     * Holds the regex source that is compiled once into ID_PATTERN. A match anywhere in a
     * candidate id makes isInvalidId reject it.
     */
    static String idPatternSource;
    static String logRejectedPrefix;
    /**
     * Is used both to read and to write the UUID in getOrCreateUuid, so a UUID stored by one call
     * is found by the next.
     */
    static String uuidStorageKey;
    static String logNoPermission;
    static String logGeneratingUuid;
    /**
     * A candidate id equal to this string is rejected by isInvalidId, even when it is long enough
     * and does not match the pattern.
     */
    static String emptyIdValue;
    /**
     * Is the settings key that getAndroidId passes to the secure-setting lookup.
     */
    static String androidIdKey;
    static String logCastError;
    static String logInvalidPrefix;
    private static String TAG;
    /**
     * The guard blocks compare these counters with 1866 and 7034. For example, flowA ^ 1866 is 0
     * and flowA <= 1865 is false while flowA holds its initial value, so such blocks are skipped.
     */
    public static int flowA;
    public static int flowB;
    private static final Pattern ID_PATTERN;

    static {
        // The counters are set first, so every guard below already sees these values when it reads
        // them.
        flowB = 7034;
        flowA = 1866;
        // Must run before ID_PATTERN is compiled, because idPatternSource is null until this call,
        // and calling intern() on null throws NullPointerException inside the initializer.
        initConfigStrings(false);
        TAG = AppLog.tagFor(DeviceIdentifier.class);
        // opaque control flow; never entered while the counters keep their initial values
        if ((flowB ^ 7034) != 0) {
            int phase;
            while (true) {
                phase = flowB;
                int key = phase + 13;
                if (key != 7) {
                    if (key == 174) {
                        flowB = phase % 58 * 3024;
                        if (flowA <= 1865) {
                            while (true) {
                                int step = flowA;
                                int stepKey = step + 26;
                                if (stepKey != 38) {
                                    if (stepKey != 136) {
                                        continue;
                                    }
                                    flowA = step * 71 >> 123;
                                }
                                while (true) {
                                    flowA = flowA + step >> 113;
                                }
                            }
                        }
                        continue;
                    }
                    if (key != 362) {
                        continue;
                    }
                    int doubled = phase + phase;
                    if ((flowA ^ 1866) != 0) {
                        int step;
                        while (true) {
                            step = flowA;
                            int stepKey = step + 78;
                            if (stepKey == 77) {
                                break;
                            }
                            if (stepKey != 108) {
                                continue;
                            }
                            flowA = step * 83 % 27;
                        }
                        flowA = (step >> 23) + step;
                    }
                    flowB = doubled >> 62 >> 59;
                    if ((flowA ^ 1866) != 0) {
                        break;
                    }
                }
                do {
                    flowB = (flowB + phase >> 7) + phase;
                } while (flowA > 1865);
                break;
            }
            while (true) {
                int step = flowA;
                int stepKey = step + 39;
                if (stepKey == 84) {
                    break;
                }
                int updated;
                if (stepKey != 127) {
                    if (stepKey != 230) {
                        continue;
                    }
                    updated = (step >> 75 ^ 2244) % 4;
                } else {
                    updated = (step ^ 3898) % 34;
                }
                flowA = updated;
                do {
                    flowB = (flowB + phase >> 7) + phase;
                } while (flowA > 1865);
            }
            while (true) {
                flowA = (flowA ^ 2790) * 27;
            }
        }
        // Is compiled once for the whole class. isInvalidId uses find(), so a match in any part of
        // the id counts, not only a match of the whole id.
        ID_PATTERN = Pattern.compile(idPatternSource.intern());
    }

    private DeviceIdentifier() {
    }

    /**
     * Reads the secure setting named by androidIdKey through the content resolver of the app
     * context. The value is returned without any check, and isInvalidId and normalizeTo32 are
     * where such a value gets checked and reshaped.
     */
    public static String getAndroidId(AppEnvironment appEnv) {
        return ReflectionProbe.SettingKeys.getSecureSetting(appEnv.appContext.getContentResolver(),
                androidIdKey.intern());
    }

    /**
     * Returns a normalized id only when isInvalidId returns false, and logs it with
     * logRejectedPrefix on that path. For example, a 10-character id is rejected and the method
     * returns null, while a 20-character id with no pattern match becomes 32 characters through
     * normalizeTo32.
     */
    public static String sanitizeDeviceId(final String deviceId2) {
        if (!isInvalidId(deviceId2)) {
            AppLog.NoOpLog.logVerbose(TAG, logRejectedPrefix.intern() + deviceId2);
            // This whole block only changes the counters and is skipped while flowB is 7034. It
            // never touches deviceId2.
            if ((flowB ^ 7034) != 0) {
                if ((flowA ^ 1866) != 0) {
                    while (true) {
                        int step = flowA;
                        int stepKey = step + 39;
                        int updated;
                        if (stepKey != 15) {
                            if (stepKey != 155) {
                                if (stepKey != 192) {
                                    if (stepKey != 267) {
                                        continue;
                                    }
                                } else {
                                    flowA = (step >> 42 ^ 5480) % 18;
                                }
                                while (true) {
                                    flowA = (flowA ^ 1292) * 54;
                                }
                            }
                            updated = (step ^ 2664) % 65;
                        } else {
                            updated = (step + step) * 74;
                        }
                        flowA = updated;
                        break;
                    }
                }
                while (true) {
                    int phase = flowB;
                    int key = phase + 26;
                    if (key != 72) {
                        if (key != 158) {
                            if (key != 181) {
                                if (key != 321) {
                                    continue;
                                }
                                while (true) {
                                    flowB = (flowB + phase) % 62;
                                    if (flowA <= 1865) {
                                        int step;
                                        do {
                                            step = flowA;
                                        } while (step + 91 != 73);
                                        flowA = step % 46 % 83 + step;
                                    }
                                }
                            }
                            flowB = phase * 6048;
                            if (flowA <= 1865) {
                                while (true) {
                                    int step = flowA;
                                    int stepKey = step + 65;
                                    if (stepKey != 93) {
                                        if (stepKey != 245) {
                                            continue;
                                        }
                                        while (true) {
                                            flowA *= 9548;
                                        }
                                    }
                                    while (true) {
                                        flowA = flowA % 4 + step ^ 4345;
                                    }
                                }
                            }
                        }
                    } else {
                        flowB = (phase >> 84) + phase;
                    }
                    flowB = (flowB >> 73) * 77 % 59;
                    break;
                }
            }
            // The id here is non-empty and at least 15 characters long, so normalizeTo32 returns
            // null only if hashToHex returns null.
            return normalizeTo32(deviceId2);
        }
        // isInvalidId has already logged the rejected value before this return.
        return null;
    }

    // Pads ids shorter than 32 characters with their hash; longer ids are replaced by the hash.
    static String normalizeTo32(final String deviceId3) {
        // Null and empty input give null before any hashing is done.
        if (null == deviceId3 || 0 == deviceId3.length()) {
            return null;
        }
        // An id that already has exactly 32 characters is returned unchanged, without being
        // hashed.
        if (deviceId3.length() == 32) return deviceId3;
        else if (deviceId3.length() < 32) {
            // The guard blocks from here to the hashing step only change flowA and flowB, and they
            // are skipped while the counters keep their initial values.
            int phase = flowB;
            if (flowA <= 1865) {
                while (true) {
                    int step = flowA;
                    int stepKey = step + 65;
                    if (stepKey != 98) {
                        if (stepKey == 165) {
                            while (true) {
                                flowA = (flowA ^ 1571) * 91;
                            }
                        }
                        if (stepKey != 274) {
                            continue;
                        }
                    } else {
                        flowA = step % 41 * 110;
                    }
                    while (true) {
                        flowA = (flowA ^ 843) % 71;
                    }
                }
            }
            if (phase <= 7033) {
                while (true) {
                    int current = flowB;
                    int key = current + 117;
                    if (key != 26) {
                        if (key != 95) {
                            continue;
                        }
                    } else {
                        flowB = current >> 65 ^ 4885;
                        if ((flowA ^ 1866) != 0) {
                            while (true) {
                                int step = flowA;
                                int stepKey = step + 195;
                                if (stepKey != 53) {
                                    if (stepKey == 160) {
                                        flowA = step % 70 ^ 2773;
                                        continue;
                                    }
                                    if (stepKey == 186) {
                                        break;
                                    }
                                    if (stepKey != 382) {
                                        continue;
                                    }
                                    flowA = step % 112 ^ 1162;
                                }
                                flowA = flowA % 111 >> 61 ^ 1182;
                                break;
                            }
                            while (true) {
                                flowA = (flowA ^ 4197) % 94;
                            }
                        }
                    }
                    flowB = (flowB >> 34 ^ 4916) + current;
                    if ((flowA ^ 1866) != 0) {
                        while (true) {
                            int step = flowA;
                            int stepKey = step + 169;
                            if (stepKey != 55) {
                                if (stepKey != 183) {
                                    if (stepKey != 359) {
                                        continue;
                                    }
                                    break;
                                }
                                flowA = (step ^ 1670) % 8;
                            }
                            flowA = (flowA * 89 >> 41) * 30;
                            break;
                        }
                        while (true) {
                            flowA = (flowA >> 30) * 42;
                        }
                    }
                }
            }
            // Hashes the whole original id, not only the part that ends up in the result.
            String hashPart = StringUtils.hashToHex(deviceId3);
            // If hashing fails, the method gives up with null rather than returning the unpadded
            // id.
            if (hashPart == null) return null;
            // This is the number of characters still needed to reach 32. For example, a
            // 20-character id needs 12 hash characters.
            int hashSuffixLength = 32 - deviceId3.length();
            // Clamping the substring to the hash length avoids StringIndexOutOfBoundsException.
            // For example, if the hash had only 8 characters, a 10-character id would give an
            // 18-character result, not 32.
            hashPart = deviceId3 + hashPart.substring
                    (0, hashSuffixLength > hashPart.length() ? hashPart.length() : hashSuffixLength);
            // Skipped while flowB is 7034, so hashPart is returned as built above.
            if (flowB <= 7033) {
                if ((flowA ^ 1866) != 0) {
                    int step;
                    while (true) {
                        step = flowA;
                        int stepKey = step + 104;
                        if (stepKey == 30) {
                            break;
                        }
                        if (stepKey != 132) {
                            if (stepKey != 215) {
                                if (stepKey != 359) {
                                    continue;
                                }
                                while (true) {
                                    flowA = flowA % 120 ^ 3295;
                                }
                            }
                            flowA = (step + step) * 57;
                        }
                        flowA = ((flowA ^ 5141) + step) % 110;
                    }
                    while (true) {
                        flowA = (flowA + step) * 57 >> 55;
                    }
                }
                int key;
                do {
                    int current = flowB;
                    key = current + 91;
                    if (key == 81) {
                        flowB = (current ^ 4177) % 100;
                        break;
                    }
                } while (key != 98);
                do {
                    flowB = flowB >> 44 ^ 1715;
                } while ((flowA ^ 1866) == 0);
                while (true) {
                    int step = flowA;
                    int stepKey = step + 156;
                    if (stepKey != 24) {
                        if (stepKey != 205) {
                            if (stepKey != 306) {
                                continue;
                            }
                            while (true) {
                                flowA = (flowA * 14 ^ 3314) * 94;
                            }
                        }
                        while (true) {
                            flowA = flowA * 110 + step;
                        }
                    }
                    while (true) {
                        flowA = (flowA >> 22) + step;
                    }
                }
            }
            return hashPart;
        }
        // Ids longer than 32 characters are dropped entirely, and only their hash is returned.
        return StringUtils.hashToHex(deviceId3);
    }

    /**
     * Assigns all nine configuration strings by calling YBvUkc methods with numeric arguments. The
     * parameter is never read. Two of the arguments are computed from Constants2 fields masked to
     * 16 bits and XORed with a constant.
     */
    static void initConfigStrings(boolean ignored) {
        emptyIdValue = YBvUkc.NXZzvb("", 184);
        logInvalidPrefix = YBvUkc.uwTqVV("", 25);
        logGeneratingUuid = YBvUkc.xXYjpf("", 450);
        logCastError = YBvUkc.TRcVXj("", 204);
        logNoPermission = YBvUkc.NXZzvb("",
                Constants2.noPermissionCode & 0xffff ^ 0x2f72);
        uuidStorageKey = YBvUkc.uwTqVV("", 70);
        idPatternSource = YBvUkc.xXYjpf("", 499);
        androidIdKey = YBvUkc.TRcVXj("", 230);
        logRejectedPrefix = YBvUkc.NXZzvb("",
                Constants2.rejectedPrefixCode & 0xffff ^ 0xbf37);
    }

    /**
     * Returns false only when all four checks pass: the id is non-empty, differs from
     * emptyIdValue, has at least 15 characters and contains no ID_PATTERN match. For example, a
     * 14-character id is rejected on length alone. Each rejection is logged, and a null id is
     * logged as the text "null" through string concatenation.
     */
    private static boolean isInvalidId(final String videoSessionId) {
        if (!StringUtils.isNullOrEmpty(videoSessionId)
                && !videoSessionId.equals(emptyIdValue.intern())
                && videoSessionId.length() >= 15
                && !ID_PATTERN.matcher(videoSessionId).find()) {
            return false;
        }

        AppLog.NoOpLog.logVerbose(TAG, logInvalidPrefix.intern() + videoSessionId);
        return true;
    }

    @SneakyThrows
    static String getOrCreateUuid(final SessionStore2 sessionStore) {
        String uuid = null;
        if (!ReflectionProbe.PrefHelper.isWriteAllowed()) {
            AppLog.NoOpLog.logVerbose(TAG, logNoPermission.intern());
            return uuid;
        }

        try {
            uuid = sessionStore.getStringByKey(uuidStorageKey.intern());
            // Thread.interrupted() clears the interrupt flag before the exception is thrown. The
            // catch only handles ClassCastException, so on interruption nothing is generated or
            // stored.
            if (Thread.interrupted()) throw new InterruptedException();
        } catch (final ClassCastException ex) {
            AppLog.NoOpLog.logVerbose(TAG, logCastError.intern());
            ErrorCollector2.getInstance().report(ex);
        }

        if (StringUtils.isNullOrEmpty(uuid)) {
            AppLog.NoOpLog.logVerbose(TAG, logGeneratingUuid.intern());
            // Lowercasing with Locale.US keeps the result independent of the device's default
            // locale.
            uuid = UUID.randomUUID().toString().replace("".intern(),
                    "".intern()).toLowerCase(Locale.US);
            // Stores the UUID under the same key it was read from, so later calls return this
            // value instead of generating a new one.
            sessionStore.setStringField(uuidStorageKey.intern(),
                    uuid);
        }
        return uuid;
    }
}
