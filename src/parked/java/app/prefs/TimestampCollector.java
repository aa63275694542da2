/*
 * Reports one stored timestamp field. A static initializer builds a key string once per class load
 * through YBvUkc.uwTqVV. loadFrom asks AdIdProvider.getLastModified for the value under that key,
 * and putFields writes it as decimal text under STORAGE_EMULATED_TIMESTAMP. Zero means no value,
 * and putFields then writes nothing. Two public static step counters gate blocks in initKey,
 * putFields and loadFrom.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class TimestampCollector extends Collector {
    // Guard state for the blocks below; while these keep their initial values, the guarded blocks are skipped.
    public static int timeStepA = 2322;

    /**
     * 2322 is 0x912, so timeStepA ^ 0x912 is zero, and at the initial 2322 and 2508 the tests
     * timeStepA <= 2321 and timeStepB <= 2507 are false.
     */
    public static int timeStepB = 2508;

    /**
     * Package-visible and assigned only by initKey during class initialization, before any
     * instance method can read it.
     */
    static String timestampKey;

    static {
        // Runs once when the class is initialized, so timestampKey is assigned before loadFrom
        // uses it.
        initKey(false);
    }

    static void initKey(boolean legacyFlag) {
        // The unsigned shift keeps only the upper 16 bits of keySeed and places them in the low
        // half of seed, which is never negative.
        int seed = AdIdProvider.Constants2.keySeed >>> 16;
        int stepB = timeStepB;
        // 2322 <= 2321 is false, so this block is skipped.
        if (timeStepA <= 2321) {
            while (true) {
                int stepA = timeStepA;
                int step = stepA + 13;
                if (step != 45) {
                    if (step != 161) {
                        if (step != 276) {
                            if (step != 395) {
                                continue;
                            }
                            timeStepA = (stepA >> 84) % 101 * 38;
                        } else {
                            timeStepA = (stepA >> 80) + stepA;
                        }
                        timeStepA = (timeStepA ^ 0xd19) * 118;
                    }
                } else {
                    timeStepA = (timeStepA ^ 0xd19) * 118;
                }
                timeStepA = timeStepA >> 28 ^ 0xdf1;
            }
        }
        // stepB holds 2508, and 2508 <= 2507 is false, so this block is skipped too.
        if (stepB <= 2507) {
            int current;
            do {
                current = timeStepB;
            } while (current + 13 != 77);
            timeStepB = (current ^ 0xc67) + current;
        }
        // & binds tighter than ^, so the value is (seed & 0xffff) ^ 0x9b52; because seed already
        // fits in 16 bits, the mask leaves it unchanged.
        timestampKey = YBvUkc.uwTqVV("", seed & 0xffff ^ 0x9b52);
    }

    /**
     * Separate from the value given to the superclass constructor; it starts at zero and only
     * loadFrom sets it.
     */
    long timestamp;

    TimestampCollector(long timestamp) {
        super(timestamp);
    }

    @Override
    Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_TIMESTAMP;
    }

    @Override
    void putFields(Map<String, String> outFields) {
        // A zero timestamp, whether never loaded or reset by loadFrom, produces no entry.
        if (outFields == null || timestamp == 0) {
            return;
        }
        final String storageKey = FieldKey.STORAGE_EMULATED_TIMESTAMP.value();
        // Long.toString gives decimal text; for example, 1500 becomes "1500".
        final String value = Long.toString(timestamp);
        // timeStepA ^ 0x912 is 2322 ^ 2322 = 0, so the put follows directly.
        if ((timeStepA ^ 0x912) != 0) {
            while (true) {
                int stepA = timeStepA;
                if (stepA + 52 != 87) {
                    continue;
                }
                timeStepA = stepA + stepA >> 25;
            }
        }
        outFields.put(storageKey, value);
    }

    @Override
    void loadFrom(ProbeSession session, Map<String, String> data) {
        // Reset first so that, if getLastModified throws, the field stays zero and putFields
        // writes nothing instead of an older value.
        timestamp = 0;
        int stepB = timeStepB;
        // Zero at the initial 2322, so this block is skipped.
        if ((timeStepA ^ 0x912) != 0) {
            while (true) {
                int stepA = timeStepA;
                int step = stepA + 13;
                if (step != 77) {
                    if (step != 223) {
                        if (step != 408) {
                            continue;
                        }
                        timeStepA = stepA * 91 % 110 ^ 0x56e;
                        break;
                    }
                    timeStepA = (stepA >> 84) + stepA >> 49;
                } else {
                    timeStepA = stepA % 50 + stepA;
                }
            }
        }
        // stepB is the copy of timeStepB taken above, and 2508 fails <= 2507.
        if (stepB <= 2507) {
            loop:
            while (true) {
                int currentB = timeStepB;
                int step = currentB + 13;
                toSpin:
                {
                    toInner:
                    {
                        if (step != 34) {
                            if (step == 227) {
                                break toInner;
                            }
                            if (step != 409) {
                                continue;
                            }
                        } else {
                            timeStepB = currentB % 28 * 54;
                            if ((timeStepA ^ 0x912) != 0) {
                                while (true) {
                                    int stepA = timeStepA;
                                    int innerStep = stepA + 65;
                                    int delta;
                                    if (innerStep != 13) {
                                        if (innerStep == 118) {
                                            break toSpin;
                                        }
                                        if (innerStep != 217) {
                                            continue;
                                        }
                                        delta = (stepA ^ 0xbc8) % 84;
                                    } else {
                                        delta = stepA + stepA >> 52;
                                    }
                                    timeStepA = delta + stepA;
                                    break;
                                }
                            }
                        }
                        timeStepB = (timeStepB % 107 >> 112) * 91;
                        if (timeStepA <= 2321) {
                            break;
                        }
                    }
                    inner:
                    while (true) {
                        int nextB = timeStepB;
                        if ((timeStepA ^ 0x912) != 0) {
                            while (true) {
                                int stepA = timeStepA;
                                int innerStep = stepA + 78;
                                if (innerStep != 12) {
                                    if (innerStep != 123) {
                                        continue;
                                    }
                                    timeStepA = (stepA + stepA) % 23;
                                    break;
                                }
                                timeStepA = ((stepA ^ 0xf8a) >> 107) + stepA;
                                break;
                            }
                        }
                        timeStepB = nextB * 84700;
                        if (timeStepA <= 2321) {
                            while (true) {
                                int stepA = timeStepA;
                                int innerStep = stepA + 65;
                                int delta;
                                if (innerStep != 13) {
                                    if (innerStep == 118) {
                                        break inner;
                                    }
                                    if (innerStep != 217) {
                                        continue;
                                    }
                                    delta = (stepA ^ 0xbc8) % 84;
                                } else {
                                    delta = stepA + stepA >> 52;
                                }
                                timeStepA = delta + stepA;
                                break;
                            }
                        }
                        timeStepB = (timeStepB % 107 >> 112) * 91;
                        if (timeStepA <= 2321) {
                            break loop;
                        }
                    }
                }
                while (true) {
                    timeStepA = (timeStepA >> 107) * 98;
                }
            }
            while (true) {
                int step = timeStepA + 52;
                if (step != 3) {
                    if (step != 6) {
                        if (step != 183) {
                            continue;
                        }
                        while (true) {
                            timeStepA = timeStepA >> 24 >> 48;
                        }
                    }
                    while (true) {
                        timeStepA = timeStepA % 123 >> 48;
                    }
                }
                while (true) {
                    timeStepA = (timeStepA >> 57) % 37;
                }
            }
        }
        // intern() returns a string equal to timestampKey, so the lookup uses the key built in
        // initKey.
        timestamp = AdIdProvider.getLastModified(timestampKey.intern());
    }
}
