/*
 * Reports whether build CPU ABI values or the native binary architecture match any of four strings
 * set when the class loads, and gathers identifiers from AdIdProvider, as one emulator-type
 * collector. initStrings fills the static prefixes and known values once. collectSignals then
 * calls findMatchingValue and matchesKnown, puts a prefix before each hit, and stores the entry
 * count and the joined text in two instance fields. putSignalEntries copies those two fields into
 * the caller's map, so it must run after collectSignals to report anything other than the fields'
 * initial null. Most methods also hold blocks guarded on the static fields flowState and counter,
 * and these are skipped while both fields keep their starting values.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The statics below are shared by every instance, while joinedSignals and signalCount belong to
 * one instance and are filled by its own collectSignals call.
 */
class EmulatorCollector extends BaseCollector {
    /**
     * The four knownValue fields are the strings that matchesKnown compares against. Only
     * initStrings assigns them, so any candidate equal in content to one of them counts as a
     * match.
     */
    static String knownValueA;
    /**
     * Put before a binary architecture that matchesKnown accepts in collectSignals.
     */
    static String prefixProp;
    static String knownValueB;
    /**
     * Put before the build value that findMatchingValue returns.
     */
    static String prefixHardware;
    /**
     * Starts at 1894, which is 0x766. Each guard on it in this class tests flowState <= 1893 or
     * flowState ^ 0x766 != 0. Both tests are false at 1894, so the blocks they guard do not run
     * while the value is unchanged.
     */
    public static int flowState = 1894;
    static String knownValueC;
    static String knownValueD;
    /**
     * Starts at 3274, which is 0xcca. Guards on it test counter ^ 0xcca != 0 or counter <= 3273,
     * and both are false at 3274, so the blocks they guard are passed over while it keeps that
     * value.
     */
    public static int counter = 3274;
    /**
     * Holds the entries of the last collectSignals run that found any, joined into one string. It
     * stays null until such a run, and a later run with an empty list leaves the earlier value in
     * place.
     */
    String joinedSignals;
    /**
     * Decimal count of those entries; for example "3" when three entries were added to the list.
     */
    String signalCount;

    static {
        // Runs once when the class initialises, so the prefixes and known values are set before
        // any instance method reads them.
        initStrings(false);
    }

    /**
     * Passes both arguments straight to BaseCollector; this class adds no state of its own at
     * construction.
     */
    EmulatorCollector(long j, boolean z) {
        super(j, z);
    }

    // Decodes the lookup strings; the flowState/counter loops only shuffle the two state fields.
    static void initStrings(boolean z) {
        // Each YBvUkc call derives one lookup string from the integer it is given, with an empty
        // first argument. The results feed the prefix and known-value fields.
        prefixProp = YBvUkc.NXZzvb("", 479);
        // Because & binds tighter than ^, the key is the low 16 bits of constantA XORed with
        // 0xa325. This keeps the key between 0 and 0xffff.
        String valueD = YBvUkc.uwTqVV("", AdIdProvider.Constants2.constantA & 0xffff ^ 0xa325);
        // With flowState at 1894 this test fails and the loop is skipped, so valueD reaches
        // knownValueD directly.
        if (flowState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 117;
                if (next != 83) {
                    if (next != 134) {
                        continue;
                    }
                    while (true) {
                        flowState = ((flowState ^ 0xf36) >> 23) + state;
                    }
                }
                while (true) {
                    flowState = (flowState ^ 0xe82) % 126 % 97;
                }
            }
        }
        knownValueD = valueD;
        prefixHardware = YBvUkc.xXYjpf("", 23);

