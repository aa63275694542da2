/*
 * Reports a device's encryption status and a developer-enabled flag for one probe session.
 * readResponse reads both values from AdIdProvider using the session's context, and
 * addStatusEntries writes them into a map under two CollectorKey names. readResponse has to run
 * first. Otherwise the map receives the default "0" for encryption and a null developer status.
 * The public counters phaseA and phaseB are shared by guard blocks in each method, and those
 * blocks are skipped while the counters hold their initial values, 1409 and 9384.
 */
package app.prefs;

import java.util.Map;

/**
 * getCollectorType identifies instances as the device-encryption-and-status collector.
 */
class EncryptStatusCollector extends BaseCollector {
    /**
     * The guards compare these counters with 1409 and 9384. For example, phaseA ^ 1409 is 0 and
     * phaseB <= 9383 is false at these initial values, so the guarded blocks are skipped.
     */
    public static int phaseA = 1409;
    public static int phaseB = 9384;
    /**
     * Holds the raw reading from AdIdProvider until readResponse replaces it with "true" or
     * "false". It stays null if the context was null or the reading was null.
     */
    private String devEnabledStatus;
    /**
     * Stays 0 until readResponse stores a reading.
     */
    private int encryptStatus;

    /**
     * Passes both arguments unchanged to BaseCollector. The guard block after that call only
     * changes the counters.
     */
    EncryptStatusCollector(long timeoutMs, boolean includeIpv6Support) {
        super(timeoutMs, includeIpv6Support);
        // opaque control flow; never entered while the counters keep their initial values
        if ((phaseA ^ 1409) != 0) {
            while (true) {
                int phase = phaseA;
                int key = phase + 13;
                skip:
                {
                    if (key != 44) {
                        if (key != 49) {
                            if (key == 69) {
                                break skip;
                            }
                            if (key != 198) {
                                continue;
                            }
                        } else {
                            int tripled = phase * 3;
                            if ((phaseB ^ 9384) != 0) {
                                while (true) {
                                    int step = phaseB;
                                    int stepKey = step + 104;
                                    if (stepKey != 67) {
                                        if (stepKey != 142) {
                                            continue;
                                        }
                                        phaseB = (step + step ^ 3754) + step;
                                        continue;
                                    }
                                    phaseB = step >> 56 ^ 3167;
                                }
                            }
                            phaseA = tripled >> 4 ^ 2195;
                        }
                        while (true) {
                            phaseA = (phaseA >> 1) * 66;
                        }
                    }
                    if ((phaseB ^ 9384) != 0) {
                        while (true) {
                            int step = phaseB;
                            int stepKey = step + 91;
                            if (stepKey != 84) {
                                int updated;
                                if (stepKey != 222) {
                                    if (stepKey != 376) {
                                        continue;
                                    }
                                    updated = (step ^ 3480) * 26;
                                } else {
                                    updated = (phaseB + step) % 70;
                                }
                                phaseB = updated;
                            }
                            while (true) {
                                phaseB = phaseB % 116 ^ 3842;
                                phaseB = (phaseB + step) % 70;
                            }
                        }
                    }
                    phaseA = (phase >> 64) * 33 >> 71;
                }
                phaseA = phaseA * 26 ^ 1979;
            }
        }
        // The explicit 0 means addStatusEntries writes "0" when readResponse has not set a value.
        encryptStatus = 0;
    }

