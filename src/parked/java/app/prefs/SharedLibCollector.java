/*
 * Turns one record fetched from AdIdProvider.getTrustInfo into a single labelled string and stores
 * it in the data map. prepare fetches the record and asks again on later calls only while it is
 * still null. putData then calls buildSharedLibInfo, which appends a label and value for each
 * numeric field that is zero or more, plus a labelled boolean, and drops the text when it is too
 * short. The five labels are static strings filled by initStrings when the class loads, before any
 * instance can build a string. The two public static counters feed guarded blocks in the builder
 * and in initStrings.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.TrustDefenderCore;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class SharedLibCollector extends ProbeCollector {

    /**
     * Builds the text in a fixed order: tOLatN, nkHUxl, Phgnn, cHPcUv, then the JnaYh flag, each
     * after its label. Example: with tOLatN 3, nkHUxl -1, Phgnn 0, cHPcUv -1 and JnaYh false, the
     * builder gets firstLabel then 3 and thirdLabel then 0. The flag entry is still added because
     * tOLatN is non-negative, so it ends with fifthLabel then false.
     */
    private String buildSharedLibInfo() {

        // Copied to a local only for the null test; the appends below read the field directly.
        TrustDefenderCore.BkwcrL trustInfo = this.trustInfo;

        // Before prepare has stored a record, or when the fetch gave null, the literal is returned
        // at once and no label is used.
        if (trustInfo == null) {

            return "".intern();
        }

        StringBuilder sb = new StringBuilder("".intern());

        // True until the first entry is written. Each later entry takes the !is_first branch,
        // which appends a literal before its label, while the first present entry after tOLatN
        // passes through the guarded counter block instead.
        boolean is_first = true;

        // A negative value leaves the field out; zero counts as present.
        if (this.trustInfo.tOLatN >= 0) {

            sb.append(firstLabel.intern()).append(this.trustInfo.tOLatN);

            is_first = false;
        }

        if (this.trustInfo.nkHUxl >= 0) {

            if (!is_first) {

                sb.append("".intern());
            } else {

                // counter updates, skipped while both counters keep their initial values
                if ((phaseIndex ^ 0x25c6) != 0) {
                    // 0x125a is 4698 and 0x25c6 is 9670, the starting values of phaseCounter and
                    // phaseIndex, so with unchanged counters the XOR test guarding this block
                    // gives zero and nothing in it runs.
                    if ((phaseCounter ^ 0x125a) != 0) {
                        int counter;
                        do {
                            counter = phaseCounter;
                        } while (counter + 78 != 77);
                        phaseCounter = (counter >> 98 ^ 0x12b7) + counter;
                    }
                    while (true) {
                        int index = phaseIndex;
                        int indexKey = index + 65;
                        if (indexKey != 84) {
                            if (indexKey != 264) {
                                if (indexKey != 456) {
                                    if (indexKey != 491) {
                                        continue;
                                    }
                                    phaseIndex = (index + index) * 9752;
                                    if ((phaseCounter ^ 0x125a) != 0) {
                                        while (phaseCounter + 65 != 89) {}
                                        while (true) {
                                            phaseCounter *= 13000;
                                        }
                                    }
                                    break;
                                }
                                while (true) {
                                    phaseIndex = phaseIndex + index >> 19;
                                }
                            }
                            phaseIndex = index * 7920;
                        }
                        while (true) {
                            phaseIndex = (phaseIndex * 115 + index) % 120;
                            if (phaseCounter <= 4697) {
                                while (true) {
                                    int counter = phaseCounter;
                                    int counterKey = counter + 273;
                                    if (counterKey != 96) {
                                        if (counterKey != 285) {
                                            if (counterKey != 400) {
                                                if (counterKey != 496) {
                                                    continue;
                                                }
                                                phaseCounter = counter % 49 ^ 0x808;
                                                break;
                                            }
                                            while (true) {
                                                phaseCounter = phaseCounter * 44 >> 3;
                                            }
                                        }
                                        phaseCounter = (counter ^ 0xaba) % 61 ^ 0xd18;
                                    }
                                    phaseCounter = phaseCounter * 95 % 56 >> 55;
                                }
                            }
                        }
                    }
                }
            }

            // The text written here depends only on the label and the field value; the counters
            // play no part in what goes into the builder.
            sb.append(secondLabel.intern()).append(this.trustInfo.nkHUxl);

            is_first = false;
        }

        if (this.trustInfo.Phgnn >= 0) {

            if (!is_first) {

                sb.append("".intern());
            } else {

                // counter updates, skipped while both counters keep their initial values
                if (phaseIndex <= 9669) {
                    // phaseIndex starts at 9670, so the test phaseIndex <= 9669 guarding this loop
                    // is false and the loop is not entered unless the counter has been lowered.
                    while (true) {
                        int indexKey = phaseIndex + 104;
                        if (indexKey != 78) {
                            if (indexKey != 119) {
                                continue;
                            }
                            while (true) {
                                phaseIndex = (phaseIndex ^ 0x1129) >> 53;
                                if ((phaseCounter ^ 0x125a) != 0) {
                                    while (true) {
                                        int counter = phaseCounter;
                                        int counterKey = counter + 338;
                                        if (counterKey != 63) {
                                            if (counterKey != 194) {
                                                continue;
                                            }
                                            phaseCounter = (counter ^ 0x1005) + counter ^ 0xeae;
                                            break;
                                        }
                                        while (true) {
                                            phaseCounter = phaseCounter % 62 + counter;
                                        }
                                    }
                                }
                            }
                        }
                        while (true) {
                            phaseIndex = (phaseIndex ^ 0xfd5) >> 91 ^ 0x1154;
                        }
                    }
                }
            }

            // As with the earlier fields, is_first is cleared afterwards so any later entry takes
            // the other branch.
            sb.append(thirdLabel.intern()).append(this.trustInfo.Phgnn);

            is_first = false;
        }

        if (this.trustInfo.cHPcUv >= 0) {

            if (!is_first) {

                sb.append("".intern());
            } else {

                // counter updates, skipped while both counters keep their initial values
                if (phaseIndex <= 9669) {
                    // Reached only once phaseIndex has dropped to 9669 or below; phaseCounter must
                    // then also be at most 4697, one under its start of 4698, for this first loop
                    // to run.
                    if (phaseCounter <= 4697) {
                        while (true) {
                            int counter = phaseCounter;
                            int counterKey = counter + 182;
                            if (counterKey != 58) {
                                if (counterKey != 83) {
                                    if (counterKey != 116) {
                                        continue;
                                    }
                                    phaseCounter = counter + counter ^ 0x85d;
                                }
                                phaseCounter = phaseCounter * 11 >> 92;
                            }
                            phaseCounter = phaseCounter * 95 + counter >> 122;
                        }
                    }
                    while (true) {
                        int index = phaseIndex;
                        int indexKey = index + 143;
                        indexStep: {
                            if (indexKey != 79) {
                                if (indexKey != 222) {
                                    if (indexKey != 333) {
                                        if (indexKey != 342) {
                                            continue;
                                        }
                                        phaseIndex = (index ^ 0x44a) >> 99 ^ 0x13b8;
                                        if (phaseCounter <= 4697) {
                                            break indexStep;
                                        }
                                        break;
                                    }
                                    while (true) {
                                        phaseIndex = phaseIndex * 61 + index;
                                        if ((phaseCounter ^ 0x125a) != 0) {
                                            while (true) {
                                                int counter = phaseCounter;
                                                int counterKey = counter + 377;
                                                if (counterKey != 37) {
                                                    if (counterKey == 154) {
                                                        while (true) {
                                                            phaseCounter = (phaseCounter + counter + counter) * 25;
                                                        }
                                                    }
                                                    if (counterKey != 315) {
                                                        if (counterKey != 392) {
                                                            continue;
                                                        }
                                                        phaseCounter = (counter + counter) * 3444;
                                                        break;
                                                    }
                                                } else {
                                                    phaseCounter = (counter + counter) * 54;
                                                }
                                                while (true) {
                                                    phaseCounter = (phaseCounter + counter) % 101 >> 106;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                phaseIndex = (index >> 37 ^ 0x986) >> 77;
                            }
                            phaseIndex = (phaseIndex + index) * 26 ^ 0x90e;
                            if (phaseCounter > 4697) {
                                break;
                            }
                        }
                        while (true) {
                            int counter = phaseCounter;
                            int counterKey = counter + 169;
                            if (counterKey != 56) {
                                if (counterKey == 82) {
                                    phaseCounter = (counter >> 25) + counter;
                                    continue;
                                }
                                if (counterKey != 132) {
                                    continue;
                                }
                            } else {
                                phaseCounter = counter % 19 * 2 + counter;
                            }
                            while (true) {
                                phaseCounter = phaseCounter % 53 + counter ^ 0x587;
                            }
                        }
                    }
                }
            }

            // The last numeric field; after it is_first stays false for the flag entry whenever
            // any numeric field was present.
            sb.append(fourthLabel.intern()).append(this.trustInfo.cHPcUv);

            is_first = false;
        }

        // The flag entry is written when JnaYh is true or when either of the first two numeric
        // fields is present. So a false flag is still reported next to tOLatN or nkHUxl, but not
        // when only Phgnn or cHPcUv are present.
        if (this.trustInfo.JnaYh || this.trustInfo.tOLatN >= 0 ||
                this.trustInfo.nkHUxl >= 0) {

            if (!is_first) {

                sb.append("".intern());
            }

            // StringBuilder.append(boolean) writes the flag as the text true or false.
            sb.append(fifthLabel.intern())
                    .append(this.trustInfo.JnaYh);
        }

        sb.append("".intern());

        // Builder content of two characters or fewer is treated as no data and replaced by the
        // literal in the else branch; the length counts the whole builder, literals included.
        if (sb.length() > 2) {

            // Taken before the counter block, so every exit below returns the same string.
            String result = sb.toString();

            // counter updates, skipped while both counters keep their initial values
            if ((phaseIndex ^ 0x25c6) != 0) {
                if ((phaseCounter ^ 0x125a) != 0) {
                    int counter;
                    do {
                        counter = phaseCounter;
                    } while (counter + 260 != 91);
                    phaseCounter = counter * 34 ^ 0xa73;
                }
                while (true) {
                    int index = phaseIndex;
                    int indexKey = index + 208;
                    if (indexKey != 9) {
                        if (indexKey == 43) {
                            break;
                        }
                        if (indexKey != 172) {
                            if (indexKey != 183) {
                                continue;
                            }
                            do {
                                phaseIndex = (phaseIndex % 6 >> 6) % 58;
                            } while (phaseCounter > 4697);
                            while (true) {
                                int counter = phaseCounter;
                                int counterKey = counter + 442;
                                if (counterKey != 66) {
                                    if (counterKey != 195) {
                                        continue;
                                    }
                                } else {
                                    phaseCounter = (counter >> 68 ^ 0x678) + counter;
                                }
                                phaseCounter = (phaseCounter ^ 0xab3) >> 86;
                            }
                        }
                    } else {
                        phaseIndex = index % 72 * 91 % 62;
                        if ((phaseCounter ^ 0x125a) != 0) {
                            int nextCounter;
                            while (true) {
                                int counter = phaseCounter;
                                int counterKey = counter + 429;
                                if (counterKey != 50) {
                                    if (counterKey != 236) {
                                        if (counterKey != 300) {
                                            continue;
                                        }
                                        nextCounter = counter * 1800;
                                        break;
                                    }
                                    phaseCounter = counter % 10 + counter;
                                }
                                nextCounter = phaseCounter + counter ^ 0xd89;
                                break;
                            }
                            phaseCounter = nextCounter;
                        }
                    }
                    phaseIndex = (phaseIndex ^ 0x697) + index ^ 0x58e;
                    if (phaseCounter <= 4697) {
                        while (true) {
                            int counter = phaseCounter;
                            int counterKey = counter + 416;
                            if (counterKey != 10) {
                                if (counterKey != 183) {
                                    if (counterKey != 345) {
                                        continue;
                                    }
                                } else {
                                    phaseCounter = phaseCounter * 62 >> 110;
                                }
                            } else {
                                phaseCounter = (counter * 3 ^ 0xced) % 79;
                                phaseCounter = phaseCounter * 62 >> 110;
                            }
                            phaseCounter = (phaseCounter ^ 0xc63) + counter;
                        }
                    }
                    break;
                }
                phaseIndex = (phaseIndex ^ 0x7cd) >> 33;
                if ((phaseCounter ^ 0x125a) != 0) {
                    while (true) {
                        int counter = phaseCounter;
                        int counterKey = counter + 247;
                        if (counterKey != 39) {
                            if (counterKey != 156) {
                                if (counterKey == 246) {
                                    while (true) {
                                        phaseCounter *= 2838;
                                    }
                                }
                                if (counterKey != 432) {
                                    continue;
                                }
                            } else {
                                phaseCounter = counter ^ 0x1dba;
                            }
                            phaseCounter = (phaseCounter >> 16) + counter;
                            return result;
                        }
                        while (true) {
                            phaseCounter = (phaseCounter >> 82) % 122;
                        }
                    }
                }
                return result;
            }

            // Reached when phaseIndex still equals 9670, its starting value. result then holds
            // exactly the labels and values appended above.
            return result;

        } else {

            // The same literal used when trustInfo is missing, so a record that yields too little
            // text is reported like no record.
            return "".intern();
        }
    }

    /**
     * Both counters start one above the bounds tested in the guarded blocks, 4697 and 9669, and
     * equal the constants 0x125a and 0x25c6 used in the XOR tests. They are declared before the
     * static block, so they already hold these values when initStrings runs.
     */
    public static int phaseCounter = 4698;
    /**
     * Filled by initStrings during class initialisation, before any instance can call
     * buildSharedLibInfo.
     */
    static String firstLabel;
    static String secondLabel;
    static String thirdLabel;
    static String fourthLabel;
    static String fifthLabel;

    public static int phaseIndex = 9670;
    static {
        // Runs after the field initialisers written above it, so phaseCounter and phaseIndex are
        // already 4698 and 9670 here.
        initStrings(false);
    }

    /**
     * Assigns the five labels from YBvUkc lookups. firstLabel and fifthLabel come from the same
     * method, with second arguments 0 and 14. The guarded blocks between the assignments do not
     * touch the labels.
     */
    static void initStrings(boolean forceInit) {

        firstLabel = YBvUkc.TRcVXj("", 0);
        secondLabel = YBvUkc.NXZzvb("", 0);

        // counter updates, skipped while both counters keep their initial values
        if (phaseIndex <= 9669) {
            while (true) {
                int index = phaseIndex;
                if (index + 13 != 12) {
                    continue;
                }
                phaseIndex = index % 15 ^ 0x467;
                if (phaseCounter <= 4697) {
                    while (true) {
                        int counter = phaseCounter;
                        int counterKey = counter + 39;
                        if (counterKey != 9) {
                            if (counterKey != 116) {
                                continue;
                            }
                            while (true) {
                                phaseCounter = ((phaseCounter ^ 0xf9a) + counter) % 121;
                            }
                        }
                        phaseCounter = (counter >> 107) % 2;
                    }
                }
            }
        }

        thirdLabel = YBvUkc.uwTqVV("", 0);
        // Held in a local and stored into fourthLabel only after the guarded block below.
        String label = YBvUkc.xXYjpf("", 0);
        // phaseCounter is 4698 at class load, so this test is false and fourthLabel is assigned
        // straight away.
        if (phaseCounter <= 4697) {
            while (true) {
                int counter = phaseCounter;
                if (counter + 26 != 29) {
                    continue;
                }
                phaseCounter = (counter % 67 ^ 0x45c) * 69;
            }
        }
        fourthLabel = label;
        fifthLabel = YBvUkc.TRcVXj("", 14);
    }

    /**
     * Both arguments go to ProbeCollector unchanged.
     */
    SharedLibCollector(long freq, boolean once) {

        super(freq, once);
    }

    /**
     * Set only by prepare and not reset anywhere here, so after the first non-null fetch every
     * later report reuses the same record.
     */
    private TrustDefenderCore.BkwcrL trustInfo;

    @Override
    void putData(Map<String, String> dataMap) {

        // A null map is ignored. Otherwise the key is always written, even when the builder
        // returns the literal for missing data, so an absent record still produces an entry.
        if (dataMap == null) return;

        dataMap.put(CollectorKey.SHARED_LIB_INFO.value(),
                buildSharedLibInfo());
    }

    @Override
    void prepare(ProbeSession session, Map<String, String> immutableDataMap) {

        // Fetched lazily. A non-null record is kept for all later sessions, while a null result
        // leaves the field null so the next prepare asks again. The session and the map are not
        // consulted.
        if (this.trustInfo == null) {

            this.trustInfo = AdIdProvider.getTrustInfo();
        }
    }


    @Override
    CollectorType getType() {
        // Fixed tag; it does not depend on whether a record has been fetched.
        return CollectorType.COLLECTOR_TYPE_SHARED_LIB;
    }


}
