/*
 * Keeps the best Android location fix received so far and logs provider events, using message
 * strings loaded once when the class is initialised. Each non-null fix passed to onLocationChanged
 * is compared by isBetterLocation against lastLocation, which it replaces only when the comparison
 * says it is better, and getLastLocation hands out a copy of it. Every instance shares the static
 * message fields and the two counters controlStateA and controlStateB. While those counters keep
 * their initial values, 6495 and 1426, each block they guard is skipped, so the methods reduce to
 * the timestamp-and-accuracy comparison and single log calls.
 */
package app.prefs;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

/**
 * Registered as a LocationListener, so the platform drives it through the four callbacks below.
 * The best fix is kept per instance, while the message strings, log tag and counters are static
 * and shared by all instances.
 */
class LocationTracker implements LocationListener
{
    /**
     * Two minutes in milliseconds. A fix more than this much newer than the stored one wins
     * regardless of accuracy, and one more than this much older loses. The comparisons are strict,
     * so a difference of exactly 120000 falls through to the accuracy checks.
     */
    private static final int maxTimeDeltaMillis = 120000;

    /**
     * Assigned in the static initializer from AppLog.tagFor and passed as the tag to every log
     * call in this class.
     */
    private static String logTag;

    /**
     * Best accepted fix, or null until the first non-null fix arrives. onLocationChanged stores
     * the caller's own object here without copying it, and getLastLocation copies it on the way
     * out.
     */
    private Location lastLocation = null;
    // State read by the opaque control-flow branches below.
    public static int controlStateA = 6495; public static int controlStateB = 1426; static String locationReceivedMessage;
    /**
     * This field and the other message strings below it are assigned once by initMessages during
     * class initialisation. They are read by the logging callbacks, which call intern() on them
     * and so rely on them being non-null.
     */
    static String locationUpdateMessage;
    static String providerDisabledMessage;
    static String providerEnabledMessage;
    static String statusPrefix;
    static String statusSuffix;
    static String outOfServiceMessage;
    static String availableMessage;
    static String temporarilyUnavailableMessage;
    static String otherStatusMessage;
    static String nullLocationMessage;


    /**
     * Static initialisers run in textual order, so controlStateA and controlStateB already hold
     * 6495 and 1426 when initMessages reads them here.
     */
    static
    {
        initMessages(false);
        // The tag is set after the messages, but nothing in initMessages logs, so this order does
        // not matter to it.
        logTag = AppLog.tagFor(LocationTracker.class);
    }


