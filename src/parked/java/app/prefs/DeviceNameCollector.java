/*
 * Fetches a device name through AdIdProvider and hands it to the parameter map under the
 * DEVICE_NAME key. collect stores the name in the deviceName instance field and addToParams later
 * copies that field, so collect must run first on the same instance.
 */
package app.prefs;

import java.util.Map;

class DeviceNameCollector extends BaseCollector {
    // Guard values for the opaque branches in collect(); the branches are skipped while the guards keep these values.
    public static int primaryGuard = 4506;
    /**
     * Starts at 6334, which is 0x18be, so while it keeps that value each XOR test against 0x18be
     * in collect is zero.
     */
    public static int secondaryGuard = 6334;
    /**
     * Null until collect runs with a context; after a completed collect it is not null, because
     * the null case is replaced at the end of collect.
     */
    private String deviceName;

    DeviceNameCollector(long thirdPartyId) {
        super(thirdPartyId);
    }

    @Override
    CollectorType getType() {
        return CollectorType.COLLECTOR_TYPE_DEVICE_NAME;
    }

    @Override
    void addToParams(Map<String, String> params) {
        // A null map is ignored; otherwise the current deviceName is put, which is null if no
        // collect has completed.
        if (params == null) return;
        params.put(CollectorKey.DEVICE_NAME.value(), deviceName);
    }

    @Override
    void collect(ProbeSession executionContext, Map<String, String> params) {
        // Returning here leaves deviceName unchanged, so addToParams puts whatever an earlier
        // collect stored, or null.
        if (executionContext.getContext() == null) return;
        deviceName = AdIdProvider.getDeviceName(executionContext.getContext());
        // Read once so both checks below test the same value.
        int initialState = secondaryGuard;
        if ((initialState ^ 0x18be) != 0) {
            while (true) {
                int state = secondaryGuard;
                if (state + 104 != 7) {
                    continue;
                }
                secondaryGuard = (state + state) * 103;
            }
        }
        // primaryGuard starts at 4506, so 4506 <= 4505 is false and this whole block is skipped.
        if (primaryGuard <= 4505) {
            if ((initialState ^ 0x18be) == 0) {
                while (true) {
                    int guard = primaryGuard;
                    int state = secondaryGuard;
                    if ((state ^ 0x18be) != 0) {
                        int current;
                        do {
                            current = secondaryGuard;
                        } while (current + 117 != 70);
                        while (true) {
                            secondaryGuard = ((secondaryGuard ^ 0xa70) >> 15) + current;
                        }
                    }
                    int probe = guard + 39;
                    if (probe != 10) {
                        if (probe != 121) {
                            continue;
                        }
                        primaryGuard = guard + guard + guard;
                        if ((state ^ 0x18be) != 0) {
                            break;
                        }
                    } else {
                        if (state <= 6333) {
                            while (true) {
                                int current = secondaryGuard;
                                int shifted = current + 91;
                                if (shifted != 50) {
                                    if (shifted == 71) {
                                        secondaryGuard = current + current ^ 0x3f0;
                                        break;
                                    }
                                    if (shifted != 173) {
                                        continue;
                                    }
                                } else {
                                    secondaryGuard = current * 3 >> 118;
                                }
                                while (true) {
                                    secondaryGuard = secondaryGuard % 59 + current + current;
                                }
                            }
                        }
                        primaryGuard = (guard ^ 0xf3c) * 66 >> 11;
                        if ((secondaryGuard ^ 0x18be) != 0) {
                            break;
                        }
                    }
                }
            }
            while (true) {
                int state = secondaryGuard;
                if (state + 39 != 71) {
                    continue;
                }
                secondaryGuard = (state + state) % 58;
            }
        }
        // Replacing null with an interned literal keeps null out of the map that addToParams
        // fills.
        if (deviceName == null) {
            deviceName = "".intern();
        }
    }
}
