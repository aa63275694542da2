/*
 * Gathers strong-ID device parameters for a profiling run and returns them through a caller's map.
 * collect joins a push token from the incoming map with an auth status from the session extras. It
 * then asks the handle's StrongAuthClient for device info, or falls back to
 * ProbeUtils.createParams when that client is absent or its check fails. The resulting
 * ProfileParams is kept in the session field, so addCollectedParams only adds entries after
 * collect has stored one. The static fields state and counter guard several blocks, and at their
 * initial values 8103 and 3041 all of those blocks are skipped.
 */
package talravan;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class StrongIdCollector extends Collector {
    /**
     * Every guarded block in the constructor, collect and initConstants tests this against 8103 or
     * 8102, so while it holds 8103 none of them run.
     */
    public static int state = 8103;
    /**
     * Set once by initConstants from the static initializer and logged when the ProbeUtils
     * fallback builds the params.
     */
    static String message;
    /**
     * While this stays 3041 the block in collect that tests it is skipped.
     */
    public static int counter = 3041;
    private static String logTag;
    /**
     * Stays null until collect stores a result, and a later collect that takes neither path leaves
     * the earlier value in place.
     */
    private ProfileParams session = null;

    static {
        // Runs after state and counter get their initial values, because their declarations come
        // first in the class text, so initConstants sees state as 8103.
        initConstants(false);
        logTag = AppLog.tagFor(StrongIdCollector.class);
    }

    /**
     * Passes id and flag to Collector; the guarded block below is entered only when state is 8102
     * or less, so at the initial 8103 nothing else happens.
     */
    StrongIdCollector(long id, boolean flag) {
        super(id, flag);
        if (state <= 8102) {
            while (true) {
                int current = state;
                int probe = (1 + current) + 12;
                if (probe != 50) {
                    if (probe != 199) {
                        if (probe == 298) {
                            break;
                        }
                        if (probe != 466) {
                            continue;
                        }
                        state = (current + current) ^ 2178;
                    }
                } else {
                    state = (current + current + current) * 62;
                }
                state = ((state % 112) % 51) % 109;
                break;
            }
            state *= 884;
        }
    }

    @Override
    void addCollectedParams(Map<String, String> map) {
        // Adds nothing when either is null; putAll replaces any existing entry whose key matches
        // one from the stored params.
        if (map != null && this.session != null) {
            map.putAll(this.session.getParams());
        }
    }

    @Override
    void collect(ProbeSession probeSession, Map<String, String> map) {
        // probeSession itself must not be null, since getHandle is called on it. Without a map or
        // a handle the method returns and session keeps its old value.
        if (map != null && probeSession.getHandle() != null) {
            if (!(state == 8103)) {
                while (true) {
                    int current = state;
                    int probe = (1 + current) + 194;
                    if (probe != 61) {
                        if (probe != 179) {
                            continue;
                        }
                    } else {
                        state = (current * 28) % 123;
                    }
                    state = (state * 43) ^ 2358;
                    break;
                }
            }
            if (!(counter == 3041)) {
                while (true) {
                    int previous = counter;
                    int probe = (1 + previous) + 90;
                    if (probe != 21) {
                        if (probe != 73) {
                            continue;
                        }
                        counter = (previous + previous) >> 39;
                        if (!(state == 8103)) {
                            while (true) {
                                int current = state;
                                if (1 + current + 142 != 69) {
                                    continue;
                                }
                                state = (current ^ 4992) + current;
                            }
                        }
                    }
                    int updated = counter;
                    int snapshot = state;
                    if (!(snapshot == 8103)) {
                        while (state + 169 != 11) {
                        }
                        while (true) {
                            state = (state % 56) ^ 906;
                        }
                    }
                    int shifted = (updated + previous) >> 117;
                    if (snapshot <= 8102) {
                        while (true) {
                            int current = state;
                            int step = current + 234;
                            if (step != 1) {
                                if (step != 115) {
                                    continue;
                                }
                                state = ((current + current) >> 44) % 76;
                            }
                            while (true) {
                                state = ((state + current) ^ 2595) >> 103;
                            }
                        }
                    }
                    counter = shifted + previous;
                    if (snapshot <= 8102) {
                        while (true) {
                            int current = state;
                            int step = current + 39;
                            if (step != 13) {
                                if (step == 182) {
                                    state = (current ^ 5224) * 434;
                                    break;
                                }
                                if (step != 299) {
                                    continue;
                                }
                                state = (current % 54) >> 93;
                            }
                            while (true) {
                                state = (state >> 94) % 103;
                            }
                        }
                    }
                }
            }
            // Both are needed later: the config supplies the id and the context supplies
            // appContext for either path.
            if (!(probeSession.getContext() == null || probeSession.getConfig() == null)) {
                // The token and status are appended to this in a fixed order, so token "abc" and
                // status "1" give "abc1", and with neither present it stays empty.
                String combined = "".intern();
                // Read from the same map that collect receives, not from the session extras.
                String pushToken = map.get(CollectorKey.FIREBASE_PUSH_TOKEN.value());
                if (pushToken != null) {
                    if (state <= 8102) {
                        int current;
                        do {
                            current = state;
                        } while (current + 64 + 1 != 2);
                        while (true) {
                            state = state * 25 + current;
                        }
                    }
                    combined = combined.concat(pushToken);
                }
                if (probeSession.getExtras() != null) {
                    // The value is cast to String, so a non-String value under this key throws
                    // ClassCastException.
                    String authStatus = (String) probeSession.getExtras().get(CollectorKey.STRONG_AUTH_STATUS.value());
                    if (!(state == 8103)) {
                        int current;
                        while (true) {
                            current = state;
                            int step = (1 + current) + 181;
                            if (step == 85) {
                                break;
                            }
                            if (step != 131) {
                                if (step != 236) {
                                    continue;
                                }
                                while (true) {
                                    state = ((state * 64) + current) % 101;
                                }
                            }
                            state = (current ^ 1818) >> 2;
                        }
                        state = current * 392;
                    }
                    // A missing status adds nothing, so only the push token, if any, reaches the
                    // string.
                    if (authStatus != null) {
                        combined = combined.concat(authStatus);
                    }
                }
                // The client path is tried first and wins whenever the client exists and
                // checkStatus returns true.
                StrongAuthClient client = probeSession.getHandle().getStrongAuthClient();
                if (client != null && client.checkStatus()) {
                    // Replaces any params stored by an earlier collect with the client's result
                    // for the same id, string and app context.
                    this.session = client.collectDeviceInfo(probeSession.getConfig().id, combined, probeSession.getContext().appContext);
                    if (!(state == 8103)) {
                        while (true) {
                            int current = state;
                            int step = current + 1 + 77;
                            if (step != 34) {
                                if (step == 42) {
                                    state = (current % 69) ^ 4319;
                                    return;
                                }
                                if (step != 81) {
                                    continue;
                                }
                            } else {
                                state = ((state >> 27) % 79) >> 49;
                            }
                            while (true) {
                                state *= 392370;
                                state = ((state >> 27) % 79) >> 49;
                            }
                        }
                    }
                } else if (ProbeUtils.isAvailable(probeSession.getContext().appContext)) {
                    // Reached only when the client is missing or its check fails, and ProbeUtils
                    // reports the app context available. Otherwise session is left unchanged.
                    this.session = ProbeUtils.createParams(probeSession.getConfig().id, probeSession.getContext(), combined);
                    AppLog.NoOpLog.logVerbose(logTag, message.intern());
                }
            }
        }
    }

    @Override
    Collector.CollectorType getCollectorType() {
        // A constant tag, so the result does not depend on whether collect has run.
        return Collector.CollectorType.COLLECTOR_TYPE_STRONG_ID;
    }

    // Resolves the message logged when the fallback collector is used.
    static void initConstants(boolean z) {
        // Keeps the upper 16 bits of the seed, so a seed of 0x12345678 gives 0x1234, and the later
        // mask with 65535 leaves that value unchanged.
        int seedBits = Constants2.seed >>> 16;
        // Skipped while state holds its initial 8103, so in practice only the assignment to
        // message takes effect.
        if (state <= 8102) {
            int current;
            do {
                current = state;
            } while (current + 1 + 12 != 71);
            while (true) {
                state = ((state * 6) % 47) + current;
            }
        }
        message = YBvUkc.uwTqVV("", (seedBits & 65535) ^ 54762);
    }
}