    /**
     * Decides whether the new fix should replace currentBestLocation, using time first and
     * accuracy second. A null current best wins at once. A fix over two minutes newer wins and one
     * over two minutes older loses. Otherwise a more accurate fix wins. A newer fix that is not
     * less accurate wins, as does a newer fix from the same provider that is at most 200 worse.
     * Everything else loses. The new location must be non-null because its getTime is called
     * unguarded; onLocationChanged filters nulls before calling.
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // A new location is always better than no location.
        if (currentBestLocation == null) {
            return true;
        }

        // Check whether the new location fix is newer or older.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // The 60000 from the example is below 120000, so it is not significantly newer, and the
        // decision moves on to accuracy.
        boolean isSignificantlyNewer = timeDelta > maxTimeDeltaMillis;
        boolean isSignificantlyOlder;
        // A delta of -130000 is below -120000 and marks the new fix as significantly older, which
        // later makes the method return false.
        if (timeDelta < -maxTimeDeltaMillis) {
            // With controlStateA still at 6495 this guard is false, so the flag is simply set to
            // true below.
            if (controlStateA <= 6494) {
                while (true) {
                    int current = controlStateA;
                    int selector = current + 52;
                    if (selector != 21) {
                        if (selector != 26) {
                            if (selector != 42) {
                                if (selector != 222) {
                                    continue;
                                }
                                while (true) {
                                    controlStateA = (controlStateA ^ 0xcf0) >> 17;
                                }
                            }
                        } else {
                            controlStateA = (current * 74 ^ 0xf7f) + current;
                        }
                        while (true) {
                            controlStateA = controlStateA % 113 % 4 ^ 0x5e7;
                        }
                    }
                    while (true) {
                        controlStateA = controlStateA + current + current;
                    }
                }
            }
            isSignificantlyOlder = true;
        } else {
            isSignificantlyOlder = false;
        }
        // The snapshot of controlStateB is read again by the guard inside the isNewer branch
        // further down.
        int initialStateB = controlStateB;
        // False while controlStateB is 1426, so the whole block up to the isNewer check is
        // skipped.
        if (initialStateB <= 1425) {
            while (true) {
                int current = controlStateB;
                int selector = current + 273;
                if (selector != 53) {
                    if (selector != 113) {
                        if (selector != 163) {
                            if (selector != 351) {
                                continue;
                            }
                            break;
                        }
                        while (true) {
                            int shifted = controlStateB >> 67;
                            if ((controlStateA ^ 0x195f) != 0) {
                                int probe;
                                do {
                                    probe = controlStateA;
                                } while (probe + 520 != 62);
                                controlStateA = (probe + probe >> 56) % 31;
                            }
                            controlStateB = (shifted ^ 0xea3) >> 99;
                            if (controlStateA <= 6494) {
                                while (true) {
                                    int probe = controlStateA;
                                    int next = probe + 494;
                                    if (next != 25) {
                                        if (next != 203) {
                                            continue;
                                        }
                                        while (true) {
                                            controlStateA = controlStateA * 21 + probe ^ 0xc56;
                                        }
                                    }
                                    controlStateA = probe + probe ^ 0x104c;
                                    break;
                                }
                            }
                        }
                    }
                    int shifted = current >> 100;
                    int stateA = controlStateA;
                    if ((stateA ^ 0x195f) != 0) {
                        int probe;
                        do {
                            probe = controlStateA;
                        } while (probe + 637 != 1);
                        while (true) {
                            controlStateA = (controlStateA >> 87) + probe;
                        }
                    }
                    controlStateB = shifted * 14 + current;
                    if (stateA <= 6494) {
                        int probe;
                        do {
                            probe = controlStateA;
                        } while (probe + 468 != 69);
                        while (true) {
                            controlStateA = controlStateA + probe + probe;
                        }
                    }
                }
                controlStateB = controlStateB % 7 * 18;
                break;
            }
            do {
                controlStateB = (controlStateB >> 125 ^ 0xc2f) * 43;
            } while ((controlStateA ^ 0x195f) == 0);
            while (true) {
                int current = controlStateA;
                int selector = current + 507;
                if (selector != 61) {
                    if (selector != 75) {
                        continue;
                    }
                    while (true) {
                        controlStateA = controlStateA * 103 ^ 0x12d5;
                    }
                }
                controlStateA = current % 78 % 122 * 64;
            }
        }
        boolean isNewer;
        // Strictly positive only, so two fixes with the same timestamp count as not newer. An
        // identical duplicate fix therefore cannot replace the stored one through the newer-based
        // rules.
        if (timeDelta > 0L) {
            // Uses the snapshot taken earlier. 1426 XOR 0x592 is zero, so the block is skipped and
            // isNewer is set directly.
            if ((initialStateB ^ 0x592) != 0) {
                if (controlStateA <= 6494) {
                    int current;
                    while (true) {
                        current = controlStateA;
                        int selector = current + 338;
                        int next;
                        if (selector != 47) {
                            if (selector == 111) {
                                controlStateA = (current ^ 0xd17) >> 21;
                                continue;
                            }
                            if (selector != 118) {
                                if (selector != 305) {
                                    continue;
                                }
                                break;
                            }
                            next = current % 67 + current >> 78;
                        } else {
                            next = current * 52 % 46;
                        }
                        controlStateA = next;
                        break;
                    }
                    while (true) {
                        controlStateA = controlStateA + current ^ 0x996;
                    }
                }
                while (true) {
                    int current = controlStateB;
                    int selector = current + 91;
                    if (selector != 39) {
                        if (selector != 100) {
                            if (selector != 175) {
                                continue;
                            }
                        } else {
                            int doubled = current + current;
                            if (controlStateA <= 6494) {
                                while (true) {
                                    int probe = controlStateA;
                                    int next = probe + 611;
                                    if (next != 80) {
                                        if (next != 228) {
                                            continue;
                                        }
                                        controlStateA = (probe ^ 0x46d) + probe ^ 0xf51;
                                        break;
                                    }
                                    while (true) {
                                        controlStateA = controlStateA + probe >> 23;
                                    }
                                }
                            }
                            controlStateB = (doubled + current) % 114;
                            if (controlStateA <= 6494) {
                                int probe;
                                while (true) {
                                    probe = controlStateA;
                                    int next = probe + 377;
                                    int delta;
                                    if (next != 68) {
                                        if (next != 80) {
                                            if (next != 238) {
                                                continue;
                                            }
                                            break;
                                        }
                                        delta = probe >> 104;
                                    } else {
                                        delta = controlStateA >> 102 ^ 0xf9f;
                                    }
                                    controlStateA = delta + probe;
                                    break;
                                }
                                while (true) {
                                    controlStateA = controlStateA * 85 % 45;
                                    controlStateA = (controlStateA >> 102 ^ 0xf9f) + probe;
                                }
                            }
                        }
                        while (true) {
                            controlStateB = controlStateB % 30 * 5;
                        }
                    }
                    while (true) {
                        int previous = controlStateB;
                        if (controlStateA <= 6494) {
                            while (true) {
                                int probe = controlStateA;
                                int next = probe + 598;
                                if (next != 47) {
                                    if (next != 120) {
                                        if (next != 308) {
                                            continue;
                                        }
                                        controlStateA = (probe >> 103) + probe;
                                        break;
                                    }
                                    controlStateA = probe * 76 + probe;
                                }
                                while (true) {
                                    controlStateA = (controlStateA + probe) * 27;
                                }
                            }
                        }
                        controlStateB = (previous >> 78 >> 82) % 51;
                    }
                }
            }
            isNewer = true;
        } else {
            isNewer = false;
        }
        // If the new location is more than two minutes older, it must be worse
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate;
        // A positive delta means a larger accuracy radius, so the new fix is less accurate. For
        // example, 50 against 10 gives 40.
        if (accuracyDelta > 0) {
            // Zero while controlStateB is 1426, so only the flag assignment runs.
            if ((controlStateB ^ 0x592) != 0) {
                if (controlStateA <= 6494) {
                    int current;
                    while (true) {
                        current = controlStateA;
                        int selector = current + 390;
                        if (selector == 63) {
                            break;
                        }
                        if (selector != 118) {
                            if (selector != 188) {
                                continue;
                            }
                            controlStateA = current >> 18;
                            continue;
                        }
                        controlStateA = (current >> 24) + current;
                    }
                    controlStateA = current % 27 * 3;
                }
                while (controlStateB + 143 != 9) {
                }
                while (true) {
                    controlStateB = controlStateB % 17 % 66;
                }
            }
            isLessAccurate = true;
        } else {
            isLessAccurate = false;
        }
        boolean isMoreAccurate;
        // A negative delta, such as 8 against 10 giving -2, marks the new fix as more accurate,
        // which is enough on its own for it to win.
        if (accuracyDelta < 0) {
            // Skipped while controlStateB is 1426.
            if (controlStateB <= 1425) {
                int current;
                while (true) {
                    current = controlStateB;
                    int selector = current + 169;
                    if (selector == 41) {
                        break;
                    }
                    if (selector != 202) {
                        continue;
                    }
                    controlStateB = (current >> 121) % 36 >> 51;
                    if ((controlStateA ^ 0x195f) != 0) {
                        int probe;
                        do {
                            probe = controlStateA;
                        } while (probe + 156 != 80);
                        controlStateA = (probe >> 65) * 84;
                    }
                }
                if (controlStateA <= 6494) {
                    while (true) {
                        int probe = controlStateA;
                        int next = probe + 624;
                        if (next != 50) {
                            if (next != 178) {
                                if (next != 187) {
                                    continue;
                                }
                                controlStateA = (probe + probe ^ 0xe54) + probe;
                            } else {
                                controlStateA = probe + probe ^ 0x55a;
                            }
                        }
                        controlStateA = controlStateA >> 4 ^ 0xa8f;
                    }
                }
                controlStateB = current * 21 >> 60 >> 52;
            }
            isMoreAccurate = true;
        } else {
            isMoreAccurate = false;
        }
        boolean isSignificantlyLessAccurate;
        // Only a delta above 200 counts as significantly worse. The 40 from the earlier example
        // does not, so a newer fix from the same provider can still win with it.
        if (accuracyDelta > 200) {
            // 6495 XOR 0x195f is zero, so this loop is bypassed while controlStateA keeps its
            // initial value.
            if ((controlStateA ^ 0x195f) != 0) {
                while (true) {
                    int current = controlStateA;
                    int selector = current + 182;
                    if (selector != 62) {
                        if (selector != 244) {
                            if (selector != 418) {
                                if (selector != 524) {
                                    continue;
                                }
                                while (true) {
                                    controlStateA = controlStateA % 68 % 18;
                                }
                            }
                        } else {
                            controlStateA = current % 58 ^ 0x10cb;
                        }
                    } else {
                        controlStateA = current * 35 % 114 % 29;
                    }
                    controlStateA = controlStateA * 16 % 66 * 41;
                }
            }
            isSignificantlyLessAccurate = true;
        } else {
            isSignificantlyLessAccurate = false;
        }

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (!isMoreAccurate) {
            // Skipped at the initial counter value, leaving only the provider-and-time test in
            // this branch.
            if ((controlStateA ^ 0x195f) != 0) {
                while (true) {
                    int current = controlStateA;
                    int selector = current + 208;
                    if (selector != 27) {
                        if (selector != 36) {
                            if (selector != 179) {
                                continue;
                            }
                            while (true) {
                                controlStateA = (controlStateA % 31 + current) * 100;
                            }
                        }
                        while (true) {
                            controlStateA = controlStateA + current ^ 0xc7d;
                        }
                    }
                    controlStateA = (current >> 77) + current >> 125;
                }
            }
            // Reached only when the new fix is not more accurate. It returns false unless the fix
            // is newer and not less accurate, or newer, no more than 200 worse and from the same
            // provider. In the example, newer by 60000 and worse by 40, the result depends only on
            // whether both providers match.
            if (!(isNewer && !isLessAccurate) && !(isNewer && !isSignificantlyLessAccurate && isFromSameProvider)) {
                return false;
            }
        }
        // False while controlStateB is 1426, so control goes straight to the final return.
        if ((controlStateB ^ 0x592) != 0) {
            if (controlStateA > 6494) {
                while (true) {
                    int current = controlStateB;
                    if (current + 247 != 8) {
                        continue;
                    }
                    controlStateB = current * 175 % 20;
                    if ((controlStateA ^ 0x195f) != 0) {
                        break;
                    }
                }
            }
            while (true) {
                int current = controlStateA;
                int selector = current + 442;
                if (selector != 55) {
                    if (selector == 95) {
                        controlStateA = current * 11625 + current;
                        continue;
                    }
                    if (selector == 124) {
                        while (true) {
                            controlStateA = controlStateA * 48 ^ 0x75d;
                        }
                    }
                    if (selector != 155) {
                        continue;
                    }
                    controlStateA = (current * 54 ^ 0x120a) + current;
                }
                controlStateA = controlStateA % 67 + current >> 67;
                while (true) {
                    int stateB = controlStateB;
                    if (stateB + 247 != 8) {
                        continue;
                    }
                    controlStateB = stateB * 175 % 20;
                    if ((controlStateA ^ 0x195f) != 0) {
                        break;
                    }
                }
            }
        }
        // Reached when the fix is more accurate, or when it passed one of the newer-based tests in
        // the check above.
        return true;
    }

    /**
     * Fills every message field from YBvUkc lookups. Some lookups take a small literal argument,
     * and others take a value derived from a StringKeys.Table entry. It must finish before any
     * listener callback runs, because those callbacks dereference the fields.
     */
    static void initMessages(boolean this_is_not_the_class_youre_looking_for) {
        // Operator precedence makes this ((key >>> 16) & 0xffff) ^ constant. The table value's
        // upper 16 bits, as an unsigned number, are combined with a per-message constant before
        // the lookup.
        LocationTracker.statusSuffix        = YBvUkc.xXYjpf("",
                StringKeys.Table.statusSuffixKey >>> 16 & 0xffff ^ 0x9ba);
        LocationTracker.outOfServiceMessage = YBvUkc.TRcVXj("",
                StringKeys.Table.outOfServiceKey >>> 16 & 0xffff ^ 0x9015);
        // Skipped while controlStateA is 6495, so the assignments simply continue in sequence.
        if (controlStateA <= 6494) {
            while (true) {
                int current = controlStateA;
                int selector = current + 117;
                if (selector != 11) {
                    if (selector != 194) {
                        if (selector != 314) {
                            continue;
                        }
                        while (true) {
                            controlStateA = (controlStateA ^ 0x1560) * 19;
                        }
                    }
                } else {
                    controlStateA = (current + current + current) * 114;
                }
                controlStateA = (controlStateA ^ 0x11d0) >> 23;
                break;
            }
        }
        // This lookup takes a small literal instead of a value derived from the key table; the
        // same holds for several assignments further down.
        LocationTracker.availableMessage = YBvUkc.NXZzvb("", 29);
        LocationTracker.nullLocationMessage = YBvUkc.uwTqVV("",
                StringKeys.Table.nullLocationKey >>> 16 & 0xffff ^ 0xc063);
        // Computed before the guarded block below and consumed only at the locationReceivedMessage
        // assignment after it.
        int receivedKey = StringKeys.Table.locationReceivedKey >>> 16 & 0xffff;
        // False while controlStateB is 1426, so the long block is skipped and receivedKey is used
        // unchanged.
        if (controlStateB <= 1425) {
            if (controlStateA <= 6494) {
                while (true) {
                    int current = controlStateA;
                    int selector = current + 26;
                    if (selector != 89) {
                        if (selector == 275) {
                            while (true) {
                                controlStateA = controlStateA % 101 * 121 + current;
                            }
                        }
                        if (selector != 399) {
                            continue;
                        }
                        controlStateA = (current + current) * 110;
                    }
                    while (true) {
                        controlStateA *= 3150;
                    }
                }
            }
            while (true) {
                int current = controlStateB;
                int selector = current + 13;
                if (selector != 99) {
                    if (selector == 240) {
                        while (true) {
                            int remainder = controlStateB % 3;
                            int stateA = controlStateA;
                            if ((stateA ^ 0x195f) != 0) {
                                while (true) {
                                    int probe = controlStateA;
                                    if (probe + 104 != 89) {
                                        continue;
                                    }
                                    controlStateA = (probe ^ 0xee9) * 31 >> 68;
                                }
                            }
                            controlStateB = remainder >> 30 ^ 0x4b1;
                            if (stateA <= 6494) {
                                while (true) {
                                    int probe = controlStateA;
                                    int next = probe + 65;
                                    if (next != 44) {
                                        if (next != 220) {
                                            if (next != 298) {
                                                if (next != 418) {
                                                    continue;
                                                }
                                                controlStateA = (probe % 116 >> 118) % 107;
                                            }
                                            while (true) {
                                                controlStateA = (controlStateA + probe ^ 0x7f4) % 70;
                                            }
                                        }
                                        while (true) {
                                            controlStateA = controlStateA * 116 + probe;
                                        }
                                    }
                                    controlStateA = probe % 62 ^ 0xcec;
                                    break;
                                }
                            }
                        }
                    }
                    if (selector != 250) {
                        continue;
                    }
                } else {
                    int stateA = controlStateA;
                    if (stateA <= 6494) {
                        int probe;
                        while (true) {
                            probe = controlStateA;
                            int next = probe + 91;
                            if (next != 25) {
                                if (next == 105) {
                                    break;
                                }
                                if (next == 109) {
                                    while (true) {
                                        controlStateA = controlStateA % 12 >> 22;
                                    }
                                }
                                if (next != 225) {
                                    continue;
                                }
                            } else {
                                controlStateA = probe + probe >> 49;
                            }
                            controlStateA = (controlStateA >> 104 ^ 0xb42) >> 83;
                            break;
                        }
                        while (true) {
                            controlStateA = ((controlStateA >> 109) + probe) * 16;
                        }
                    }
                    controlStateB = (current ^ 0x851) * 78 ^ 0x461;
                    if ((stateA ^ 0x195f) != 0) {
                        break;
                    }
                }
                do {
                    controlStateB = controlStateB % 91 >> 82;
                } while (controlStateA > 6494);
                break;
            }
            while (true) {
                int current = controlStateA;
                int selector = current + 78;
                int next;
                if (selector != 43) {
                    if (selector == 47) {
                        controlStateA = current % 99 * 77;
                        continue;
                    }
                    if (selector == 87) {
                        while (true) {
                            controlStateA = controlStateA * 80 % 84;
                        }
                    }
                    if (selector != 240) {
                        continue;
                    }
                    next = current % 90 >> 67;
                } else {
                    next = (current + current) * 103;
                }
                controlStateA = next;
                do {
                    controlStateB = controlStateB % 91 >> 82;
                } while (controlStateA > 6494);
            }
        }
        // Applies the same upper-16-bits-then-XOR pattern, using the receivedKey saved before the
        // guarded block.
        LocationTracker.locationReceivedMessage = YBvUkc.xXYjpf("", receivedKey ^ 0x7039);
        LocationTracker.locationUpdateMessage = YBvUkc.TRcVXj("", 499);
        LocationTracker.providerDisabledMessage = YBvUkc.NXZzvb("", 46);
        LocationTracker.providerEnabledMessage = YBvUkc.uwTqVV("",
                StringKeys.Table.providerEnabledKey >>> 16 & 0xffff ^ 0x28b7);
        LocationTracker.statusPrefix = YBvUkc.xXYjpf("",
                StringKeys.Table.statusPrefixKey >>> 16 & 0xffff ^ 0x983e);
        LocationTracker.temporarilyUnavailableMessage = YBvUkc.TRcVXj("", 528);
        LocationTracker.otherStatusMessage = YBvUkc.NXZzvb("", 71);
    }

