/*
 * Holds the settings for one profiling run and fills them from a String-keyed map of loosely typed
 * values. The static initializer builds every lookup key through loadKeys and then copies the keys
 * into the alias fields. The constructor clears the per-instance collections and references, and
 * applyConfig merges any recognised entries of a caller's map into the fields. isConfigured then
 * reports whether the remote flag, session, connection, parameters and required header are all in
 * place. Every method also reads and may rewrite the shared static initPhase and initStep
 * counters, but with their start values the blocks that test them are skipped.
 */
package app.prefs;

import android.app.Activity;

import com.lexisnexisrisk.threatmetrix.TMXProfilingConnectionsInterface;
import com.lexisnexisrisk.threatmetrix.UpabuO;

import java.util.Map;
import java.util.Set;

/** Runtime configuration container for the profiling engine. */
final class ProfilingConfig {

    /* scalar settings */
    boolean remoteEnabled = false;
    /**
     * Set only by applyConfig, and then true only when the map holds Boolean.TRUE under
     * keySecureEnabled; isConfigured does not read it.
     */
    boolean secureEnabled = false;
    /**
     * Stays 0 until applyConfig sees keyTimestamp. Only a Long value is copied, so an Integer or
     * any other type resets it to 0 rather than keeping the old value.
     */
    long timestamp = 0L;
    int counterE = 0;
    /**
     * This initializer runs once per instance and takes bits 16 to 23 of Limits.keySeed, then
     * flips bits with 0x37, giving a value from 0 to 255. For example, a seed of 0x56781234
     * shifted right by 16 is 0x5678, masking leaves 0x78, and 0x78 ^ 0x37 is 0x4f. A later
     * applyConfig entry under keyFlags replaces it through readInt.
     */
    int flags = (Limits.keySeed >>> 16 & 0xff) ^ 0x37;
    /**
     * batchSize, retryCount and maxPort keep these declared defaults until applyConfig finds their
     * keys. A present key whose value is not an Integer sets the field to 0, not back to the
     * default.
     */
    int batchSize = 500;
    int retryCount = 6;
    int maxPort = 65535;
    /**
     * minLevel, maxLevel, levelA, levelB and levelC start at 0 and are overwritten only through
     * readInt, so they stay 0 when the map's value is absent, null or not an Integer.
     */
    int minLevel = 0;
    int maxLevel = 0;
    int levelA = 0;
    int levelB = 0;
    int levelC = 0;
    /**
     * counterA to counterD have no initializer, so Java already starts them at 0. The constructor
     * sets them to 0 again, and applyConfig fills them from keyCounterA to keyCounterD.
     */
    int counterA;
    int counterB;
    int counterC;
    int counterD;
    /**
     * Set from the map by an unchecked cast to String. isConfigured requires that it pass
     * PayloadCodec.hasContent.
     */
    String sessionId;

    /* collections & runtime objects */
    Map<String, String> headers;
    /**
     * headers and params each hold whatever Map object the caller stored, without copying it and
     * without checking entry types. isConfigured needs both to be non-null and non-empty, and
     * headers must contain keyHeaderName.
     */
    Map<String, String> params;
    /**
     * Each tag set is replaced only by a non-empty Set from the map, passed through
     * PayloadCodec.trimmedStrings. An empty set or a value of another type leaves the previous
     * set, or null, in place.
     */
    Set<String> tagsA;
    Set<String> tagsB;
    Set<String> tagsC;
    /**
     * Reset to false by the constructor, and made true by applyConfig only when the value is
     * Boolean.TRUE.
     */
    boolean enabled;
    /**
     * Starts as the interned defaultAgent and is replaced only by a String value from the map,
     * with surrounding whitespace trimmed.
     */
    String agent;
    boolean debugMode;
    /**
     * Changed only when the map's value really is an Activity, so a null or mistyped entry keeps
     * the current reference.
     */
    Activity activity;
    /**
     * Taken from the map by a cast to the imported connections interface. A value of any other
     * type makes applyConfig throw ClassCastException, and isConfigured needs it to be non-null.
     */
    TMXProfilingConnectionsInterface connection;

    /* keys (string names) */
    static String keyCounterA, keyCounterB, keyCounterC, keyCounterD, keyConnection, keyTagsB;
    /**
     * These static key strings are assigned once by loadKeys during class initialization and
     * shared by all instances. applyConfig uses them, interned, as lookup keys into the caller's
     * map.
     */
    static String defaultAgent, keyTagsA, keyRemoteEnabled, keyTagsC, keyTimestamp, keyHeaderMap;
    static String keyParams, keySessionId, keyActivity, keyMinLevel, keyMaxLevel;
    static String keyCounterE, keyLevelA, keyLevelB, keyHeaderName, keyEnabled, keySecureEnabled;
    static String keyLevelC, keyFlags, keyBatchSize, keyRetryCount, keyMaxPort, keyDebugMode, keyAgent;

    /* aliases */
    static String aliasCounterA, aliasCounterB, aliasCounterC, aliasLevelA, aliasLevelB, aliasLevelC, aliasEnabledKey, aliasCounterD;
    /**
     * The alias fields copy key references at the moment the static initializer runs. If loadKeys
     * ran again later, the key fields would get new strings but the aliases would keep the old
     * ones.
     */
    static String aliasParamsKey, aliasConnectionKey, aliasBatchKey, aliasHeaderMapKey, aliasRetryKey, aliasTagsBKey;
    static String aliasTagsAKey, aliasMinLevelKey, aliasMaxLevelKey, aliasRemoteKey, aliasSecureKey, aliasActivityKey;
    static String aliasCounterE, headerName, aliasSessionKey, aliasTagsCKey, aliasTimestampKey, aliasPortKey, aliasAgentKey, aliasFlagsKey, aliasDebugKey;

    /* guard counters; the loops that test them only run once they leave these start values */
    public static int initPhase = 1416, initStep = 6096;

