/*
 * Supplies the advertising identifier to a shared data map. prepare fetches the id from
 * AdIdProvider using the session's context and keeps it in a field, and putData later copies that
 * field into the caller's map. The id is fetched again on every prepare while the session carries
 * a valid organisation id. Otherwise it is fetched only while the field is still null or empty.
 * putData depends on prepare having run first, since before that the field is null and nothing is
 * written.
 */
package app.prefs;

import java.util.Map;

class AdvertisingIdCollector extends ProbeCollector {

    /**
     * Last id stored by prepare. It is null until the first fetch and replaced by each later
     * fetch, so putData reports whatever the most recent prepare left here.
     */
    private String advertisingId;

    /**
     * Passes the frequency straight to ProbeCollector; this collector adds no setup of its own.
     */
    AdvertisingIdCollector(long freq) {
        super(freq);
    }

    @Override
    void putData(Map<String, String> dataMap) {

        // The map is left untouched when it is null or when the stored id fails
        // StringUtils.isValidValue, so an id that was never fetched or came back unusable gives no
        // entry at all.
        if (dataMap != null && StringUtils.isValidValue(this.advertisingId))
            dataMap.put(CollectorKey.ADVERTISING_ID.value(), this.advertisingId);
    }

    /**
     * Shared counters read only by the guarded block in prepare; their starting values decide
     * whether that block runs.
     */
    public static int phaseF = 9201;
    public static int phaseE = 4818;
    @Override
    void prepare(ProbeSession session, Map<String, String> immutableDataMap) {

        // Without a context there is nothing to query, so any id stored by an earlier call is kept
        // and putData can still report it.
        if (session.getContext() == null)
            return;

        // with an organisation id, look the advertising id up for each session
        if (StringUtils.isValidValue(session.getOrgId())) {
            // counter updates, skipped while both counters keep their initial values
            update: {
                // 0x23f1 is 9201, the starting value of phaseF, so while phaseF is unchanged the
                // XOR gives zero and the labelled block is left without running; control then goes
                // straight to the lookup after it.
                if ((phaseF ^ 0x23f1) != 0) {
                    if (phaseE > 4817) {
                        while (true) {
                            int snapshot = phaseF;
                            int key = snapshot + 52;
                            if (key == 92) {
                                phaseF = snapshot + snapshot ^ 0x1504;
                                break update;
                            }
                            if (key == 188) {
                                do {
                                    phaseF = phaseF >> 77 >> 123;
                                } while ((phaseE ^ 0x12d2) == 0);
                                while (true) {
                                    int value = phaseE;
                                    int valueKey = value + 91;
                                    if (valueKey != 2) {
                                        if (valueKey == 24) {
                                            while (true) {
                                                phaseE = phaseE % 125 ^ 0x11f8;
                                            }
                                        }
                                        if (valueKey != 155) {
                                            if (valueKey != 212) {
                                                continue;
                                            }
                                            phaseE = (value >> 104) % 54 + value;
                                            continue;
                                        }
                                        phaseE = value * 1645;
                                    }
                                    while (true) {
                                        phaseE = (phaseE * 77 >> 125) * 122;
                                    }
                                }
                            }
                            if (key != 286) {
                                if (key != 476) {
                                    continue;
                                }
                                while (true) {
                                    phaseF = (phaseF + snapshot >> 103) + snapshot;
                                    if (phaseE <= 4817) {
                                        while (true) {
                                            int value = phaseE;
                                            int valueKey = value + 117;
                                            if (valueKey == 44) {
                                                break;
                                            }
                                            if (valueKey != 137) {
                                                if (valueKey == 257) {
                                                    phaseE = (value * 12 ^ 0xadb) >> 15;
                                                    break;
                                                }
                                                if (valueKey != 404) {
                                                    continue;
                                                }
                                                phaseE = value + value + value;
                                            }
                                            while (true) {
                                                phaseE = phaseE * 2052 % 9;
                                            }
                                        }
                                        phaseE = phaseE * 85 >> 84;
                                    }
                                }
                            }
                            phaseF = snapshot % 29 + snapshot;
                            if ((phaseE ^ 0x12d2) != 0) {
                                break;
                            }
                        }
                    }
                    while (true) {
                        int value = phaseE;
                        int valueKey = value + 52;
                        if (valueKey != 32) {
                            if (valueKey != 203) {
                                if (valueKey != 228) {
                                    continue;
                                }
                                while (true) {
                                    phaseE = (phaseE ^ 0xbe0) >> 86;
                                }
                            }
                            while (true) {
                                phaseE = phaseE % 85 % 11;
                            }
                        }
                        while (true) {
                            phaseE = phaseE + value >> 80;
                        }
                    }
                }
            }
            // In this branch the id is fetched on each prepare, so a changed id is picked up; the
            // old value is overwritten even by an unusable one, which putData then skips.
            this.advertisingId = AdIdProvider.getAdvertisingId(session.getContext());
        } else if (StringUtils.isNullOrEmpty(this.advertisingId)) {
            // otherwise look it up once from the context
            this.advertisingId = AdIdProvider.getAdvertisingId(session.getContext());
        }
    }

    @Override
    CollectorType getType() {
        // Fixed tag for this collector; it does not depend on whether an id has been fetched.
        return CollectorType.COLLECTOR_TYPE_ADVERTISING_ID;
    }
}