    /**
     * Null-tolerant string equality. Two nulls match, one null does not, and otherwise
     * String.equals decides. For example, a null and a non-null provider give false, so a newer
     * but worse fix would then lose.
     */
    private boolean isSameProvider(String provider1, String provider2)
    {
        if (provider1 == null)
        {
            if (provider2 == null)
            {
                // Skipped at the initial controlStateA, so two null providers simply return true.
                if (controlStateA <= 6494) {
                    while (true) {
                        int current = controlStateA;
                        int selector = current + 39;
                        if (selector != 33) {
                            if (selector != 212) {
                                if (selector != 360) {
                                    continue;
                                }
                                controlStateA = current + current + current + current;
                            }
                            controlStateA = (controlStateA ^ 0x713) % 110;
                        }
                        while (true) {
                            controlStateA = (controlStateA >> 20) * 48;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        // provider1 is known to be non-null here, so equals is safe even when provider2 is null,
        // in which case it returns false.
        return provider1.equals(provider2);
    }

    /**
     * A copy of the best received location.
     */
    Location getLastLocation() {
        // Returns null until a fix has been accepted, so callers must handle the null case.
        if(lastLocation != null) {
            // The Location copy constructor gives the caller an independent object, so changes
            // made by the caller do not reach the stored best fix.
            return new Location(lastLocation);
        } else {
            return null;
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // A null fix is logged and ignored, which keeps isBetterLocation from receiving a null new
        // location.
        if (location == null)
        {
            AppLog.logInfo(logTag, LocationTracker.nullLocationMessage.intern());
            return;
        }

        AppLog.logInfo(logTag, LocationTracker.locationReceivedMessage.intern());

        // Builds a verbose line from the provider, latitude, longitude and accuracy of the fix.
        // The string is built before the call whether or not the logger uses it.
        AppLog.noOpLog.logVerbose(logTag, LocationTracker.locationUpdateMessage.intern() +
                location.getProvider() + "".intern() + location.getLatitude() + "".intern() +
                location.getLongitude() + "".intern() + location.getAccuracy());

        // lastLocation is null on the first call, so the first non-null fix is always accepted.
        if (isBetterLocation(location, lastLocation))
        {
            // Stores the same object the platform passed in. Only the read path in getLastLocation
            // makes a copy.
            lastLocation = location;
        }
    }

    /**
     * Called when the provider is disabled.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
        // Appends the provider name to the disabled message without checking it for null; string
        // concatenation renders a null as "null".
        AppLog.noOpLog.logVerbose(logTag, LocationTracker.providerDisabledMessage.intern() + provider);
    }

    /**
     * Called when the provider is enabled.
     */
    @Override
    public void onProviderEnabled(String provider)
    {
        // Mirrors onProviderDisabled but with the enabled message.
        AppLog.noOpLog.logVerbose(logTag, LocationTracker.providerEnabledMessage.intern() + provider);
    }

    /**
     * Called when the provider status changes.
     *
     * @param provider
     *            The running provider.
     * @param status
     *            One of OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE, or AVAILABLE.
     * @param extras
     *            Any provider-specific status information included in the broadcast.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The line is the status prefix, then the provider, then the status suffix, followed by
        // one state word chosen from the status code.
        StringBuilder message = new StringBuilder();
        message.append(LocationTracker.statusPrefix.intern()).append(provider).append(LocationTracker.statusSuffix.intern());
        String state;

        // With the counters at their initial values, each branch below appends its state, logs
        // once and returns.
        if (status == LocationProvider.AVAILABLE) {
            state = LocationTracker.availableMessage.intern();
            // True while controlStateB is 1426, so the AVAILABLE case logs and returns here.
            if (controlStateB > 1425) {
                AppLog.noOpLog.logVerbose(LocationTracker.logTag, message.append(state).toString());
                return;
            }
            if (controlStateA <= 6494) {
                while (controlStateA + 39 != 39) {
                }
                while (true) {
                    controlStateA = controlStateA * 39 % 9 * 39;
                }
            }
        } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            state = LocationTracker.temporarilyUnavailableMessage.intern();
            // Skipped while controlStateA is 6495, so the temporarily-unavailable line is logged
            // just after.
            if (controlStateA <= 6494) {
                while (true) {
                    int current = controlStateA;
                    int selector = current + 26;
                    if (selector != 5) {
                        if (selector != 115) {
                            if (selector != 230) {
                                if (selector != 395) {
                                    continue;
                                }
                                controlStateA = current * 60 ^ 0x713;
                                continue;
                            }
                            while (true) {
                                controlStateA = (controlStateA + current + current) % 90;
                            }
                        }
                        while (true) {
                            controlStateA = (controlStateA % 15 >> 119) + current;
                        }
                    }
                    while (true) {
                        controlStateA >>= 8;
                    }
                }
            }
            AppLog.noOpLog.logVerbose(LocationTracker.logTag, message.append(state).toString());
            return;
        } else if (status != LocationProvider.OUT_OF_SERVICE) {
            state = LocationTracker.otherStatusMessage.intern();
            AppLog.noOpLog.logVerbose(LocationTracker.logTag, message.append(state).toString());
            return;
        } else {
            state = LocationTracker.outOfServiceMessage.intern();
            // True while controlStateB is 1426, so OUT_OF_SERVICE logs and returns here, and the
            // loops after the if-chain are not reached.
            if ((controlStateB ^ 0x592) == 0) {
                AppLog.noOpLog.logVerbose(LocationTracker.logTag, message.append(state).toString());
                return;
            }
        }
        while (true) {
            int current = controlStateB;
            int selector = current + 26;
            int next;
            if (selector != 5) {
                if (selector != 96) {
                    if (selector != 232) {
                        if (selector != 373) {
                            continue;
                        }
                        break;
                    }
                    next = current % 55 >> 15 >> 58;
                } else {
                    next = controlStateB % 82 ^ 0x5b5;
                }
            } else {
                controlStateB = controlStateB % 23 >> 46;
                next = controlStateB % 82 ^ 0x5b5;
            }
            controlStateB = next;
            break;
        }
        while (true) {
            controlStateB ^= 0x16e9;
            controlStateB = controlStateB % 23 >> 46;
            controlStateB = controlStateB % 82 ^ 0x5b5;
        }
    }


}
