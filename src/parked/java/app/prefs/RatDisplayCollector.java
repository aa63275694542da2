/*
 * Checks whether any display the system reports is a presentation display that lacks the secure
 * flag, and reports that finding through a map entry. checkDisplays asks the system display
 * service for every display and sets the per-instance ratDetected flag on the first such display
 * it finds. addDetectionInfo later copies the static detectionInfo text into the caller's map
 * under the RAT detection key, so checkDisplays has to run first. Both static strings are built by
 * initStrings, which the static initializer runs when the class loads. The two public static
 * counters flowState and pathState are shared by every instance and method, and guards throughout
 * compare them with their starting values 9706 and 8727; only while they hold those values does
 * control skip the guarded blocks and go straight to the real work.
 */
package app.prefs;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

/**
 * Collects RAT Display information
 */
class RatDisplayCollector extends Collector {

    /**
     * Per-instance result of the last checkDisplays call: it is cleared at the start of that call
     * and set only when an insecure presentation display is found. addDetectionInfo reads it, so
     * it reflects whichever scan ran last on this instance.
     */
    boolean ratDetected;
    /**
     * Shared by all instances and methods. Its starting value 9706 equals 0x25ea, so while it is
     * unchanged each (flowState ^ 0x25ea) != 0 test is false and each flowState <= 9705 test
     * fails, and control bypasses the guarded blocks.
     */
    static public int flowState = 9706;
    /**
     * System service name passed to getSystemService in checkDisplays; it is filled by
     * initStrings, so it is usable only after the static initializer has run.
     */
    static String displayServiceName;
    /**
     * Its starting value 8727 equals 0x2217. At that value (pathState ^ 0x2217) != 0 and pathState
     * <= 8726 are both false, and the display loop in checkDisplays keeps iterating only while
     * (pathState ^ 0x2217) == 0 holds.
     */
    public static int pathState = 8727;
    /**
     * Text stored under the detection key by addDetectionInfo when a display was flagged; it is
     * assigned once in initStrings.
     */
    static String detectionInfo;

    static {
        // Runs once at class load, so both string fields are set before any instance can scan;
        // without it displayServiceName.intern() in checkDisplays would throw a
        // NullPointerException.
        initStrings(false);
    }

    /**
     * Passes the timeout and the opt-in choice straight to Collector; this class adds no
     * constructor state, and ratDetected starts false.
     */
    RatDisplayCollector(long timeout, boolean userOptIn) {
        super(timeout, userOptIn);
    }

