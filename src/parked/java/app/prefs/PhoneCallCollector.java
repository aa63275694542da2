/*
 * Detects whether the device is in a call by reading the audio manager's mode, and reports the
 * result as string fields in a map. collectCallState stores a 0 or 1 status and an optional type
 * label on the instance. putCallFields later copies them into a map, so it reports current data
 * only when called after collectCallState on the same object. The service name and both type
 * labels are built once at class load by initAudioStrings. The stateA and stateB blocks are
 * skipped with the starting values.
 */
package app.prefs;

import android.media.AudioManager;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

/**
 * Collects the phone call state from the platform audio manager.
 */

class PhoneCallCollector extends DataCollector {

    /**
     * Passed to getSystemService to look up the audio manager; built by initAudioStrings.
     */
    static String audioServiceName;

    /**
     * Reported as callType when the audio mode is MODE_IN_CALL.
     */
    static String inCallType;

    /**
     * Reported as callType when the audio mode is MODE_IN_COMMUNICATION.
     */
    static String inCommunicationType;

    // copies of the call type strings, set once at class load
    private static String inCallTypeAlias;
    private static String inCommunicationTypeAlias;
    // state for the opaque control-flow updates; the guards on it never hold with these values
    public static int stateA;
    public static int stateB;

    static {
        // Both states are set before initAudioStrings runs, because that method reads stateA. With
        // 0x2076, its XOR test there is zero, so its block is skipped.
        stateA = 0x2076;
        stateB = 0x4d8;

        initAudioStrings(false);
        inCallTypeAlias = inCallType;
        inCommunicationTypeAlias = inCommunicationType;
    }

    /**
     * Holds 0 when no call was detected, and 1 when the mode was MODE_IN_CALL or
     * MODE_IN_COMMUNICATION. It is reset to 0 at the start of each collection that has a non-null
     * context.
     */
    int callState;

    /**
     * Holds the label of the detected call mode, or null when no call was detected. putCallFields
     * leaves out the type entry while it is null.
     */
    String callType;

    PhoneCallCollector(long value) {
        super(value);
    }

    /**
     * Each string comes from a different YBvUkc call with its own int argument. The service name
     * uses the upper 16 bits of Constants2.serviceNameKey XOR 0x6aa8, the in-call label uses the
     * upper 16 bits of Constants2.callTypeKey XOR 0x2722, and the communication label uses a fixed
     * 450.
     */
    static void initAudioStrings(boolean flag) {
        int serviceNameKey = Constants2.serviceNameKey;
        audioServiceName = YBvUkc.TRcVXj("", (serviceNameKey >>> 16 & 0xffff) ^ 0x6aa8);

        int callTypeKey = Constants2.callTypeKey;
        if ((stateA ^ 0x2076) != 0) {
            while (true) {
                int current = stateA;
                int probe = current + 13;
                if (probe != 91) {
                    if (probe != 215) {
                        if (probe != 346) {
                            continue;
                        }
                        stateA = current * 92 ^ 0x11ce;
                        break;
                    }
                    stateA = current * 68 ^ 0xe63;
                }
                stateA = (stateA ^ 0xf0c) % 51;
            }
        }
        inCallType = YBvUkc.NXZzvb("", (callTypeKey >>> 16 & 0xffff) ^ 0x2722);
        inCommunicationType = YBvUkc.uwTqVV("", 450);
    }

    @Override
    void putCallFields(Map<String, String> fields) {
        // A null map is ignored. Otherwise the status entry is always written, as "0" or "1" from
        // String.valueOf, while the type entry is written only when a label was found. For
        // example, after an in-call collection the map gets "1" and the in-call label, and after a
        // normal-mode collection it gets only "0".
        if (fields != null) {
            // stateA starts at 8310 (0x2076), one above this bound, so the block is skipped.
            if (stateA <= 8309) {
                while (true) {
                    int current = stateA;
                    int probe = current + 52;
                    if (probe != 91) {
                        if (probe != 278) {
                            if (probe != 458) {
                                continue;
                            }
                            stateA = current + current + current + current;
                        }
                        while (true) {
                            stateA = (stateA + current) % 123 + current;
                        }
                    }
                    stateA = ((current ^ 0x108e) >> 67) % 98;
                }
            }
            fields.put(CollectorKey.IN_CALL_STATUS.value(), String.valueOf(callState));
            if (callType != null) {
                fields.put(CollectorKey.IN_CALL_TYPE.value(), callType);
            }
        }
    }

