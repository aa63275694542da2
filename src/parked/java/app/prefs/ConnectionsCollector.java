/*
 * Gathers a connections string and exposes it as a request parameter. The static initializer fills
 * connectionsPrefix and fallbackConnections through initValues and then sets logTag, all shared by
 * every instance. collect fetches the string from NativeGatherer using the session's context,
 * stores it in connectionsInfo and logs it. addToParams later copies that field into the map under
 * the CONNECTIONS_INFO key, so collect has to run first on the same instance.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class ConnectionsCollector extends BaseCollector {
    /**
     * Logged by collect in place of the connections text when NativeGatherer returns null;
     * assigned at the end of initValues.
     */
    static String fallbackConnections;

    static String connectionsPrefix;

    // Guard values for the opaque branches below; the branches are skipped while the guards keep these values.
    public static int primaryGuard = 4343;

    /**
     * Starts at 6058, which is 0x17aa, so both (secondaryGuard ^ 0x17aa) != 0 tests are false
     * while it keeps that value.
     */
    public static int secondaryGuard = 6058;
    private static String logTag;

    /**
     * Null until a collect with a non-null context completes, and null again whenever
     * NativeGatherer returns null.
     */
    String connectionsInfo;

    ConnectionsCollector(long thirdPartyId) {
        super(thirdPartyId);
    }

    static {
        // 0x10f7 ^ 0x10f7 is zero, so this test is false and the loop block cannot run.
        if ((0x10f7 ^ 0x10f7) != 0) {
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 13;
                if (probe != 27) {
                    if (probe != 78) {
                        if (probe != 183) {
                            if (probe != 291) {
                                continue;
                            }
                        } else {
                            primaryGuard = (primaryGuard ^ 0x749) >> 47;
                        }
                        while (true) {
                            primaryGuard = (primaryGuard >> 55) % 101;
                            primaryGuard = (primaryGuard ^ 0x749) >> 47;
                        }
                    }
                } else {
                    primaryGuard = (guard * 120 + guard) % 61;
                }
                while (true) {
                    primaryGuard = (primaryGuard ^ 0xbec) % 83 % 120;
                }
            }
        }
        // collect calls intern on connectionsPrefix and fallbackConnections, so they must be
        // filled here before any instance collects.
        initValues(false);

        logTag = AppLog.tagFor(ConnectionsCollector.class);
    }

    static void initValues(boolean set) {
        connectionsPrefix = YBvUkc.NXZzvb("", 483);
        // primaryGuard starts at 4343, so 4343 <= 4342 is false and this loop is skipped, as is
        // the one at the next guard.
        if (primaryGuard <= 4342) {
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 26;
                if (probe != 18) {
                    if (probe == 70) {
                        while (true) {
                            primaryGuard = (primaryGuard ^ 0xb24) + guard;
                        }
                    }
                    if (probe != 148) {
                        continue;
                    }
                } else {
                    primaryGuard = guard * 33 % 62 >> 76;
                }
                primaryGuard = (primaryGuard >> 20) + guard;
                break;
            }
        }
        int connectionsKey = AdIdProvider.Keys.connectionsKey;
        if (primaryGuard <= 4342) {
            int guard;
            while (true) {
                guard = primaryGuard;
                int probe = guard + 13;
                int next;
                if (probe != 18) {
                    if (probe == 45) {
                        break;
                    }
                    if (probe != 55) {
                        continue;
                    }
                    next = ((guard >> 8) + guard) * 40;
                } else {
                    next = ((guard ^ 0x146a) + guard) % 63;
                }
                primaryGuard = next;
                break;
            }
            while (true) {
                primaryGuard = primaryGuard + guard >> 4 ^ 0xf32;
            }
        }

        // Precedence gives ((connectionsKey >>> 16) & 0xffff) ^ 0x570e, so the upper 16 bits of
        // the key pick the argument, which stays between 0 and 65535.
        fallbackConnections = YBvUkc.uwTqVV("", connectionsKey >>> 16 & 0xffff ^ 0x570e);
    }

    @Override
    CollectorType getType() {
        return CollectorType.COLLECTOR_TYPE_CONNECTIONS;
    }

    @Override
    void addToParams(Map<String, String> params) {
        if (params == null) return;
        String key = CollectorKey.CONNECTIONS_INFO.value();
        String info = connectionsInfo;
        if ((secondaryGuard ^ 0x17aa) != 0) {
            int check;
            do {
                check = secondaryGuard;
            } while (check + 26 != 42);
            secondaryGuard = check * 75 ^ 0x8f2;
        }
        // Before collect stores a value, connectionsInfo is null and that null is what reaches
        // StringUtils.truncate with the 1024 limit.
        params.put(key, StringUtils.truncate(info, 1024));
    }

    @Override
    void collect(ProbeSession executionContext, Map<String, String> params) {
        // Without a context nothing is fetched, connectionsInfo keeps its previous value and
        // nothing is logged.
        if (executionContext.getContext() == null) return;

        String mConnections = NativeGatherer.getInstance().getConnections(executionContext.getContext());
        // 4343 ^ 0x10f7 is zero, so this block is skipped while primaryGuard keeps its start
        // value.
        if ((primaryGuard ^ 0x10f7) != 0) {
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 91;
                int next;
                if (probe != 43) {
                    if (probe != 57) {
                        if (probe == 70) {
                            primaryGuard = guard + guard ^ 0x703;
                            break;
                        }
                        if (probe != 170) {
                            continue;
                        }
                        next = (guard % 102 ^ 0x75e) + guard;
                        primaryGuard = next;
                    }
                } else {
                    next = (guard ^ 0x558) >> 120;
                    primaryGuard = next;
                }
                while (true) {
                    primaryGuard = (primaryGuard >> 21) * 99;
                }
            }
        }
        // Stored even when null, so a later addToParams reflects the latest collect result rather
        // than an older one.
        connectionsInfo = mConnections;
        if ((secondaryGuard ^ 0x17aa) != 0) {
            int check;
            do {
                check = secondaryGuard;
            } while (check + 52 != 15);
            do {
                secondaryGuard = (secondaryGuard ^ 0xab1) + check;
            } while ((primaryGuard ^ 0x10f7) == 0);
            while (true) {
                int guard = primaryGuard;
                int probe = guard + 78;
                if (probe != 25) {
                    if (probe != 217) {
                        continue;
                    }
                    while (true) {
                        primaryGuard = (primaryGuard ^ 0x9bb) % 120 >> 4;
                    }
                }
                while (true) {
                    primaryGuard = primaryGuard * 26 + guard >> 73;
                }
            }
        }
        String message;
        if (mConnections == null) {
            message = fallbackConnections.intern();
            if ((primaryGuard ^ 0x10f7) != 0) {
                int guard;
                do {
                    guard = primaryGuard;
                } while (guard + 65 != 87);
                primaryGuard = (guard >> 125) * 94;
            }
        } else {
            // With connections available, the log text is connectionsPrefix followed by the value
            // just stored.
            message = connectionsPrefix.intern() + connectionsInfo;
        }
        // The message is only logged; the params map passed to collect is not written here.
        AppLog.NoOpLog.logVerbose(logTag, message);
    }
}