    /**
     * Computes the two string fields: the service name is derived from the low 16 bits of a shared
     * key, and the detection text from a fixed argument. Between those steps sit blocks that are
     * entered only when flowState or pathState have moved away from their starting values. With
     * the starting values, control goes directly from the key computation to the two assignments
     * at the end.
     */
    static void initStrings(boolean flag) {
        // Masking keeps only the low 16 bits, so for a stringKey of 0x12345 the key becomes
        // 0x2345; higher bits never affect the service name.
        int key = Constants.Constants2.stringKey & 0xffff;
        int path = pathState;
        // False at the starting pathState of 8727, so this block is skipped.
        if (path <= 8726) {
            while (pathState + 78 != 71) {}
            while (true) {
                pathState = (pathState * 121 >> 87) % 59;
            }
        }
        // Continuing the example, 0x2345 ^ 0xadd3 gives a displayKey of 0x8e96, the value later
        // handed to xXYjpf.
        int displayKey = key ^ 0xadd3;
        // With flowState at 9706 this XOR is zero, so the whole nested block is bypassed and
        // control reaches the two assignments below.
        if ((flowState ^ 0x25ea) != 0) {
            if ((path ^ 0x2217) != 0) {
                while (true) {
                    int current = pathState;
                    int selector = current + 26;
                    if (selector != 25) {
                        if (selector != 126) {
                            continue;
                        }
                        pathState = (current * 55 ^ 0xdd7) + current;
                        break;
                    }
                    pathState = (current ^ 0x11a7) % 57 ^ 0xd55;
                }
            }
            // Entered only after flowState has changed; it repeats until the selector derived from
            // flowState equals 67 or 154.
            while (true) {
                int flow = flowState;
                int selector = flow + 13;
                if (selector != 67) {
                    if (selector != 154) {
                        continue;
                    }
                    flowState = (flow + flow ^ 0xdbf) % 18;
                    if ((pathState ^ 0x2217) != 0) {
                        while (true) {
                            int current = pathState;
                            int branch = current + 13;
                            if (branch != 35) {
                                if (branch != 178) {
                                    if (branch != 375) {
                                        continue;
                                    }
                                    while (true) {
                                        pathState *= 369576;
                                    }
                                }
                                while (true) {
                                    pathState = pathState + current ^ 0xa06;
                                }
                            }
                            while (true) {
                                pathState = (pathState >> 30) % 75;
                            }
                        }
                    }
                    break;
                }
                int current;
                do {
                    int previousFlow = flowState;
                    current = pathState;
                    if (current <= 8726) {
                        while (true) {
                            int inner = pathState;
                            int branch = inner + 65;
                            if (branch != 13) {
                                if (branch != 126) {
                                    if (branch != 205) {
                                        continue;
                                    }
                                    pathState = (inner * 12 ^ 0x1360) % 80;
                                }
                                while (true) {
                                    pathState = (pathState * 86 + inner) * 85;
                                }
                            }
                            while (true) {
                                pathState = (pathState + inner) % 90 >> 46;
                            }
                        }
                    }
                    flowState = (previousFlow + flow >> 62) + flow;
                } while ((current ^ 0x2217) == 0);
                while (true) {
                    int inner = pathState;
                    int branch = inner + 39;
                    if (branch != 97) {
                        if (branch == 145) {
                            while (true) {
                                pathState = pathState % 103 + inner;
                            }
                        }
                        int next;
                        if (branch != 292) {
                            if (branch != 477) {
                                continue;
                            }
                            next = pathState + inner;
                        } else {
                            next = inner * 7 % 95;
                        }
                        pathState = next + inner;
                    }
                    while (true) {
                        pathState = (pathState ^ 0xec5) % 15;
                        pathState = pathState + inner + inner;
                    }
                }
            }
        }
        // Only this string depends on stringKey, through displayKey.
        displayServiceName = YBvUkc.xXYjpf("", displayKey);
        // The detection text uses the fixed argument 386, so it stays the same whatever the shared
        // key holds.
        detectionInfo = YBvUkc.TRcVXj("", 386);
    }

    /**
     * Adds the detection text to the caller's map only when the previous checkDisplays on this
     * instance flagged a display. With a null map, or with no detection, it leaves everything
     * untouched, so callers see the key only when it applies.
     */
    @Override
    void addDetectionInfo(Map<String, String> data) {
        // Checking data first avoids a NullPointerException from put. ratDetected has to be set
        // already, so this depends on checkDisplays having run beforehand.
        if (data != null && this.ratDetected) {
            // The key comes from CollectorKey.RAT_DETECTION_INFO, and Map.put replaces any entry
            // already stored under it.
            data.put(CollectorKey.RAT_DETECTION_INFO.value(), detectionInfo.intern());
        }
    }