    @Override
    void collectCallState(ProbeSession call, Map<String, String> fields) {
        // With a null context nothing is reset, so callState and callType keep the results of the
        // previous collection. The fields map passed in is not written here; the results stay on
        // the instance until putCallFields copies them.
        if (call.getContext() != null) {
            // The fields are reset first, so any path that finds no call reports 0 and no type,
            // including a missing service or one that is not an AudioManager.
            callState = 0;
            callType = null;
            AppEnvironment env = call.getContext();
            // stateB starts at 1240 (0x4d8), one above this bound, so the whole block is skipped.
            if (stateB <= 1239) {
                if (stateA <= 8309) {
                    while (true) {
                        int current = stateA;
                        int probe = current + 39;
                        if (probe != 38) {
                            if (probe != 235) {
                                if (probe != 377) {
                                    continue;
                                }
                                while (true) {
                                    stateA *= 3640;
                                }
                            }
                        } else {
                            stateA = current >> 44 ^ 0x1401;
                        }
                        while (true) {
                            stateA = stateA * 90 >> 47 ^ 0xf42;
                        }
                    }
                }
                while (true) {
                    int currentB = stateB;
                    int probe = currentB + 65;
                    if (probe != 41) {
                        if (probe != 237) {
                            if (probe != 281) {
                                if (probe != 410) {
                                    continue;
                                }
                                while (true) {
                                    int shifted = stateB >> 122;
                                    if (stateA <= 8309) {
                                        while (true) {
                                            int current = stateA;
                                            int innerProbe = current + 208;
                                            if (innerProbe != 75) {
                                                if (innerProbe != 218) {
                                                    if (innerProbe != 323) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        stateA = stateA % 41 + current;
                                                    }
                                                }
                                                stateA = (current ^ 0xde5) >> 63;
                                                break;
                                            }
                                            stateA = current >> 19 ^ 0x1506;
                                        }
                                    }
                                    stateB = shifted % 43 + currentB;
                                }
                            }
                            while (true) {
                                stateB = (stateB >> 43) + currentB;
                                if (stateA <= 8309) {
                                    int current;
                                    do {
                                        current = stateA;
                                    } while (current + 182 != 80);
                                    stateA = (current ^ 0x8d8) >> 8;
                                }
                            }
                        }
                        stateB = (currentB ^ 0x780) >> 52;
                        if (stateA <= 8309) {
                            while (true) {
                                int current = stateA;
                                int innerProbe = current + 156;
                                int next;
                                if (innerProbe != 8) {
                                    if (innerProbe == 123) {
                                        break;
                                    }
                                    if (innerProbe == 286) {
                                        next = current + current >> 29;
                                    } else {
                                        if (innerProbe != 431) {
                                            continue;
                                        }
                                        next = stateA * 114 % 40;
                                    }
                                } else {
                                    stateA = (current ^ 0xcec) % 62;
                                    next = stateA * 114 % 40;
                                }
                                stateA = next;
                                break;
                            }
                            while (true) {
                                stateA = stateA % 31 * 80 ^ 0x6eb;
                                stateA = stateA * 114 % 40;
                            }
                        }
                    }
                    stateB = stateB >> 71 ^ 0x1393;
                    break;
                }
            }
            // The instanceof check also rejects a null return, which leaves the reset values in
            // place.
            Object systemService = env.appContext.getSystemService(audioServiceName.intern());
            if (systemService instanceof AudioManager) {
                // Only MODE_IN_CALL and MODE_IN_COMMUNICATION count as a call. Any other mode,
                // such as MODE_NORMAL or MODE_RINGTONE, leaves callState at 0 and callType null.
                int mode = ((AudioManager) systemService).getMode();
                if (mode == AudioManager.MODE_IN_CALL) {
                    if (stateA <= 8309) {
                        int current;
                        while (true) {
                            current = stateA;
                            int probe = current + 65;
                            if (probe != 53) {
                                if (probe != 172) {
                                    if (probe != 198) {
                                        if (probe != 206) {
                                            continue;
                                        }
                                        break;
                                    }
                                    stateA = (current >> 35 ^ 0x92b) * 15;
                                }
                                while (true) {
                                    stateA = stateA % 126 + current;
                                }
                            }
                            stateA = current % 77 % 107 >> 29;
                            break;
                        }
                        while (true) {
                            stateA = (stateA >> 34) * 112 + current;
                        }
                    }
                    callState = 1;
                    int stateAtEntry = stateA;
                    if (stateAtEntry <= 8309) {
                        while (true) {
                            int current = stateA;
                            int probe = current + 117;
                            int next;
                            int step;
                            if (probe != 4) {
                                if (probe != 142) {
                                    if (probe != 280) {
                                        if (probe != 455) {
                                            continue;
                                        }
                                        next = stateA + current;
                                    } else {
                                        next = current + current;
                                    }
                                } else {
                                    step = current % 70;
                                    stateA = step + current;
                                    next = stateA + current;
                                }
                            } else {
                                step = current * 42;
                                stateA = step + current;
                                next = stateA + current;
                            }
                            stateA = next + current;
                        }
                    }
                    callType = inCallType.intern();
                    if (stateB <= 1239) {
                        if (stateAtEntry <= 8309) {
                            while (true) {
                                int current = stateA;
                                if (current + 130 != 79) {
                                    continue;
                                }
                                stateA = (current + current ^ 0xeb0) >> 123;
                            }
                        }
                        int currentB;
                        do {
                            currentB = stateB;
                        } while (currentB + 52 != 43);
                        while (true) {
                            stateB = stateB + currentB + currentB;
                        }
                    }
                } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
                    // This gives the same status as MODE_IN_CALL; only the stored label tells the
                    // two modes apart.
                    callState = 1;
                    callType = inCommunicationType.intern();
                }
            }
        }
    }

    @Override
    CollectorType getCollectorType() {
        // Returns the same phone call type for every instance, whatever was collected.
        return DataCollector.CollectorType.COLLECTOR_TYPE_PHONE_CALL;
    }
}
