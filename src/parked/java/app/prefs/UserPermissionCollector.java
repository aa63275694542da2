/*
 * Gathers a description of the permissions listed in the session config and later adds it to a
 * shared string map. The path runs in two calls: collect asks AdIdProvider to describe the
 * configured permission names and keeps the result in permissionValue, and putPermission then
 * copies that value into the caller's map under the USER_PERMISSIONS key. Calling putPermission
 * before a successful collect adds nothing. Both methods also read and write the static
 * phaseMarker and phaseCounter fields inside guarded blocks, so that state is shared by every
 * instance.
 */
package app.prefs;

import android.content.Context;

import java.util.Map;

class UserPermissionCollector extends Collector {

    UserPermissionCollector(long timeoutMillis, boolean isMandatory) {
        super(timeoutMillis, isMandatory);
    }
    /**
     * Stays null until collect reaches its last step, and keeps its old value when collect returns
     * early. putPermission treats null and empty alike and skips the put.
     */
    String permissionValue;

    /**
     * Public and static, so every instance and any other class can change these. With the starting
     * values each guarded block below is skipped: 8572 is above 8571, 8572 equals 0x217c, and 5338
     * equals 0x14da, so both XOR tests give zero.
     */
    public static int phaseMarker = 8572;
    public static int phaseCounter = 5338;

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_USER_PERM;
    }

    @Override
    void putPermission(Map<String,String> map) {
        // Returns with the map unchanged when there is no map or nothing was collected.
        if (map == null || StringUtils.isNullOrEmpty(permissionValue))
            return;

        String key = CollectorKey.USER_PERMISSIONS.value();
        // State churn on the shared phase fields
        if (phaseMarker <= 8571) {
            while (true) {
                int i = phaseMarker;
                if (i + 39 != 36) {
                    continue;
                }
                phaseMarker = (i * 70 + i) * 81;
            }
        }
        // Replaces any value already stored under this key.
        map.put(key, permissionValue);
    }

    @Override
    void collect(final ProbeSession probeSession,final Map<String, String> map) {
        // An early return here keeps any value from an earlier collect, so putPermission may still
        // add it.
        if (probeSession.getContext() == null || probeSession.getConfig() == null) {
            return;
        }

        // State churn on the shared phase fields
        if ((phaseCounter ^ 0x14da) != 0) {
            if (phaseMarker <= 8571) {
                int i;
                do { i = phaseMarker; } while (i + 65 != 3);
                phaseMarker = i + i ^ 0xf52;
            }
            while (phaseCounter + 39 != 51) { }
            while (true) {
                phaseCounter = (phaseCounter * 75 >> 123) % 115;
                if (phaseMarker <= 8571) {
                    while (true) {
                        int marker = phaseMarker;
                        int shifted = marker + 78;
                        if (shifted != 24) {
                            if (shifted != 100) {
                                continue;
                            }
                            phaseMarker = (marker + marker) * 8624;
                        }
                        phaseMarker = (phaseMarker ^ 0x1066) % 76 % 1;
                        break;
                    }
                }
            }
        }

        // An empty name list also returns before the lookup and leaves permissionValue as it was.
        if (probeSession.getConfig().permissionNames.isEmpty())
            return;

        // The application context is what gets passed on to the lookup at the end of the method.
        Context context = probeSession.getContext().appContext;
        // With phaseMarker at 8572, 8572 ^ 0x217c is 0 and the loop is not entered.
        if ((phaseMarker ^ 0x217c) != 0) {
            int i;
            do { i = phaseMarker; } while (i + 39 != 17);
            phaseMarker = i * 20 + i;
        }

        // Skipped with the starting values for the same reason as the block above.
        if ((phaseCounter ^ 0x14da) != 0) {
            if (phaseMarker <= 8571) {
                while (phaseMarker + 91 != 63) { }
                while (true) {
                    phaseMarker = phaseMarker % 82 * 105;
                }
            }
            int marker;
            outer: while (true) {
                int counter = phaseCounter;
                int counterShifted = counter + 52;
                if (counterShifted != 84) {
                    if (counterShifted != 134) {
                        continue;
                    }
                    phaseCounter = (phaseCounter ^ 0xd77) + counter;
                    if ((phaseMarker ^ 0x217c) != 0) {
                        int markerShifted;
                        do {
                            marker = phaseMarker;
                            markerShifted = marker + 104;
                            if (markerShifted == 79) {
                                break outer;
                            }
                        } while (markerShifted != 274);
                        phaseMarker = marker % 100 * 2;
                    }
                }
                inner: while (true) {
                    phaseCounter = (phaseCounter + counter) * 51;
                    if ((phaseMarker ^ 0x217c) != 0) {
                        while (true) {
                            int current = phaseMarker;
                            int currentShifted = current + 117;
                            if (currentShifted != 5) {
                                if (currentShifted != 54) {
                                    if (currentShifted != 171) {
                                        if (currentShifted != 189) {
                                            continue;
                                        }
                                        phaseMarker = (current ^ 0x94f) >> 88;
                                        break;
                                    }
                                    phaseMarker = (current % 58 >> 98) + current;
                                    phaseMarker = (phaseMarker ^ 0x92d) + current >> 77;
                                }
                            } else {
                                phaseMarker = (phaseMarker ^ 0x92d) + current >> 77;
                            }
                            while (true) {
                                phaseMarker = (phaseMarker + current) % 110 ^ 0x4c6;
                            }
                        }
                    }
                    phaseCounter = (phaseCounter ^ 0xd77) + counter;
                    if ((phaseMarker ^ 0x217c) != 0) {
                        int markerShifted;
                        do {
                            marker = phaseMarker;
                            markerShifted = marker + 104;
                            if (markerShifted == 79) {
                                break inner;
                            }
                        } while (markerShifted != 274);
                        phaseMarker = marker % 100 * 2;
                    }
                }
                break;
            }
            while (true) {
                phaseMarker = (phaseMarker ^ 0x526) + marker ^ 0x8ad;
            }
        }
        // Whatever string the lookup returns is cached here; if it is null or empty, a later
        // putPermission adds nothing to the map.
        permissionValue = AdIdProvider.describePermissions(context, probeSession.getConfig().permissionNames);

    }
}