    /**
     * Scans every display reported by the system display service and sets ratDetected on the first
     * one that is a presentation display without the secure flag, returning at once. If the
     * session, its context, the service or the display array is missing, the method ends with
     * ratDetected false. The data map is not written here; the result is reported later through
     * addDetectionInfo.
     */
    @Override
    void checkDisplays(ProbeSession mio, Map<String, String> data) {
        // Index into the display array, advanced once for each pass of the scan loop below.
        int currentDisplay = 0;
        // Reset before any early exit, so a detection from an earlier call cannot survive a scan
        // that finds nothing or cannot run.
        this.ratDetected = false;
        if (mio != null) {
            // False while flowState is 9706, so the labelled block and its loops are skipped and
            // the method moves on to the context checks.
            if ((flowState ^ 0x25ea) != 0) {
                int flow;
                settle:
                {
                    if ((pathState ^ 0x2217) == 0) {
                        while (true) {
                            flow = flowState;
                            int selector = flow + 130;
                            if (selector != 4) {
                                if (selector != 184) {
                                    continue;
                                }
                                break settle;
                            }
                            flowState = flow % 109 ^ 0x5a0;
                            if ((pathState ^ 0x2217) != 0) {
                                break;
                            }
                        }
                    }
                    scramble:
                    while (true) {
                        int current = pathState;
                        int selector = current + 247;
                        if (selector != 82) {
                            if (selector == 216) {
                                while (true) {
                                    pathState = pathState % 107 * 112 % 78;
                                }
                            }
                            if (selector == 384) {
                                pathState = (current >> 62) * 24 ^ 0x526;
                                while (true) {
                                    flow = flowState;
                                    int branch = flow + 130;
                                    if (branch != 4) {
                                        if (branch != 184) {
                                            continue;
                                        }
                                        break;
                                    }
                                    flowState = flow % 109 ^ 0x5a0;
                                    if ((pathState ^ 0x2217) != 0) {
                                        continue scramble;
                                    }
                                }
                                break;
                            }
                            if (selector != 542) {
                                continue;
                            }
                        } else {
                            pathState = current % 101 * 8928;
                        }
                        while (true) {
                            pathState = (pathState + current) * 1558;
                        }
                    }
                }
                while (true) {
                    flowState = flowState % 101 + flow;
                }
            }
            // Both levels are checked because either getContext() or its androidContext may be
            // null; in either case the method ends with no detection.
            if (mio.getContext() != null && mio.getContext().androidContext != null) {
                // The service lookup goes through the application context obtained from the
                // session's Android context.
                Context context = mio.getContext().androidContext.getApplicationContext();
                int path = pathState;
                // Skipped while pathState still holds 8727; path keeps that value for the next
                // guard as well.
                if ((path ^ 0x2217) != 0) {
                    while (true) {
                        int current = pathState;
                        int selector = current + 39;
                        if (selector != 61) {
                            if (selector != 223) {
                                continue;
                            }
                        } else {
                            pathState = ((current ^ 0x807) + current) % 57;
                        }
                        while (true) {
                            pathState = (pathState + current) * 20 + current;
                        }
                    }
                }
                // Entered only when flowState has left 9706, so the busy-wait and the
                // reassignments below matter only in that case.
                if ((flowState ^ 0x25ea) != 0) {
                    if ((path ^ 0x2217) != 0) {
                        while (true) {
                            int current = pathState;
                            int selector = current + 286;
                            if (selector != 32) {
                                if (selector != 42) {
                                    continue;
                                }
                                while (true) {
                                    pathState = (pathState >> 57) + current >> 26;
                                }
                            }
                            while (true) {
                                pathState = (pathState >> 6) + current;
                            }
                        }
                    }
                    while (flowState + 143 != 91) {}
                    do {
                        flowState = flowState * 17 ^ 0x695;
                    } while ((pathState ^ 0x2217) == 0);
                    while (true) {
                        int current = pathState;
                        int selector = current + 299;
                        if (selector != 51) {
                            if (selector != 91) {
                                continue;
                            }
                        } else {
                            pathState = (current + current) % 80 % 97;
                        }
                        pathState = ((pathState ^ 0x1107) >> 82) + current;
                    }
                }
                // A null application context ends the method here with ratDetected still false.
                if (context != null) {
                    // The service name comes from initStrings; the type of the returned object is
                    // checked below before it is used.
                    Object manager = context.getSystemService(displayServiceName.intern());
                    // Skipped at the starting pathState of 8727.
                    if (pathState <= 8726) {
                        while (true) {
                            int current = pathState;
                            int selector = current + 52;
                            if (selector != 87) {
                                if (selector != 278) {
                                    if (selector != 336) {
                                        continue;
                                    }
                                    while (true) {
                                        pathState = pathState + current + current;
                                    }
                                }
                                while (true) {
                                    pathState *= 276;
                                }
                            }
                            pathState = current % 14 ^ 0x1471;
                        }
                    }
                    // The instanceof test also rejects a null return, so a missing service ends
                    // the method with no detection.
                    if (manager instanceof DisplayManager) {
                        // getDisplays() without a category asks the manager for all of its
                        // displays, so presentation displays are included in the array.
                        Display[] displays = ((DisplayManager) manager).getDisplays();
                        if (displays != null) {
                            // The length is captured once, and the loop compares currentDisplay
                            // against this count.
                            int displaysCnt = displays.length;
                            // Each pass examines one display and ends by incrementing
                            // currentDisplay. The loop repeats while pathState equals 8727 and
                            // leaves through the return below once every display has been seen.
                            do {
                                // Entered only if flowState has fallen to 9705 or below; at 9706
                                // the scan goes straight to the bounds check.
                                if (flowState <= 9705) {
                                    while (true) {
                                        int flow = flowState;
                                        int selector = flow + 182;
                                        if (selector != 33) {
                                            if (selector != 82) {
                                                if (selector != 95) {
                                                    continue;
                                                }
                                            } else {
                                                flowState = flowState * 52 + flow;
                                            }
                                            while (true) {
                                                flowState *= 684;
                                                if ((pathState ^ 0x2217) != 0) {
                                                    while (true) {
                                                        int current = pathState;
                                                        int branch = current + 325;
                                                        if (branch != 70) {
                                                            int next;
                                                            if (branch != 199) {
                                                                if (branch == 385) {
                                                                    pathState = current % 42 >> 77;
                                                                    break;
                                                                }
                                                                if (branch != 564) {
                                                                    continue;
                                                                }
                                                                next = (current ^ 0xf12) * 82;
                                                            } else {
                                                                next = current * 93 + current >> 29;
                                                            }
                                                            pathState = next;
                                                        }
                                                        while (true) {
                                                            pathState = (pathState ^ 0x735) % 38 ^ 0xaa4;
                                                        }
                                                    }
                                                }
                                                flowState = flowState * 52 + flow;
                                            }
                                        }
                                        while (true) {
                                            int previousFlow = flowState;
                                            int current = pathState;
                                            if (current <= 8726) {
                                                while (true) {
                                                    int inner = pathState;
                                                    int branch = inner + 351;
                                                    int next;
                                                    if (branch != 54) {
                                                        if (branch != 61) {
                                                            continue;
                                                        }
                                                        next = (inner + inner >> 125) % 97;
                                                    } else {
                                                        next = inner >> 22;
                                                    }
                                                    pathState = next;
                                                }
                                            }
                                            int shifted = previousFlow * 15 >> 45;
                                            if (current <= 8726) {
                                                int inner;
                                                while (true) {
                                                    inner = pathState;
                                                    int branch = inner + 455;
                                                    int next;
                                                    if (branch != 47) {
                                                        if (branch != 233) {
                                                            if (branch != 344) {
                                                                if (branch != 363) {
                                                                    continue;
                                                                }
                                                                break;
                                                            }
                                                        } else {
                                                            pathState = (inner ^ 0x3fd) * 23 % 117;
                                                        }
                                                        next = pathState + inner >> 78;
                                                    } else {
                                                        next = (inner + inner) % 119 % 3;
                                                    }
                                                    pathState = next;
                                                    break;
                                                }
                                                while (true) {
                                                    pathState = (pathState + inner) % 84;
                                                }
                                            }
                                            flowState = shifted >> 54;
                                        }
                                    }
                                }
                                // The normal exit when nothing is found. For an empty array it
                                // fires on the first pass; for three clean displays it fires once
                                // currentDisplay reaches 3. In both cases ratDetected stays false.
                                if (currentDisplay >= displaysCnt) {
                                    return;
                                }
                                // Skipped while pathState is 8727, so the array is indexed right
                                // after the bounds check.
                                if ((pathState ^ 0x2217) != 0) {
                                    while (true) {
                                        int current = pathState;
                                        int selector = current + 221;
                                        if (selector != 52) {
                                            if (selector != 185) {
                                                continue;
                                            }
                                        } else {
                                            pathState = (pathState + current >> 35) * 58;
                                        }
                                        while (true) {
                                            pathState = (pathState ^ 0x457) + current;
                                            pathState = (pathState + current >> 35) * 58;
                                        }
                                    }
                                }
                                Display display = displays[currentDisplay];
                                // A null entry is passed over rather than ending the scan, and the
                                // index still advances.
                                if (display != null) {
                                    // getFlags() returns a bitmask; 8 matches
                                    // Display.FLAG_PRESENTATION and 2 matches Display.FLAG_SECURE,
                                    // the two bits tested below.
                                    int flags = display.getFlags();
                                    // presentation display
                                    if ((flags & 8) != 0) {
                                        // A side block entered only if flowState has dropped to
                                        // 9705 or below; at 9706 the secure-flag test runs
                                        // immediately.
                                        if (flowState <= 9705) {
                                            while (true) {
                                                int flow = flowState;
                                                int selector = flow + 195;
                                                if (selector != 15) {
                                                    if (selector != 113) {
                                                        if (selector != 142) {
                                                            continue;
                                                        }
                                                    } else {
                                                        flowState = flow % 118 + flow;
                                                        if (pathState <= 8726) {
                                                            while (true) {
                                                                int current = pathState;
                                                                int branch = current + 390;
                                                                if (branch != 73) {
                                                                    if (branch == 232) {
                                                                        while (true) {
                                                                            pathState = pathState % 85 * 27;
                                                                        }
                                                                    }
                                                                    if (branch != 299) {
                                                                        continue;
                                                                    }
                                                                    pathState = current ^ 0x422;
                                                                }
                                                                pathState = (pathState ^ 0x116d) >> 3;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    flowState = (flowState >> 38) % 108;
                                                    if (pathState <= 8726) {
                                                        while (true) {
                                                            int current = pathState;
                                                            int branch = current + 364;
                                                            if (branch != 93) {
                                                                int next;
                                                                if (branch != 261) {
                                                                    if (branch != 299) {
                                                                        continue;
                                                                    }
                                                                    next = (pathState ^ 0x9af) + current;
                                                                } else {
                                                                    next = current % 77 * 37;
                                                                }
                                                                pathState = next;
                                                            }
                                                            while (true) {
                                                                pathState = (pathState >> 75) * 64;
                                                                pathState = (pathState ^ 0x9af) + current;
                                                            }
                                                        }
                                                    }
                                                }
                                                flowState = flowState % 108 ^ 0x10ba;
                                                break;
                                            }
                                        }
                                        // not marked as secure
                                        if ((flags & 2) == 0) {
                                            // Worked case: flags of 8 (presentation only) give 8 &
                                            // 2 == 0, so the display is flagged; flags of 10
                                            // (presentation plus secure) give 10 & 2 == 2, so the
                                            // scan moves on. Returning here means later displays
                                            // are never examined.
                                            this.ratDetected = true;
                                            return;
                                        }
                                    }
                                }
                                // Reached by displays that are null, are not presentation
                                // displays, or carry the secure flag.
                                currentDisplay++;
                            } while ((pathState ^ 0x2217) == 0);
                            // Reached only if pathState changed during the scan so that the
                            // do-while stopped repeating; with the starting value the method
                            // leaves through the return statements above instead.
                            while (true) {
                                int current = pathState;
                                int selector = current + 143;
                                if (selector != 20) {
                                    if (selector == 158) {
                                        while (true) {
                                            pathState = pathState * 51 >> 32;
                                        }
                                    }
                                    if (selector != 287) {
                                        if (selector != 333) {
                                            continue;
                                        }
                                        while (true) {
                                            pathState = pathState * 99 % 41;
                                        }
                                    }
                                    pathState = current % 115 >> 47;
                                }
                                while (true) {
                                    pathState = (pathState ^ 0x11ae) + current ^ 0x12a8;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Identifies this collector as COLLECTOR_TYPE_RAT. The value is constant and does not depend
     * on any scan result.
     */
    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_RAT;
    }
}