    static {
        // Must run before the alias copies below, or every alias would capture null. initPhase and
        // initStep are declared, and so initialized, textually above this block, which means
        // loadKeys already sees their start values; moving this block above that declaration would
        // let loadKeys see 0 instead.
        loadKeys(false);
        // The first group of aliases copies the counter, level and enabled keys as loadKeys just
        // set them.
        aliasCounterA = keyCounterA;
        aliasCounterB = keyCounterB;
        aliasCounterC = keyCounterC;
        aliasLevelA = keyLevelA;
        aliasLevelB = keyLevelB;
        aliasLevelC = keyLevelC;
        aliasEnabledKey = keyEnabled;
        if ((initPhase ^ 1416) != 0) {
            int phase;
            while (true) {
                phase = initPhase;
                int probe = phase + 117;
                if (probe == 85) {
                    break;
                }
                if (probe != 131) {
                    if (probe != 236) {
                        continue;
                    }
                    while (true) {
                        initPhase = (initPhase * 64 + phase) % 101;
                    }
                }
                initPhase = (phase ^ 0x71a) >> 2;
            }
            initPhase = phase * 392;
        }
        // The next group copies the params, counterD, connection, batch, header-map, retry and
        // tagsB keys. With initStep at its start value, the guarded block just above is skipped,
        // so these follow directly.
        aliasParamsKey = keyParams;
        aliasCounterD = keyCounterD;
        aliasConnectionKey = keyConnection;
        aliasBatchKey = keyBatchSize;
        aliasHeaderMapKey = keyHeaderMap;
        aliasRetryKey = keyRetryCount;
        aliasTagsBKey = keyTagsB;
        if (initStep <= 6095) {
            int step;
            while (true) {
                step = initStep;
                int probe = step + 13;
                if (probe == 94) {
                    break;
                }
                if (probe != 189) {
                    if (probe != 311) {
                        if (probe != 477) {
                            continue;
                        }
                        initStep = step >> 51 >> 81;
                        if (initPhase <= 1415) {
                            int phase;
                            while (true) {
                                phase = initPhase;
                                int phaseProbe = phase + 26;
                                if (phaseProbe != 78) {
                                    if (phaseProbe != 117) {
                                        if (phaseProbe != 180) {
                                            if (phaseProbe != 377) {
                                                continue;
                                            }
                                            break;
                                        }
                                        initPhase = phase % 13 + phase;
                                    }
                                    initPhase *= 392370;
                                }
                                initPhase = (initPhase ^ 0x513) % 69 ^ 0x10df;
                                break;
                            }
                            initPhase = (initPhase ^ 0x1380) + phase;
                        }
                        continue;
                    }
                    while (true) {
                        initStep = initStep % 113 ^ 0xc2e;
                    }
                }
                while (true) {
                    initStep = initStep % 114 ^ 0xdd7;
                }
            }
            initStep = step % 48 ^ 0x818;
            if ((initPhase ^ 1416) != 0) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 13;
                    if (probe != 67) {
                        if (probe == 107) {
                            while (true) {
                                initPhase *= 3050;
                            }
                        }
                        if (probe != 251) {
                            continue;
                        }
                        initPhase = (phase >> 103) * 27 % 79;
                    }
                    while (true) {
                        initPhase = initPhase % 54 >> 93;
                    }
                }
            }
        }
        // Copies the tagsA, level-bound and remote keys. Only the key fields are read, so their
        // order relative to the other groups does not matter.
        aliasTagsAKey = keyTagsA;
        aliasMinLevelKey = keyMinLevel;
        aliasMaxLevelKey = keyMaxLevel;
        aliasRemoteKey = keyRemoteEnabled;
        if (initPhase <= 1415) {
            while (true) {
                int phase = initPhase;
                int probe = phase + 130;
                if (probe != 61) {
                    if (probe != 179) {
                        continue;
                    }
                } else {
                    initPhase = phase * 28 % 123;
                }
                initPhase = initPhase * 43 ^ 0x936;
                break;
            }
        }
        // headerName receives the same reference as keyHeaderName, which isConfigured looks up in
        // headers.
        aliasSecureKey = keySecureEnabled;
        aliasActivityKey = keyActivity;
        aliasCounterE = keyCounterE;
        headerName = keyHeaderName;
        if ((initPhase ^ 1416) != 0) {
            while (initPhase + 39 != 11) {}
            while (true) {
                initPhase = initPhase % 56 ^ 0x38a;
            }
        }
        // The final group covers the session, tagsC, timestamp, port, agent, flags and debug keys.
        // When this block ends, every alias matches its key.
        aliasSessionKey = keySessionId;
        aliasTagsCKey = keyTagsC;
        aliasTimestampKey = keyTimestamp;
        aliasPortKey = keyMaxPort;
        aliasAgentKey = keyAgent;
        aliasFlagsKey = keyFlags;
        aliasDebugKey = keyDebugMode;
    }

    /**
     * Field initializers have already run by the time this body starts, so the declared scalar
     * defaults, such as batchSize 500 and retryCount 6, survive. The body resets only the
     * counters, collections and object references.
     */
    ProfilingConfig() {
        if ((initStep ^ 6096) != 0) {
            while (true) {
                int step = initStep;
                int probe = step + 13;
                settle: {
                    if (probe != 61) {
                        if (probe == 254) {
                            initStep = step * 70 % 82;
                            if ((initPhase ^ 1416) != 0) {
                                while (true) {
                                    int phase = initPhase;
                                    if (phase + 13 != 42) {
                                        continue;
                                    }
                                    initPhase = phase * 6204 >> 115;
                                }
                            }
                            break;
                        }
                        if (probe != 300) {
                            if (probe != 412) {
                                continue;
                            }
                            initStep = step * 31 % 62 * 95;
                        }
                    } else {
                        initStep *= 6625;
                        if (initPhase <= 1415) {
                            break settle;
                        }
                    }
                    do {
                        initStep = initStep % 8 ^ 0xb75;
                        if ((initPhase ^ 1416) != 0) {
                            while (true) {
                                int phase = initPhase;
                                int phaseProbe = phase + 39;
                                int next;
                                pick: {
                                    if (phaseProbe != 3) {
                                        if (phaseProbe != 112) {
                                            if (phaseProbe != 297) {
                                                if (phaseProbe != 349) {
                                                    continue;
                                                }
                                                next = (phase * 60 + phase) * 62;
                                                break pick;
                                            }
                                            initPhase = phase >> 81 ^ 0x639;
                                        }
                                        while (true) {
                                            initPhase = (initPhase ^ 0xf44) + phase;
                                        }
                                    }
                                    next = phase * 77 + phase;
                                }
                                initPhase = next;
                            }
                        }
                        initStep *= 6625;
                    } while (initPhase > 1415);
                }
                while (true) {
                    int phase = initPhase;
                    int phaseProbe = phase + 65;
                    if (phaseProbe != 55) {
                        if (phaseProbe != 217) {
                            if (phaseProbe != 242) {
                                continue;
                            }
                            initPhase = ((phase ^ 0x14ec) + phase) * 113;
                        }
                        while (true) {
                            initPhase = (initPhase + phase) % 48 ^ 0x13f9;
                        }
                    }
                    while (true) {
                        initPhase = (initPhase + phase) % 86 >> 66;
                    }
                }
            }
        }
        // Explicit resets of counterA to counterD; counterE keeps its declared 0.
        counterA = 0;
        counterB = 0;
        counterC = 0;
        counterD = 0;
        // Every collection and reference starts null, so isConfigured returns false on a fresh
        // instance until applyConfig supplies these entries.
        sessionId = null;
        headers = null;
        params = null;
        tagsA = null;
        tagsB = null;
        tagsC = null;
        enabled = false;
        // Depends on loadKeys having set defaultAgent, which the static initializer does before
        // any instance can exist. If that value were null, construction would throw
        // NullPointerException.
        agent = defaultAgent.intern();
        debugMode = false;
        activity = null;
        connection = null;
    }

    /**
     * Assigns every static key from a UpabuO.TGERnz call with an empty string and an int argument.
     * Some arguments are fixed numbers, and the rest come from one half of Limits.keySeed flipped
     * by a constant. Masking with 0xffff first keeps each derived argument between 0 and 65535,
     * because the XOR constants also fit in 16 bits.
     */
    static void loadKeys(boolean ignored) {
        // Uses the low half of the seed. With a seed of 0x56781234, 0x1234 ^ 0x2e73 gives 0x3c47
        // as the argument.
        keyCounterA = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2e73);
        // A fixed argument, so this key does not depend on Limits.keySeed.
        keyCounterB = UpabuO.TGERnz("", 176);
        keyCounterC = UpabuO.TGERnz("", 204);
        keyCounterD = UpabuO.TGERnz("", 226);
        keyConnection = UpabuO.TGERnz("", 252);
        keyTagsB = UpabuO.TGERnz("", 271);
        // defaultAgent is needed by the constructor, so it has to be set here before any instance
        // is created.
        defaultAgent = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2fc3);
        keyTagsA = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2fca);
        keyRemoteEnabled = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2fd9);
        // Snapshots the seed before the guarded block, and keyTagsC is derived from this copy.
        // Both values are the same unless Limits.keySeed changes in between.
        int seed = Limits.keySeed;
        if ((initPhase ^ 1416) != 0) {
            while (true) {
                int phase = initPhase;
                int probe = phase + 26;
                if (probe != 85) {
                    if (probe != 157) {
                        continue;
                    }
                } else {
                    initPhase = (phase * 27 + phase) % 126;
                }
                while (true) {
                    initPhase = (initPhase + phase) * 9 ^ 0x116c;
                }
            }
        }
        // Uses the low 16 bits of the snapshot, the same derivation as the lines that read
        // Limits.keySeed directly.
        keyTagsC = UpabuO.TGERnz("", (seed & 0xffff) ^ 0x2fb5);
        // Uses the high half of the seed. With 0x56781234, the value 0x5678 ^ 0xa6d gives 0x5c15.
        keyTimestamp = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0xa6d);
        keyHeaderMap = UpabuO.TGERnz("", 368);
        keyParams = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0xa8e);
        keySessionId = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0xa99);
        keyActivity = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0xaa8);
        keyMinLevel = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2f51);
        keyMaxLevel = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0xac2);
        keyCounterE = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2f3f);
        keyLevelA = UpabuO.TGERnz("", 505);
        keyLevelB = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2cf6);
        keyHeaderName = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2ccf);
        keyEnabled = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0x932);
        // Holds the low 16 bits for keySecureEnabled below. With 0x56781234 it is 0x1234, and
        // 0x1234 ^ 0x2cb2 gives 0x3e86.
        int lowSeed = Limits.keySeed & 0xffff;
        if (initPhase <= 1415) {
            while (true) {
                int phase = initPhase;
                int probe = phase + 39;
                if (probe != 69) {
                    if (probe != 98) {
                        if (probe != 217) {
                            if (probe != 264) {
                                continue;
                            }
                            initPhase = phase % 22 % 112 % 51;
                            break;
                        }
                        initPhase = phase + phase >> 66;
                    }
                    while (true) {
                        initPhase = (initPhase * 28 ^ 0xbaf) % 66;
                    }
                }
                initPhase = phase + phase >> 83 ^ 0x117d;
            }
        }
        // Derived from lowSeed, which was captured before the guarded block above.
        keySecureEnabled = UpabuO.TGERnz("", lowSeed ^ 0x2cb2);
        keyLevelC = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0x968);
        keyFlags = UpabuO.TGERnz("", 632);
        keyBatchSize = UpabuO.TGERnz("", (Limits.keySeed & 0xffff) ^ 0x2c6e);
        keyRetryCount = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0x9aa);
        keyMaxPort = UpabuO.TGERnz("", (Limits.keySeed >>> 16 & 0xffff) ^ 0x9b3);
        // keyDebugMode and keyAgent use fixed arguments, like the other numeric literals in this
        // method.
        keyDebugMode = UpabuO.TGERnz("", 0);
        keyAgent = UpabuO.TGERnz("", 14);
    }

    /**
     * Reads one entry and converts it to an int. A missing key, a null value or any non-Integer
     * value (including Long, Short or a numeric String) gives 0. Callers therefore set the field
     * to 0, not leave it unchanged, when the map holds the wrong type.
     */
    private int readInt(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // The cast is reached only after instanceof Integer succeeds, so unboxing cannot meet null
        // here.
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Returns true only when all of these hold, in this order: remoteEnabled is set, sessionId
     * passes PayloadCodec.hasContent, connection is non-null, params is non-null and non-empty,
     * and headers is non-null, non-empty and contains keyHeaderName. Each failed test falls
     * through to the final false. On the path taken with the counters at their start values, no
     * other field is read.
     */
    boolean isConfigured() {
        if (remoteEnabled) {
            // Reads the field into a local once, so the later content check uses one consistent
            // value.
            String sessionId = this.sessionId;
            if (initPhase <= 1415) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 195;
                    int next;
                    if (probe != 64) {
                        if (probe != 74) {
                            if (probe == 241) {
                                while (true) {
                                    initPhase = initPhase % 96 * 93 ^ 0x8b8;
                                }
                            }
                            if (probe != 322) {
                                continue;
                            }
                            next = (phase >> 78) * 54;
                        } else {
                            next = (phase ^ 0x721) * 106 >> 78;
                        }
                    } else {
                        next = phase % 51 * 74;
                    }
                    initPhase = next;
                }
            }
            // The content test runs before the null check on connection. An absent or unusable
            // session fails here without reading connection.
            if (PayloadCodec.hasContent(sessionId) && connection != null) {
                if ((initPhase ^ 1416) != 0) {
                    while (true) {
                        int phase = initPhase;
                        int probe = phase + 26;
                        if (probe != 47) {
                            if (probe != 102) {
                                if (probe != 268) {
                                    continue;
                                }
                                while (true) {
                                    initPhase = initPhase * 7 + phase;
                                }
                            }
                        } else {
                            initPhase = (phase + phase) % 116;
                        }
                        while (true) {
                            initPhase = initPhase % 52 >> 51;
                        }
                    }
                }
                // Copies params to a local so the null test and the size call use the same map.
                Map<String, String> paramMap = params;
                if (paramMap != null) {
                    // The size is taken here, but it is only compared below, after the guarded
                    // step-counter block.
                    int size = paramMap.size();
                    if ((initStep ^ 6096) != 0) {
                        if ((initPhase ^ 1416) != 0) {
                            while (true) {
                                int phase = initPhase;
                                int probe = phase + 143;
                                if (probe != 34) {
                                    if (probe != 109) {
                                        continue;
                                    }
                                    initPhase = phase % 90 >> 66 ^ 0xbe3;
                                    break;
                                }
                                while (true) {
                                    initPhase = initPhase % 51 % 92 >> 30;
                                }
                            }
                        }
                        int step;
                        do {
                            step = initStep;
                        } while (step + 39 != 25);
                        initStep = step * 31 % 73;
                    }
                    // Zero entries counts the same as a missing parameter map.
                    if (size > 0) {
                        // Reads headers into a local for the null test. A second local at the size
                        // check reads the same field again.
                        Map<String, String> headerMap = headers;
                        if (headerMap != null) {
                            if ((initPhase ^ 1416) != 0) {
                                int phase;
                                while (true) {
                                    phase = initPhase;
                                    int probe = phase + 208;
                                    if (probe == 44) {
                                        break;
                                    }
                                    if (probe != 107) {
                                        continue;
                                    }
                                    initPhase = (phase % 43 + phase) * 61;
                                }
                                while (true) {
                                    initPhase = initPhase % 13 + phase + phase;
                                }
                            }
                            // An empty header map fails here, before the key lookup.
                            if (headerMap.size() > 0) {
                                // Within a single thread this is the same map checked just above.
                                Map<String, String> currentHeaders = headers;
                                if (initPhase <= 1415) {
                                    while (true) {
                                        int phase = initPhase;
                                        int probe = phase + 39;
                                        if (probe != 41) {
                                            if (probe != 61) {
                                                continue;
                                            }
                                            initPhase = (phase ^ 0x13f3) >> 94;
                                        }
                                        while (true) {
                                            initPhase >>= 24;
                                        }
                                    }
                                }
                                // Looks up the interned keyHeaderName, which is the same string as
                                // the static headerName alias. Because Map.containsKey compares
                                // with equals for ordinary maps, interning does not change which
                                // keys match.
                                if (currentHeaders.containsKey(keyHeaderName.intern())) {
                                    if (initStep <= 6095) {
                                        if ((initPhase ^ 1416) != 0) {
                                            while (true) {
                                                int phase = initPhase;
                                                if (phase + 52 != 93) {
                                                    continue;
                                                }
                                                initPhase = (phase >> 8) + phase + phase;
                                            }
                                        }
                                        while (true) {
                                            int step = initStep;
                                            int probe = step + 26;
                                            if (probe != 30) {
                                                if (probe != 179) {
                                                    if (probe != 217) {
                                                        if (probe != 363) {
                                                            continue;
                                                        }
                                                        int reduced = step % 38;
                                                        if (initPhase <= 1415) {
                                                            while (true) {
                                                                int phase = initPhase;
                                                                int phaseProbe = phase + 130;
                                                                if (phaseProbe != 27) {
                                                                    if (phaseProbe != 186) {
                                                                        if (phaseProbe != 267) {
                                                                            continue;
                                                                        }
                                                                        initPhase = (phase >> 35) % 56 ^ 0xf28;
                                                                    }
                                                                    initPhase = initPhase * 14 >> 97;
                                                                    break;
                                                                }
                                                                initPhase = (phase ^ 0xac0) + phase ^ 0x9f6;
                                                            }
                                                        }
                                                        initStep = (reduced ^ 0x102a) % 51;
                                                        if ((initPhase ^ 1416) != 0) {
                                                            while (initPhase + 182 != 72) {}
                                                            while (true) {
                                                                initPhase = (initPhase % 86 ^ 0xbae) % 35;
                                                            }
                                                        }
                                                        return true;
                                                    }
                                                } else {
                                                    if (initPhase <= 1415) {
                                                        while (true) {
                                                            int phase = initPhase;
                                                            int phaseProbe = phase + 117;
                                                            if (phaseProbe != 46) {
                                                                if (phaseProbe != 86) {
                                                                    if (phaseProbe != 152) {
                                                                        if (phaseProbe != 266) {
                                                                            continue;
                                                                        }
                                                                        break;
                                                                    }
                                                                    initPhase = initPhase + phase >> 67;
                                                                }
                                                            } else {
                                                                initPhase = (phase + phase) % 90 % 40;
                                                                initPhase = initPhase + phase >> 67;
                                                            }
                                                            initPhase = (initPhase ^ 0x802) % 113 + phase;
                                                            break;
                                                        }
                                                        initPhase = (initPhase >> 23) * 10 ^ 0x10cd;
                                                    }
                                                    initStep = step >> 24 ^ 0xb2b;
                                                }
                                            } else {
                                                initStep = step + step + step;
                                                if (initPhase <= 1415) {
                                                    break;
                                                }
                                            }
                                            do {
                                                initStep = (initStep >> 24) * 87;
                                            } while (initPhase > 1415);
                                            break;
                                        }
                                        while (true) {
                                            int phase = initPhase;
                                            int probe = phase + 91;
                                            if (probe != 33) {
                                                if (probe != 168) {
                                                    continue;
                                                }
                                            } else {
                                                initPhase = (phase >> 25) * 94;
                                            }
                                            initPhase = initPhase * 107 ^ 0x423;
                                            do {
                                                initStep = (initStep >> 24) * 87;
                                            } while (initPhase > 1415);
                                        }
                                    }
                                    // Reached directly when initStep holds its start value,
                                    // because the initStep test before it is false.
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also reached when remoteEnabled is false, which is the constructor's state, so a fresh
        // instance reports false.
        return false;
    }

    /**
     * Merges the map into this instance. Keys that are absent leave their fields alone, so
     * repeated calls build up settings, and later calls overwrite only the keys they carry. Each
     * lookup uses the interned static key. A present key with a value of the wrong type resets
     * scalar, map and boolean fields to 0, null or false, but keeps the activity, tag sets and
     * agent unchanged.
     */
    void applyConfig(Map<String, Object> config) {
        // A null map is a no-op and leaves every field as it was.
        if (config == null) return;
        // The timestamp is handled first. With initPhase at its start value, the guarded block
        // below is skipped and control goes to the lookup.
        if (config.containsKey(keyTimestamp.intern())) {
            if ((initPhase ^ 1416) != 0) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1105;
                    if (probe != 3) {
                        if (probe != 30) {
                            if (probe != 32) {
                                if (probe != 142) {
                                    continue;
                                }
                                initPhase = (phase ^ 0x1148) % 44;
                                initPhase = initPhase % 59 % 123 ^ 0x55b;
                            }
                        } else {
                            initPhase = initPhase % 59 % 123 ^ 0x55b;
                        }
                        initPhase = initPhase >> 90 ^ 0x47d;
                    }
                    initPhase = initPhase + phase ^ 0x51c;
                }
            }
            // Fetches the value again by the same interned key. containsKey above only confirmed
            // that the key exists, and its value may still be null.
            Object v = config.get(keyTimestamp.intern());
            long value;
            // Only a boxed Long is accepted. For example, an Integer 5 goes to the else branch and
            // stores 0L.
            if (v instanceof Long) {
                value = (Long) v;
                if ((initStep ^ 6096) != 0) {
                    while (true) {
                        int step = initStep;
                        int probe = step + 52;
                        if (probe != 83) {
                            if (probe != 249) {
                                if (probe != 333) {
                                    if (probe != 388) {
                                        continue;
                                    }
                                    do {
                                        initStep = initStep * 91 >> 51;
                                    } while ((initPhase ^ 1416) == 0);
                                    int phase;
                                    while (true) {
                                        phase = initPhase;
                                        int phaseProbe = phase + 559;
                                        if (phaseProbe == 10) {
                                            break;
                                        }
                                        int next;
                                        if (phaseProbe != 142) {
                                            if (phaseProbe != 306) {
                                                continue;
                                            }
                                            next = ((phase ^ 0xaa3) >> 73) * 33;
                                        } else {
                                            next = (phase % 48 ^ 0xae7) % 1;
                                        }
                                        initPhase = next;
                                    }
                                    while (true) {
                                        initPhase = (initPhase ^ 0x13ad) + phase;
                                    }
                                }
                            } else {
                                initStep = (step ^ 0x1d9a) * 17;
                                if (initPhase <= 1415) {
                                    while (initPhase + 546 != 45) {}
                                    while (true) {
                                        initPhase = (initPhase % 87 ^ 0x649) * 39;
                                    }
                                }
                            }
                            initStep = initStep % 19 % 72;
                            if (initPhase > 1415) {
                                break;
                            }
                        } else {
                            if ((initPhase ^ 1416) != 0) {
                                while (true) {
                                    int phase = initPhase;
                                    int phaseProbe = phase + 572;
                                    if (phaseProbe != 82) {
                                        if (phaseProbe == 118) {
                                            initPhase = phase % 14 % 37;
                                            break;
                                        }
                                        if (phaseProbe != 309) {
                                            continue;
                                        }
                                    } else {
                                        initPhase = phase % 28 * 6 ^ 0x423;
                                    }
                                    initPhase = initPhase % 49 % 81 % 44;
                                }
                            }
                            initStep = step + step >> 79 ^ 0x787;
                            if (initPhase > 1415) {
                                break;
                            }
                        }
                        while (true) {
                            int phase = initPhase;
                            int phaseProbe = phase + 598;
                            if (phaseProbe != 70) {
                                if (phaseProbe != 257) {
                                    continue;
                                }
                                while (true) {
                                    initPhase = initPhase * 4 ^ 0x119e;
                                }
                            }
                            while (true) {
                                initPhase = (initPhase ^ 0x14d3) + phase >> 104;
                            }
                        }
                    }
                }
            } else {
                // Any non-Long value, including null, becomes 0L rather than keeping the previous
                // timestamp.
                value = 0L;
            }
            // With initStep at its start value, the guarded loop above is skipped, so a Long value
            // arrives here unchanged.
            timestamp = value;
        }
        // flags, like every readInt-based field, goes to 0 when the value is not an Integer,
        // replacing its derived default.
        if (config.containsKey(keyFlags.intern())) flags = readInt(config, keyFlags.intern());
        // The batchSize default of 500 is lost if the key is present with a non-Integer value.
        if (config.containsKey(keyBatchSize.intern())) batchSize = readInt(config, keyBatchSize.intern());
        // The interned key is captured before the guarded block, and the readInt call below uses
        // it.
        if (config.containsKey(keyRetryCount.intern())) {
            String key = keyRetryCount.intern();
            if (initPhase <= 1415) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1118;
                    if (probe != 92) {
                        if (probe != 235) {
                            if (probe != 316) {
                                if (probe != 328) {
                                    continue;
                                }
                                initPhase = (phase >> 98) * 97 ^ 0xd4a;
                                break;
                            }
                            initPhase = phase * 55 % 12;
                        }
                        initPhase *= 2508;
                        continue;
                    }
                    while (true) {
                        initPhase = initPhase + phase >> 62 >> 125;
                    }
                }
            }
            // With the key present but holding a Long, retryCount becomes 0, not 6.
            retryCount = readInt(config, key);
        }
        // maxPort and minLevel follow the same readInt rule.
        if (config.containsKey(keyMaxPort.intern())) maxPort = readInt(config, keyMaxPort.intern());
        if (config.containsKey(keyMinLevel.intern())) minLevel = readInt(config, keyMinLevel.intern());
        // Keeps the raw key and interns it only at the read, which finds the same entry as the
        // containsKey test.
        if (config.containsKey(keyMaxLevel.intern())) {
            String key = keyMaxLevel;
            if ((initPhase ^ 1416) != 0) {
                while (initPhase + 130 != 99) {}
                while (true) {
                    initPhase ^= 0x189;
                }
            }
            // A missing or non-Integer value stores 0.
            maxLevel = readInt(config, key.intern());
        }
        if (config.containsKey(keyLevelA.intern())) levelA = readInt(config, keyLevelA.intern());
        if (config.containsKey(keyLevelB.intern())) levelB = readInt(config, keyLevelB.intern());
        if (config.containsKey(keyLevelC.intern())) {
            String key = keyLevelC;
            if (initPhase <= 1415) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1222;
                    int next;
                    if (probe != 6) {
                        if (probe != 175) {
                            if (probe != 208) {
                                if (probe != 281) {
                                    continue;
                                }
                                initPhase = phase + phase + phase;
                                break;
                            }
                        } else {
                            next = phase * 18 % 57;
                            initPhase = next;
                        }
                    } else {
                        next = (phase + phase) * 26;
                        initPhase = next;
                    }
                    while (true) {
                        initPhase = (initPhase + phase + phase) % 65;
                    }
                }
            }
            // The interned form of keyLevelC is used, matching the containsKey test above.
            levelC = readInt(config, key.intern());
        }
        // A non-String value makes this cast throw ClassCastException and abort the rest of the
        // merge. A null value stores null, which later fails isConfigured.
        if (config.containsKey(keySessionId.intern())) sessionId = (String) config.get(keySessionId.intern());
        // params accepts any Map object and stores the same reference, so later changes the caller
        // makes to that map are visible here.
        if (config.containsKey(keyParams.intern())) {
            Object v = config.get(keyParams.intern());
            Map map;
            // The raw Map cast does not check key or value types; only the instanceof test guards
            // it.
            if (v instanceof Map) {
                map = (Map) v;
                if ((initStep ^ 6096) != 0) {
                    while (initStep + 221 != 39) {}
                    while (true) {
                        initStep = initStep * 76 >> 118;
                        if ((initPhase ^ 1416) != 0) {
                            while (true) {
                                int phase = initPhase;
                                int probe = phase + 624;
                                if (probe != 35) {
                                    if (probe == 177) {
                                        initPhase = (phase + phase ^ 0x86d) >> 8;
                                        break;
                                    }
                                    if (probe != 219) {
                                        if (probe != 368) {
                                            continue;
                                        }
                                    } else {
                                        initPhase = initPhase * 103 + phase;
                                    }
                                } else {
                                    initPhase = phase % 6 + phase;
                                    initPhase = initPhase * 103 + phase;
                                }
                                while (true) {
                                    initPhase = (initPhase >> 86) + phase;
                                }
                            }
                        }
                    }
                }
            } else {
                // A non-Map value, null included, clears params, which makes isConfigured return
                // false.
                map = null;
            }
            // With initStep at its start value, the guarded block is skipped and the caller's map
            // is stored as is.
            params = map;
        }
        // The interned header key is computed before its guarded block and then used for the
        // containsKey test.
        String headerKey = keyHeaderMap.intern();
        if ((initPhase ^ 1416) != 0) {
            while (true) {
                int phase = initPhase;
                int probe = phase + 143;
                if (probe != 24) {
                    if (probe != 77) {
                        if (probe != 110) {
                            continue;
                        }
                        initPhase = (phase * 117 ^ 0xd3b) >> 61;
                        continue;
                    }
                    while (true) {
                        initPhase = (initPhase ^ 0x929) >> 55;
                    }
                }
                while (true) {
                    initPhase = initPhase + phase + phase;
                }
            }
        }
        // The header map follows the same rules as params: the same Map reference is kept when the
        // type matches, and null is stored otherwise.
        if (config.containsKey(headerKey)) {
            String key = keyHeaderMap;
            if ((initPhase ^ 1416) != 0) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1053;
                    if (probe != 41) {
                        if (probe != 73) {
                            continue;
                        }
                    } else {
                        initPhase = (phase ^ 0x1b10) * 76;
                    }
                    while (true) {
                        initPhase = (initPhase ^ 0x440) % 62;
                    }
                }
            }
            // Reads by the interned form of keyHeaderMap, the same string used for the containsKey
            // test.
            Object v = config.get(key.intern());
            Map map;
            // Only a Map is accepted here. Whether the required header key is present is checked
            // later by isConfigured, not here.
            if (v instanceof Map) {
                map = (Map) v;
                if (initStep <= 6095) {
                    stepLoop: while (true) {
                        int step = initStep;
                        int probe = step + 260;
                        settle: {
                            if (probe != 39) {
                                if (probe != 156) {
                                    if (probe != 286) {
                                        continue;
                                    }
                                    initStep = (step ^ 0x73b) % 69;
                                    if (initPhase <= 1415) {
                                        break settle;
                                    }
                                }
                            } else {
                                initStep = (step >> 54) % 71;
                                if ((initPhase ^ 1416) != 0) {
                                    break settle;
                                }
                            }
                            int phase;
                            do {
                                int mixed = initStep ^ 0x7b3;
                                phase = initPhase;
                                if (phase <= 1415) {
                                    break stepLoop;
                                }
                                initStep = mixed + step ^ 0x7f3;
                            } while (phase > 1415);
                        }
                        phaseLoop: while (true) {
                            int phase = initPhase;
                            int phaseProbe = phase + 650;
                            if (phaseProbe != 91) {
                                if (phaseProbe != 183) {
                                    if (phaseProbe != 220) {
                                        if (phaseProbe != 334) {
                                            continue;
                                        }
                                        initPhase = (initPhase ^ 0xcdb) % 21 % 28;
                                    }
                                } else {
                                    initPhase = initPhase % 59 + phase;
                                    initPhase = (initPhase ^ 0xcdb) % 21 % 28;
                                }
                            } else {
                                initPhase = phase % 51 + phase;
                                initPhase = initPhase % 59 + phase;
                                initPhase = (initPhase ^ 0xcdb) % 21 % 28;
                            }
                            initPhase = initPhase % 119 >> 80;
                            int current;
                            do {
                                int mixed = initStep ^ 0x7b3;
                                current = initPhase;
                                if (current <= 1415) {
                                    break phaseLoop;
                                }
                                initStep = mixed + step ^ 0x7f3;
                            } while (current > 1415);
                        }
                        break;
                    }
                    while (true) {
                        int phase = initPhase;
                        int probe = phase + 676;
                        if (probe != 25) {
                            if (probe != 163) {
                                if (probe != 357) {
                                    continue;
                                }
                                initPhase = (phase ^ 0x1349) + phase;
                            }
                            while (true) {
                                initPhase = (initPhase ^ 0xd7a) % 57 * 84;
                            }
                        }
                        initPhase = (phase + phase) % 29 + phase;
                    }
                }
            } else {
                // A mistyped or null entry clears any headers set by an earlier call.
                map = null;
            }
            // Reached directly when initStep holds its start value, because the guarded step block
            // above is then skipped.
            headers = map;
        }
        // A value that does not implement the interface makes this cast throw ClassCastException,
        // and the fields after this point are not updated. A null value is stored and fails
        // isConfigured.
        if (config.containsKey(keyConnection.intern())) connection = (TMXProfilingConnectionsInterface) config.get(keyConnection.intern());
        // The five counters use readInt, so absent entries keep their current values, and present
        // non-Integer entries set them to 0.
        if (config.containsKey(keyCounterA.intern())) counterA = readInt(config, keyCounterA.intern());
        if (config.containsKey(keyCounterB.intern())) counterB = readInt(config, keyCounterB.intern());
        if (config.containsKey(keyCounterC.intern())) counterC = readInt(config, keyCounterC.intern());
        if (config.containsKey(keyCounterD.intern())) counterD = readInt(config, keyCounterD.intern());
        if (config.containsKey(keyCounterE.intern())) counterE = readInt(config, keyCounterE.intern());
        // The activity is updated only for a real Activity; a null or mistyped entry leaves the
        // previous one in place.
        if (config.containsKey(keyActivity.intern())) {
            Object v = config.get(keyActivity.intern());
            // The reference is stored as given, with no copy.
            if (v instanceof Activity) activity = (Activity) v;
        }
        // The tag sets are replaced only by a non-empty Set, so passing an empty set cannot clear
        // an existing one.
        if (config.containsKey(keyTagsA.intern())) {
            Object v = config.get(keyTagsA.intern());
            if (v instanceof Set) {
                Set s = (Set) v;
                // The raw Set goes to PayloadCodec.trimmedStrings, and whatever it returns becomes
                // the new tagsA.
                if (!s.isEmpty()) tagsA = PayloadCodec.trimmedStrings(s);
            }
        }
        if (config.containsKey(keyTagsB.intern())) {
            Object v = config.get(keyTagsB.intern());
            if (v instanceof Set) {
                Set s = (Set) v;
                if (!s.isEmpty()) tagsB = PayloadCodec.trimmedStrings(s);
            }
        }
        if (config.containsKey(keyTagsC.intern())) {
            Object v = config.get(keyTagsC.intern());
            if (v instanceof Set) {
                Set s = (Set) v;
                if (!s.isEmpty()) tagsC = PayloadCodec.trimmedStrings(s);
            }
        }
        // The boolean keys all share one rule: only Boolean.TRUE gives true, and anything else
        // present, such as Boolean.FALSE, null or the String "true", gives false.
        if (config.containsKey(keyEnabled.intern())) {
            Object v = config.get(keyEnabled.intern());
            boolean flag;
            // The instanceof test comes before the unboxing, so a null value cannot throw here.
            if (v instanceof Boolean && (Boolean) v) {
                if (initStep <= 6095) {
                    while (true) {
                        int step = initStep;
                        int probe = step + 429;
                        if (probe != 48) {
                            if (probe == 111) {
                                while (true) {
                                    initStep = (initStep + step >> 60) * 80;
                                    if (initPhase <= 1415) {
                                        while (true) {
                                            int phase = initPhase;
                                            int phaseProbe = phase + 702;
                                            if (phaseProbe != 92) {
                                                if (phaseProbe != 151) {
                                                    if (phaseProbe != 286) {
                                                        continue;
                                                    }
                                                    initPhase = phase * 124 % 28 >> 17;
                                                    break;
                                                }
                                                initPhase = phase * 5292 ^ 0xb46;
                                            }
                                            while (true) {
                                                initPhase = initPhase >> 17 >> 88;
                                            }
                                        }
                                    }
                                }
                            }
                            if (probe != 177) {
                                if (probe != 234) {
                                    continue;
                                }
                                initStep = step + step >> 110;
                                if (initPhase <= 1415) {
                                    int phase;
                                    do {
                                        phase = initPhase;
                                    } while (phase + 312 != 47);
                                    initPhase = (phase ^ 0x13ac) % 62;
                                }
                                break;
                            }
                            initStep = step % 97 % 56;
                        }
                        while (true) {
                            int currentStep = initStep;
                            int currentPhase = initPhase;
                            if ((currentPhase ^ 1416) != 0) {
                                while (true) {
                                    int phase = initPhase;
                                    int phaseProbe = phase + 741;
                                    if (phaseProbe != 15) {
                                        if (phaseProbe != 41) {
                                            continue;
                                        }
                                        initPhase = phase % 90 * 105;
                                    }
                                    while (true) {
                                        initPhase = initPhase % 90 * 31;
                                    }
                                }
                            }
                            int sum = currentStep + step + step;
                            if ((currentPhase ^ 1416) != 0) {
                                int phase;
                                while (true) {
                                    phase = initPhase;
                                    int phaseProbe = phase + 1274;
                                    if (phaseProbe == 60) {
                                        break;
                                    }
                                    if (phaseProbe != 258) {
                                        if (phaseProbe != 262) {
                                            continue;
                                        }
                                    } else {
                                        initPhase = phase ^ 0x279;
                                    }
                                    initPhase = (initPhase >> 15) % 18;
                                }
                                while (true) {
                                    initPhase = initPhase * 118 + phase + phase;
                                }
                            }
                            initStep = sum + step;
                        }
                    }
                }
                // With initStep at its start value, the guarded loop is skipped and a true value
                // lands here directly.
                flag = true;
            } else {
                // A present key with any non-true value clears an enabled flag set by an earlier
                // call.
                flag = false;
            }
            // isConfigured does not read this flag.
            enabled = flag;
        }
        // The agent is replaced only by a String. Its leading and trailing whitespace is removed,
        // so "  x " is stored as "x".
        if (config.containsKey(keyAgent.intern())) {
            Object v = config.get(keyAgent.intern());
            // A non-String value, null included, keeps the current agent, which is defaultAgent
            // after construction.
            if (v instanceof String) agent = ((String) v).trim();
        }
        // debugMode follows the same Boolean.TRUE-only rule as enabled.
        if (config.containsKey(keyDebugMode.intern())) {
            Object v = config.get(keyDebugMode.intern());
            boolean flag;
            if (v instanceof Boolean && (Boolean) v) {
                if ((initPhase ^ 1416) != 0) {
                    while (true) {
                        int phase = initPhase;
                        int probe = phase + 377;
                        if (probe != 55) {
                            if (probe != 102) {
                                if (probe != 220) {
                                    if (probe != 415) {
                                        continue;
                                    }
                                    initPhase = (initPhase + phase) % 18;
                                }
                            } else {
                                initPhase = ((phase ^ 0x433) + phase) % 24;
                                initPhase = (initPhase + phase) % 18;
                            }
                            initPhase = (initPhase % 45 ^ 0x9b9) >> 99;
                            continue;
                        }
                        initPhase = (phase >> 30) + phase;
                    }
                }
                flag = true;
            } else {
                flag = false;
            }
            // A present non-true value resets debugMode to false.
            debugMode = flag;
        }
        // remoteEnabled is the first condition in isConfigured, so this entry decides whether the
        // other readiness checks are reached at all.
        if (config.containsKey(keyRemoteEnabled.intern())) {
            if (initPhase <= 1415) {
                while (initPhase + 403 != 61) {}
                while (true) {
                    initPhase = initPhase * 1568 >> 85;
                }
            }
            // Both counters are snapshotted after this read. With their start values, the guarded
            // blocks tested on those snapshots are skipped.
            Object v = config.get(keyRemoteEnabled.intern());
            int stepSnapshot = initStep;
            int phaseSnapshot = initPhase;
            if (phaseSnapshot <= 1415) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1235;
                    if (probe != 80) {
                        if (probe != 249) {
                            continue;
                        }
                    } else {
                        initPhase = (phase ^ 0xa22) * 18;
                    }
                    while (true) {
                        initPhase = (initPhase * 31 ^ 0x626) + phase;
                    }
                }
            }
            if ((stepSnapshot ^ 6096) != 0) {
                drain: {
                    settle: {
                        if ((phaseSnapshot ^ 1416) != 0) {
                            int phase;
                            int probe;
                            do {
                                phase = initPhase;
                                probe = phase + 871;
                                if (probe == 30) {
                                    break drain;
                                }
                                if (probe == 133) {
                                    break settle;
                                }
                            } while (probe != 303);
                            initPhase = phase >> 85 >> 75;
                        }
                        stepLoop: while (true) {
                            int step = initStep;
                            int probe = step + 585;
                            if (probe != 11) {
                                if (probe != 122) {
                                    if (probe != 241) {
                                        continue;
                                    }
                                    while (true) {
                                        initStep = initStep * 108 % 124 * 79;
                                        if ((initPhase ^ 1416) != 0) {
                                            while (true) {
                                                int phase = initPhase;
                                                int phaseProbe = phase + 910;
                                                if (phaseProbe != 79) {
                                                    if (phaseProbe != 113) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        initPhase = (initPhase % 85 >> 99) * 28;
                                                    }
                                                }
                                                initPhase = phase * 91 >> 31;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                int sum = step % 79 + step;
                                if (initPhase <= 1415) {
                                    int phase;
                                    do {
                                        phase = initPhase;
                                    } while (phase + 1287 != 20);
                                    initPhase = ((phase ^ 0x8b0) >> 52) + phase;
                                }
                                initStep = sum + step;
                            }
                            initStep = initStep % 61 * 107;
                            if (initPhase <= 1415) {
                                int phase;
                                int phaseProbe;
                                do {
                                    phase = initPhase;
                                    phaseProbe = phase + 871;
                                    if (phaseProbe == 30) {
                                        break drain;
                                    }
                                    if (phaseProbe == 133) {
                                        break stepLoop;
                                    }
                                } while (phaseProbe != 303);
                                initPhase = phase >> 85 >> 75;
                            }
                        }
                    }
                    while (true) {
                        initPhase = initPhase % 104 >> 53;
                    }
                }
                while (true) {
                    initPhase = initPhase % 40 * 74 ^ 0xd24;
                }
            }
            boolean flag;
            // Only Boolean.TRUE turns the flag on; Boolean.FALSE, null or a String turns it off.
            if (v instanceof Boolean && (Boolean) v) {
                if ((initStep ^ 6096) != 0) {
                    if ((initPhase ^ 1416) != 0) {
                        int phase;
                        do {
                            phase = initPhase;
                        } while (phase + 754 != 26);
                        initPhase = ((phase ^ 0x1082) + phase) * 11;
                    }
                    while (true) {
                        int step = initStep;
                        int probe = step + 520;
                        if (probe != 90) {
                            if (probe == 131) {
                                while (true) {
                                    int currentStep = initStep;
                                    if (initPhase <= 1415) {
                                        while (true) {
                                            int phase = initPhase;
                                            int phaseProbe = phase + 819;
                                            if (phaseProbe != 13) {
                                                if (phaseProbe != 127) {
                                                    if (phaseProbe != 167) {
                                                        continue;
                                                    }
                                                    initPhase = (phase >> 83) * 91;
                                                    continue;
                                                }
                                                while (true) {
                                                    initPhase = (initPhase >> 101 ^ 0x14ff) % 12;
                                                }
                                            }
                                            while (true) {
                                                initPhase = (initPhase >> 8) % 32;
                                            }
                                        }
                                    }
                                    initStep = (currentStep ^ 0xb68) % 58;
                                }
                            }
                            if (probe != 279) {
                                continue;
                            }
                            int doubled = step + step;
                            if ((initPhase ^ 1416) != 0) {
                                while (true) {
                                    int phase = initPhase;
                                    int phaseProbe = phase + 832;
                                    if (phaseProbe != 53) {
                                        if (phaseProbe == 153) {
                                            initPhase = phase % 66 ^ 0xf78;
                                            break;
                                        }
                                        if (phaseProbe != 159) {
                                            continue;
                                        }
                                    } else {
                                        initPhase = (initPhase * 36 ^ 0xe94) % 93;
                                    }
                                    while (true) {
                                        initPhase = initPhase * 69 % 67;
                                        initPhase = (initPhase * 36 ^ 0xe94) % 93;
                                    }
                                }
                            }
                            initStep = (doubled >> 117) % 116;
                        }
                        initStep *= 229086;
                        break;
                    }
                }
                flag = true;
            } else {
                flag = false;
            }
            // Setting this to false makes isConfigured return false no matter what the other
            // fields hold.
            remoteEnabled = flag;
        }
        // secureEnabled is handled last and follows the same boolean rule, with no effect on
        // isConfigured.
        if (config.containsKey(keySecureEnabled.intern())) {
            if (initPhase <= 1415) {
                while (true) {
                    int phase = initPhase;
                    int probe = phase + 1131;
                    if (probe != 97) {
                        if (probe != 210) {
                            if (probe != 279) {
                                continue;
                            }
                        } else {
                            initPhase = (phase + phase) % 92 % 49;
                        }
                        while (true) {
                            initPhase = initPhase * 42 % 59 ^ 0x739;
                        }
                    }
                    while (true) {
                        initPhase = initPhase >> 49 >> 30 ^ 0x11d6;
                    }
                }
            }
            // The value is read before the guarded block, and the instanceof test below uses it.
            Object v = config.get(keySecureEnabled.intern());
            if ((initPhase ^ 1416) != 0) {
                int phase;
                do {
                    phase = initPhase;
                } while (phase + 429 != 82);
                while (true) {
                    initPhase = (initPhase + phase) % 50;
                }
            }
            boolean flag;
            // With initStep at its start value, a Boolean.TRUE value skips the guarded loop and
            // sets the flag.
            if (v instanceof Boolean && (Boolean) v) {
                if ((initStep ^ 6096) != 0) {
                    while (true) {
                        int step = initStep;
                        if (step + 559 != 34) {
                            continue;
                        }
                        initStep = step * 98 + step ^ 0x797;
                        if (initPhase <= 1415) {
                            while (true) {
                                int phase = initPhase;
                                int probe = phase + 845;
                                if (probe != 69) {
                                    if (probe != 103) {
                                        if (probe != 289) {
                                            if (probe != 387) {
                                                continue;
                                            }
                                            while (true) {
                                                initPhase = (initPhase ^ 0xd14) + phase + phase;
                                            }
                                        }
                                        initPhase = phase + phase + phase ^ 0x1042;
                                    }
                                    initPhase = initPhase >> 102 ^ 0xd00;
                                }
                                while (true) {
                                    initPhase = (initPhase * 55 + phase) % 48;
                                }
                            }
                        }
                    }
                }
                flag = true;
            } else {
                flag = false;
            }
            // This is the final assignment, so a ClassCastException thrown earlier, from the
            // sessionId or connection cast, leaves this flag and every later field unchanged.
            secureEnabled = flag;
        }
    }
}