    @Override
    void addStatusEntries(Map<String, String> destination) {
        if (destination == null) {
            return;
        }

        // Skipped while phaseB is 9384. If it were entered, neither loop could exit.
        if (phaseB <= 9383) {
            while ((phaseB + 26) != 91) {
            }
            while (true) {
                phaseB ^= 1146;
            }
        }
        // Writes the integer as decimal text, for example "0" by default.
        destination.put(CollectorKey.DEVICE_ENCRYPTION_STATUS.value(), String.valueOf(encryptStatus));
        // Only changes the counters and is skipped while phaseA is 1409, so both entries are
        // always written in this order.
        if ((phaseA ^ 1409) != 0) {
            int phase;
            while (true) {
                phase = phaseA;
                int key = phase + 26;
                if (key == 42) {
                    break;
                }
                if (key != 203) {
                    continue;
                }
                while (true) {
                    int mixed = phaseA ^ 1676;
                    if ((phaseB ^ 9384) != 0) {
                        while (true) {
                            int step = phaseB;
                            int stepKey = step + 91;
                            if (stepKey != 97) {
                                if (stepKey != 188) {
                                    if (stepKey != 240) {
                                        continue;
                                    }
                                    phaseB = ((step ^ 3568) + step) % 110;
                                }
                                phaseB = (phaseB ^ 3072) >> 85 ^ 1374;
                                break;
                            }
                            while (true) {
                                phaseB = phaseB + step + step;
                            }
                        }
                    }
                    phaseA = (mixed + phase) * 56;
                    if ((phaseB ^ 9384) != 0) {
                        int step;
                        while (true) {
                            step = phaseB;
                            int stepKey = step + 65;
                            if (stepKey == 9) {
                                break;
                            }
                            if (stepKey != 94) {
                                if (stepKey != 139) {
                                    continue;
                                }
                                while (true) {
                                    phaseB = phaseB * 73 >> 115 >> 28;
                                }
                            }
                            phaseB = step * 32 % 28;
                        }
                        phaseB = step % 121 + step + step;
                    }
                }
            }
            phaseA = phase % 43 >> 31;
            if ((phaseB ^ 9384) != 0) {
                while (true) {
                    int step = phaseB;
                    int stepKey = step + 78;
                    if (stepKey != 49) {
                        int updated;
                        if (stepKey != 60) {
                            if (stepKey != 206) {
                                if (stepKey != 288) {
                                    continue;
                                }
                                updated = step % 114 * 16;
                            } else {
                                phaseB = step % 53 >> 104;
                                updated = phaseB ^ 5856;
                            }
                        } else {
                            updated = phaseB ^ 5856;
                        }
                        phaseB = updated;
                    }
                    phaseB = (phaseB >> 60) * 96;
                }
            }
        }
        destination.put(CollectorKey.DEVICE_DEV_ENABLED_STATUS.value(), devEnabledStatus);
    }

    @Override
    void readResponse(ProbeSession probeSession, Map<String, String> unused) {
        // With a null context, neither field is changed, so earlier values or the defaults remain.
        if (probeSession.getContext() != null) {
            encryptStatus = AdIdProvider.readEncryptStatus(probeSession.getContext());
            // Skipped while phaseB is 9384. If it were entered, the loop could only end once
            // phaseB equals -17.
            if (phaseB <= 9383) {
                int step;
                do {
                    step = phaseB;
                } while ((step + 26) != 9);
                phaseB = ((step * 17) ^ 5095) % 5;
            }
            // This reading is kept as it is when it is null, and that null later reaches the map.
            devEnabledStatus = AdIdProvider.readDevEnabled(probeSession.getContext());
            if (devEnabledStatus != null) {
                if ((phaseB ^ 9384) != 0) {
                    while (true) {
                        int step = phaseB;
                        int stepKey = step + 52;
                        if (stepKey != 18) {
                            if (stepKey != 137) {
                                continue;
                            }
                            while (true) {
                                phaseB = (phaseB + step) % 42 * 96;
                            }
                        }
                        phaseB = ((step >> 80) % 123) + step;
                        break;
                    }
                }
                // compareTo returning 0 means the strings are equal. For example, "1" gives true,
                // while "0", "" or any other text gives false.
                boolean devEnabled = devEnabledStatus.compareTo("1".intern()) == 0;
                // The guard part of this condition is false while phaseA is 1409, so a true
                // devEnabled does not change the flow.
                if (devEnabled && phaseA <= 1408) {
                    if ((phaseB ^ 9384) != 0) {
                        int step;
                        do {
                            step = phaseB;
                        } while ((step + 65) != 14);
                        while (true) {
                            phaseB = (phaseB >> 7) + step;
                        }
                    }
                    while (true) {
                        int phase = phaseA;
                        int key = phase + 52;
                        if (key != 41) {
                            if (key != 46) {
                                continue;
                            }
                        } else {
                            phaseA = (phase + phase >> 75) % 89;
                        }
                        while (true) {
                            phaseA = phaseA % 77 * 64;
                        }
                    }
                }
                // Replaces the raw reading with "true" or "false", so the map carries boolean text
                // rather than the value AdIdProvider returned.
                devEnabledStatus = String.valueOf(devEnabled);
            }
        }
    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        return BaseCollector.CollectorType.COLLECTOR_TYPE_DEVICE_ENCRYPT_AND_STATUS;
    }

}