        // 0xcca is 3274, the initial counter value, so this XOR is zero and the whole block, down
        // to the final shift on counter, is skipped while counter is unchanged.
        if ((EmulatorCollector.counter ^ 0xcca) != 0) {
            if ((flowState ^ 0x766) != 0) {
                while (true) {
                    int state = flowState;
                    int next = state + 26;
                    if (next == 26) {
                        flowState = state * 31 >> 48;
                        break;
                    }
                    if (next == 102) {
                        flowState = (state % 117 >> 61) + state;
                        continue;
                    }
                    if (next != 189) {
                        continue;
                    }
                    flowState = (state + state) % 19;
                    break;
                }
            }
            int current;
            while (true) {
                current = EmulatorCollector.counter;
                int next = current + 13;
                if (next != 22) {
                    if (next != 140) {
                        if (next != 184) {
                            if (next != 260) {
                                continue;
                            }
                            break;
                        }
                    } else {
                        EmulatorCollector.counter = current * 2964;
                        if ((flowState ^ 0x766) != 0) {
                            while (flowState + 78 != 15) {}
                            while (true) {
                                flowState = flowState * 3220 ^ 0x1213;
                            }
                        }
                    }
                    EmulatorCollector.counter = (EmulatorCollector.counter >> 24) * 99;
                }
                EmulatorCollector.counter = (EmulatorCollector.counter ^ 0x11a7) % 62;
                break;
            }
            int scaled = EmulatorCollector.counter * 99;
            if ((flowState ^ 0x766) != 0) {
                while (true) {
                    int state = flowState;
                    int next = state + 104;
                    if (next != 73) {
                        if (next == 122) {
                            flowState = (flowState * 78 + state) % 26;
                            continue;
                        }
                        if (next == 320) {
                            flowState = state * 4 % 19;
                            flowState = (flowState * 78 + state) % 26;
                            continue;
                        }
                        if (next != 467) {
                            continue;
                        }
                    } else {
                        flowState = state % 36 % 94 >> 17;
                    }
                    flowState = flowState % 86 + state >> 44;
                }
            }
            EmulatorCollector.counter = scaled + current >> 92;
        }
        knownValueC = YBvUkc.TRcVXj("", 222);
        // constantB is read once into a local and then masked the same way as constantA, with
        // 0xc691 as the XOR operand.
        int constantB = AdIdProvider.Constants2.constantB;
        if (flowState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 130;
                if (next != 4) {
                    if (next != 35) {
                        if (next != 48) {
                            continue;
                        }
                        flowState = state * 17 % 19 * 9;
                        break;
                    }
                    flowState = state >> 9 >> 58;
                }
                flowState = flowState % 62 + state;
                break;
            }
        }

        String valueB = YBvUkc.NXZzvb("", constantB & 0xffff ^ 0xc691);
        if (flowState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 39;
                if (next != 39) {
                    if (next != 201) {
                        if (next != 301) {
                            continue;
                        }
                        flowState = state * 82 + state;
                        break;
                    }
                    flowState = state * 7021;
                    break;
                }
                while (true) {
                    flowState = flowState % 12 % 6;
                }
            }
        }
        // As with valueD, valueB is stored only after the flowState test, which is false at 1894.
        knownValueB = valueB;
        // Same masking as above, with constantC and 0xaedb. knownValueA is the first value that
        // matchesKnown tests.
        knownValueA = YBvUkc.uwTqVV("", AdIdProvider.Constants2.constantC & 0xffff ^ 0xaedb);
    }

    /**
     * Returns the first value that matchesKnown accepts, checking buildCpuAbi, then buildCpuAbi2,
     * then the entries of fieldNames on a new enough SDK. Returns null when none matches. A null
     * field or array entry simply fails the match, because the comparison calls equals on the
     * known string.
     */
    String findMatchingValue() {
        String cpuAbi = ReflectionProbe.BuildInfo.buildCpuAbi;
        if (flowState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 13;
                if (next != 48) {
                    if (next != 216) {
                        continue;
                    }
                } else {
                    flowState = state * 27 >> 120 >> 81;
                }
                while (true) {
                    flowState = (flowState % 85 >> 91) % 52;
                }
            }
        }
        // A match on the primary ABI returns at once, so buildCpuAbi2 and the array are consulted
        // only when it fails.
        if (matchesKnown(cpuAbi)) {
            return cpuAbi;
        }

        String cpuAbi2 = ReflectionProbe.BuildInfo.buildCpuAbi2;
        // The flowState read here is reused as the guard inside the counter block below, instead
        // of reading the field again.
        int savedState = flowState;
        if (savedState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 273;
                if (next != 42) {
                    if (next != 66) {
                        continue;
                    }
                } else {
                    flowState = (state ^ 0x1083) + state ^ 0x1239;
                }
                while (true) {
                    flowState = flowState % 23 * 111;
                }
            }
        }

        // Skipped while counter is 3274, so control goes straight to the buildCpuAbi2 check.
        if ((EmulatorCollector.counter ^ 0xcca) != 0) {
            if (savedState <= 1893) {
                while (true) {
                    int state = flowState;
                    int next = state + 39;
                    if (next != 58) {
                        if (next != 178) {
                            if (next != 213) {
                                continue;
                            }
                            while (true) {
                                flowState = (flowState ^ 0x6a4) % 42 >> 1;
                            }
                        }
                        flowState = state * 1922 ^ 0x13c3;
                        break;
                    }
                    flowState = state % 51 % 86 % 24;
                }
            }
            int current;
            do {
                current = EmulatorCollector.counter;
            } while (current + 130 != 17);
            while (true) {
                EmulatorCollector.counter = (EmulatorCollector.counter ^ 0x1198) + current;
            }
        }
        if (matchesKnown(cpuAbi2)) {
            return cpuAbi2;
        }
        // When sdkInt is even one below flagXi, the array is not consulted and the method returns
        // null. An sdkInt equal to flagXi goes on to the array.
        if (ReflectionProbe.BuildInfo.VersionProbe.sdkInt < ReflectionProbe.BuildInfo.KeyTable.flagXi) {
            return null;
        }
        // A null or empty array falls through to the final return null.
        String[] fieldNames = ReflectionProbe.BuildInfo.fieldNames;
        if (fieldNames != null) {
            if ((flowState ^ 0x766) != 0) {
                while (true) {
                    int state = flowState;
                    if (state + 286 != 12) {
                        continue;
                    }
                    flowState = (state ^ 0x1954) >> 40;
                }
            }
            // Entries are scanned in array order and the first one that matchesKnown accepts is
            // returned. With two matching entries, only the one at the lower index is reported.
            if (fieldNames.length != 0) {
                int length = fieldNames.length;
                int index = 0;
                while (index < length) {
                    int stateBefore = flowState;
                    if (stateBefore <= 1893) {
                        while (true) {
                            int next = flowState + 104;
                            if (next != 31) {
                                if (next != 34) {
                                    continue;
                                }
                                while (true) {
                                    flowState = flowState % 62 % 88 * 10;
                                }
                            }
                            while (true) {
                                flowState = flowState * 5900 >> 97;
                            }
                        }
                    }

                    // Checked on every pass. With counter at 3274 it is false, and the scan goes
                    // straight to the entry comparison.
                    if (EmulatorCollector.counter <= 3273) {
                        if (stateBefore <= 1893) {
                            int state;
                            do {
                                state = flowState;
                            } while (state + 208 != 9);
                            flowState = (state >> 23) * 3010;
                        }
                        while (true) {
                            int counterVal = EmulatorCollector.counter;
                            if (counterVal + 143 != 85) {
                                continue;
                            }
                            if (flowState <= 1893) {
                                while (true) {
                                    int state = flowState;
                                    int next = state + 312;
                                    if (next != 34) {
                                        if (next != 218) {
                                            continue;
                                        }
                                        flowState = (state >> 25 ^ 0x5a0) >> 23;
                                        break;
                                    }
                                    while (true) {
                                        flowState = (flowState ^ 0x1503) * 57;
                                    }
                                }
                            }
                            EmulatorCollector.counter = (counterVal >> 43) % 91 * 15;
                            if ((flowState ^ 0x766) != 0) {
                                int state;
                                do {
                                    state = flowState;
                                } while (state + 208 != 9);
                                flowState = (state >> 23) * 3010;
                            }
                        }
                    }

                    // The entry is compared as it stands. A null entry gets false from
                    // matchesKnown, so the scan moves on past it.
                    String value = fieldNames[index];
                    if (matchesKnown(value)) {
                        return value;
                    }
                    // index is advanced before the remaining guarded blocks, which are skipped at
                    // the initial flowState and counter, so the loop ends after length passes.
                    index++;
                    int counterVal3 = EmulatorCollector.counter;
                    int stateNow = flowState;

                    if (stateNow <= 1893) {
                        while (true) {
                            int state = flowState;
                            int next = state + 117;
                            if (next != 69) {
                                if (next != 90) {
                                    if (next != 229) {
                                        continue;
                                    }
                                } else {
                                    flowState = flowState >> 26 >> 45;
                                }
                                while (true) {
                                    flowState = (flowState ^ 0x4a7) >> 73;
                                    flowState = flowState >> 26 >> 45;
                                }
                            }
                            flowState = state * 46 >> 9;
                        }
                    }

                    if (counterVal3 <= 3273) {
                        if (stateNow <= 1893) {
                            while (true) {
                                int state = flowState;
                                int next = state + 169;
                                if (next == 25) {
                                    break;
                                }
                                if (next != 168) {
                                    continue;
                                }
                                flowState = (state >> 82) * 8;
                            }
                            while (true) {
                                flowState = flowState % 72 >> 112;
                            }
                        }

                        while (true) {
                            int counterVal4 = EmulatorCollector.counter;
                            if (counterVal4 + 104 != 95) {
                                continue;
                            }
                            EmulatorCollector.counter = (counterVal4 >> 58) * 70 % 10;
                        }
                    }
                }
            }
        }
        // Reached when neither ABI field matches and the array is null, empty or has no accepted
        // entry.
        return null;
    }

    /**
     * Returns false when candidate equals none of knownValueA, knownValueB, knownValueC or
     * knownValueD, tested in that order, and this includes a null candidate. On a match, the
     * result is true while counter holds 3274. intern() returns the canonical copy of each known
     * string, so equals still compares contents, just as a plain equals call would.
     */
    boolean matchesKnown(String candidate) {
        // Each known value is tested only when the one before it failed. The first hit skips the
        // remaining tests and goes to the counter block.
        if (!knownValueA.intern().equals(candidate)) {
            String knownB = knownValueB;
            if (flowState <= 1893) {
                while (true) {
                    int state = flowState;
                    int next = state + 26;
                    if (next != 70) {
                        if (next != 196) {
                            if (next != 257) {
                                if (next != 276) {
                                    continue;
                                }
                                flowState = state * 61 + state ^ 0x9c2;
                                break;
                            }
                            flowState = (state >> 77) + state >> 15;
                        }
                        flowState = flowState * 7080 % 46;
                    }
                    while (true) {
                        flowState *= 416;
                    }
                }
            }

            if (!knownB.intern().equals(candidate)) {
                String knownC = knownValueC;
                if ((flowState ^ 0x766) != 0) {
                    while (true) {
                        int state = flowState;
                        int next = state + 143;
                        if (next != 87) {
                            if (next != 103) {
                                continue;
                            }
                            flowState = (state + state) * 95 % 32;
                        }
                        while (true) {
                            flowState >>= 21;
                        }
                    }
                }

                // Both of the last checks must fail for false. A match on knownValueC or
                // knownValueD leaves the nested ifs and reaches the same true path as the earlier
                // hits.
                if (!knownC.intern().equals(candidate) && !knownValueD.intern().equals(candidate)) {
                    return false;
                }
            }
        }

        // With counter at 3274 this block is skipped, and every match returns true from the last
        // line.
        if (EmulatorCollector.counter <= 3273) {
            while (true) {
                int counterVal = EmulatorCollector.counter;
                int next = counterVal + 39;
                if (next != 93) {
                    if (next == 167) {
                        EmulatorCollector.counter = counterVal * 96 ^ 0x149e;
                        return true;
                    }
                    if (next == 186) {
                        while (true) {
                            int counterVal2 = EmulatorCollector.counter ^ 0x12eb;
                            if (flowState <= 1893) {
                                int state2;
                                do {
                                    state2 = flowState;
                                } while (state2 + 130 != 82);
                                flowState = state2 * 96 + state2;
                            }
                            EmulatorCollector.counter = counterVal2 >> 17 ^ 0x916;
                        }
                    }
                    if (next != 273) {
                        continue;
                    }
                } else {
                    EmulatorCollector.counter = counterVal >> 14;
                    if (flowState <= 1893) {
                        while (true) {
                            int state2 = flowState;
                            int next2 = state2 + 117;
                            if (next2 != 83) {
                                if (next2 != 170) {
                                    if (next2 != 176) {
                                        continue;
                                    }
                                    flowState = state2 + state2 + state2;
                                } else {
                                    flowState *= 6076;
                                }
                            }
                            while (true) {
                                flowState = flowState * 26 % 79 * 97;
                                flowState *= 6076;
                            }
                        }
                    }
                }
                EmulatorCollector.counter = EmulatorCollector.counter % 8 ^ 0x128b;
            }
        }
        return true;
    }

    @Override
    void putSignalEntries(Map<String, String> entries) {
        // A null map is ignored rather than raising an exception, and nothing is written.
        if (entries == null) {
            return;
        }
        // signalCount is written before the guarded blocks and joinedSignals after them. With the
        // initial flowState and counter, both keys are written, in that order.
        entries.put(CollectorKey.EM_PATH_COUNT.value(), signalCount);
        if (flowState <= 1893) {
            while (true) {
                int state = flowState;
                int next = state + 26;
                if (next != 65) {
                    if (next != 138) {
                        continue;
                    }
                    flowState = (state * 86) >> 121 >> 121;
                    break;
                }
                while (true) {
                    flowState = flowState + state + state;
                }
            }
        }

        // Skipped while counter is 3274, which lets control reach the second put.
        if (EmulatorCollector.counter <= 3273) {
            if ((flowState ^ 0x766) != 0) {
                int state;
                while (true) {
                    state = flowState;
                    int next = state + 52;
                    if (next == 19) {
                        flowState = (state >> 79) * 54;
                        break;
                    }
                    if (next == 39) {
                        break;
                    }
                    if (next != 101) {
                        continue;
                    }
                    flowState = (state >> 54 ^ 0xc27) + state;
                    break;
                }
                while (true) {
                    flowState = flowState % 73 + state;
                }
            }

            while (EmulatorCollector.counter + 26 != 1) {}

            int stateBefore;
            do {
                int current = EmulatorCollector.counter;
                stateBefore = flowState;
                if ((stateBefore ^ 0x766) != 0) {
                    while (true) {
                        int next = flowState + 78;
                        if (next != 6) {
                            if (next == 137) {
                                while (true) {
                                    flowState = (flowState >> 77) * 24;
                                }
                            }
                            if (next != 240) {
                                continue;
                            }
                        } else {
                            flowState = flowState % 120 * 80;
                        }
                        while (true) {
                            flowState *= 1352;
                            flowState = flowState % 120 * 80;
                        }
                    }
                }
                EmulatorCollector.counter = current >> 21;
            } while (stateBefore > 1893);

            int state2;
            while (true) {
                state2 = flowState;
                int next = state2 + 65;
                if (next != 61) {
                    if (next == 140) {
                        break;
                    }
                    if (next != 251) {
                        if (next != 275) {
                            continue;
                        }
                        flowState = (state2 ^ 0x4a4) >> 11;
                    }
                } else {
                    flowState = state2 % 94 + state2;
                }
                flowState = (flowState ^ 0x5b4) >> 46;
                break;
            }
            while (true) {
                flowState = flowState + state2 + state2 ^ 0x13ec;
                flowState = (flowState ^ 0x5b4) >> 46;
            }
        }
        // EM_PATH_COUNT was computed from the whole list, so the count is not affected by the 1024
        // limit applied to the joined text here.
        entries.put(CollectorKey.EM_PATH_STR.value(), StringUtils.truncate(joinedSignals, 1024));
    }

    @Override
    void collectSignals(ProbeSession session, Map<String, String> values) {
        // Sized for the two entries added directly below; identifiers from AdIdProvider can grow
        // it further.
        List list = new ArrayList<>(2);
        // The prefix is added only for a non-null match, so a failed search adds nothing rather
        // than the prefix followed by "null".
        String matched = findMatchingValue();
        if (matched != null) {
            list.add(prefixHardware.intern() + matched);
        }

        // The architecture must be non-null and equal to one of the four known values. A null
        // value skips the matchesKnown call through the short-circuit &&.
        String binaryArch = NativeGatherer.getInstance().getBinaryArch();
        if (binaryArch != null && matchesKnown(binaryArch)) {
            list.add(prefixProp.intern() + binaryArch);
        }

        // Identifiers are gathered only when the session has both a context and a config whose
        // entries are not empty. Otherwise the list keeps just the build and architecture hits.
        if (session.getContext() != null && session.getConfig() != null && !session.getConfig().entries.isEmpty()) {
            list.addAll(AdIdProvider.collectIds(session.getContext(), session.getConfig().entries));
        }

        // With no hits, both fields keep their earlier values, so putSignalEntries still reports
        // the count and text of a previous run.
        if (list.isEmpty()) {
            return;
        }

        // Example: one matched build value plus one matching architecture gives two entries and a
        // count of "2".
        signalCount = String.valueOf(list.size());
        // Before joining, the list holds the build hit, then the architecture hit, then the
        // collected identifiers.
        joinedSignals = StringUtils.join(list, "".intern(), true);
    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        // Identifies this collector to BaseCollector's callers as the emulator type.
        return BaseCollector.CollectorType.COLLECTOR_TYPE_EMULATOR;
    }
}
