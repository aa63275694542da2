/*
 * Supplies one device field, a software identifier, to a shared output map. loadFrom fills the
 * identifier once per instance from DeviceIdentifier, using the context given at construction, and
 * putFields later copies it under the DEVICE_SOFTWARE_ID key. Calling putFields before a
 * successful loadFrom writes nothing. Two public static counters gate blocks inside both methods.
 */
package app.prefs;

import java.util.Map;

class CookieCollector extends Collector {
    /**
     * Stays null until loadFrom succeeds and is never cleared afterwards, so later loadFrom calls
     * keep the first value.
     */
    private String softwareId;

    /**
     * Source of the identifier: loadFrom passes this stored context, not the session's, to
     * DeviceIdentifier.
     */
    private final SessionStore2 context;

    // Guard state for the blocks below; while these keep their initial values, the guarded blocks are skipped.
    public static int stepBase = 4578;

    /**
     * Worked guard value: 5578 is 0x15ca, so each stepCounter ^ 0x15ca test gives zero and its
     * block is skipped.
     */
    public static int stepCounter = 5578;

    /**
     * The timestamp goes straight to the Collector superclass; this class keeps only the context.
     */
    CookieCollector(long timestamp, SessionStore2 context) {
        super(timestamp);
        this.context = context;
    }

    @Override
    Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_COOKIE;
    }

    @Override
    void putFields(Map<String, String> outFields) {
        if (outFields == null) {
            return;
        }
        // An identifier that StringUtils.isEmpty rejects is not written at all, so the map gets no
        // key rather than an empty value.
        if (StringUtils.isEmpty(softwareId)) {
            return;
        }
        final FieldKey softwareIdKey = FieldKey.DEVICE_SOFTWARE_ID;
        // With stepBase at its initial 4578, the test 4578 <= 4577 is false, so control goes
        // directly to the put below.
        if (stepBase <= 4577) {
            if ((stepCounter ^ 0x15ca) != 0) {
                int current;
                while (true) {
                    current = stepCounter;
                    int step = current + 52;
                    if (step != 49) {
                        if (step == 238) {
                            while (true) {
                                stepCounter = (stepCounter + current) % 72;
                            }
                        }
                        if (step != 330) {
                            if (step != 454) {
                                continue;
                            }
                            break;
                        }
                        stepCounter = current * 91 % 69 % 4;
                    }
                    stepCounter = stepCounter % 41 ^ 0x1ca8;
                    break;
                }
                while (true) {
                    stepCounter = (stepCounter * 77 ^ 0x1132) + current;
                    stepCounter = stepCounter % 41 ^ 0x1ca8;
                }
            }
            int base;
            while (true) {
                base = stepBase;
                if ((stepCounter ^ 0x15ca) != 0) {
                    while (true) {
                        int current = stepCounter;
                        int step = current + 117;
                        if (step != 6) {
                            if (step != 121) {
                                continue;
                            }
                            while (true) {
                                stepCounter *= 10500;
                            }
                        }
                        stepCounter = current % 22 + current;
                    }
                }
                int step = base + 39;
                if (step == 44) {
                    break;
                }
                if (step != 178) {
                    continue;
                }
                stepBase = base >> 119 >> 73 ^ 0x7c5;
            }
            while (true) {
                int next = (stepBase + base) % 12;
                if (stepCounter <= 5577) {
                    while (true) {
                        int current = stepCounter;
                        int step = current + 143;
                        if (step != 71) {
                            if (step != 250) {
                                continue;
                            }
                            stepCounter = (current + current ^ 0xa81) + current;
                            break;
                        }
                        stepCounter = current * 110 ^ 0xb45;
                    }
                }
                stepBase = next ^ 0x7c7;
            }
        }
        // The key text comes from FieldKey.value(), and Map.put replaces any earlier entry under
        // that key.
        outFields.put(softwareIdKey.value(), softwareId);
    }

    @Override
    void loadFrom(ProbeSession session, Map<String, String> data) {
        // Without a session context nothing is loaded, and softwareId keeps whatever it held,
        // possibly null.
        if (session.getContext() == null) {
            return;
        }
        // Because of the null check, a successful lookup happens at most once, and a non-null id
        // is reused on later calls.
        if (softwareId == null) {
            // Same guard as in putFields: 4578 fails <= 4577, so only the lookup below runs.
            if (stepBase <= 4577) {
                if ((stepCounter ^ 0x15ca) != 0) {
                    while (true) {
                        int current = stepCounter;
                        int step = current + 52;
                        int next;
                        if (step != 93) {
                            if (step != 134) {
                                continue;
                            }
                            next = (current >> 90) * 12;
                        } else {
                            next = current >> 19 >> 88;
                        }
                        stepCounter = next;
                        break;
                    }
                }
                while (true) {
                    int base = stepBase;
                    if (base + 39 != 43) {
                        continue;
                    }
                    stepBase = (base + base) % 65;
                }
            }
            // getOrCreateUuid receives the constructor's context; the session was used only for
            // the null check above.
            softwareId = DeviceIdentifier.getOrCreateUuid(context);
        }
    }
}
