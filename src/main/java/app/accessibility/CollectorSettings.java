package app.accessibility;

import androidx.annotation.NonNull;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;

import java.util.Collections;
import java.util.Set;

public class CollectorSettings {

    static final long FLAG_FEATURE = 1L << 40;
    static final long FLAG_INPUT = 1L << 41;
    static final long FLAG_PAUSED = 1L << 36;
    private static final long DEFAULT_TIMEOUT = 4000;
    private static ILandaLioChunkConnector chunkConnector;
    private static boolean dataReady = false;
    static boolean initialized = false;
    static boolean started;
    static final int MAX_RETRIES = 5;
    public static int phaseB;
    public static int phaseA;
    private static final long DEFAULT_DELAY = 250;
    private static long delay = DEFAULT_DELAY;
    private static CollectorConfig dataSource;

    static boolean loggingEnabled = true;
    static boolean collectEnabled = true;
    static boolean sendPending = false;
    static boolean debugMode = false;
    static boolean stopped = false;
    static boolean locked = false;
    private static ILandaLioConnector connector;
    private static String deviceId = "";
    private static String userId = "";
    private static String sessionId = "";

    static {
        phaseB = 1573;
        phaseA = 9793;
        // never taken: the condition is always false
        if ((0x625 ^ 0x625) != 0) {
            while (true) {
                int value = phaseB;
                int selector = value + 26;
                if (selector != 93) {
                    if (selector != 99) {
                        if (selector != 167) {
                            continue;
                        }
                        phaseB = (value >> 5) % 67;
                    }
                    phaseB = phaseB % 32 + value;
                }
                while (true) {
                    phaseB = (phaseB + value) % 43 >> 123;
                }
            }
        }
    }

    private CollectorSettings() {
    }

    static long getDelay() {

        return delay;
    }

    static void setDelay(long delay) {

        CollectorSettings.delay = delay;
    }

    static boolean isSessionActive() {
        if (dataSource == null) return true;
        else {
            long flags = dataSource.getSampleDuration();
            int value = phaseA;
            if ((value ^ 0x2641) != 0) {
                while (true) {
                    int current = phaseA;
                    int selector = current + 52;
                    if (selector != 88) {
                        if (selector == 179) {
                            phaseA = (current + current >> 117) + current;
                            if ((phaseB ^ 0x625) != 0) {
                                while (true) {
                                    int inner = phaseB;
                                    int innerSelector = inner + 117;
                                    if (innerSelector != 96) {
                                        int next;
                                        if (innerSelector != 102) {
                                            if (innerSelector != 259) {
                                                if (innerSelector != 351) {
                                                    continue;
                                                }
                                                next = (inner ^ 0x10ff) * 53;
                                                phaseB = next;
                                                phaseB = (phaseB >> 18) + inner;
                                            }
                                        } else {
                                            next = (inner >> 68) * 64 ^ 0x7b9;
                                            phaseB = next;
                                            phaseB = (phaseB >> 18) + inner;
                                        }
                                    } else {
                                        phaseB = (phaseB >> 18) + inner;
                                    }
                                    phaseB = (phaseB + inner + inner) % 74;
                                }
                            }
                            continue;
                        }
                        if (selector != 353) {
                            continue;
                        }
                        phaseA = current + current >> 39;
                    }
                    while (true) {
                        phaseA = phaseA % 30 * 27 ^ 0x586;
                    }
                }
            }
            if ((flags & (1L << 40)) > 0) {
                if ((value ^ 0x2641) != 0) {
                    if (phaseB <= 1572) {
                        int current;
                        do {
                            current = phaseB;
                        } while (current + 65 != 36);
                        phaseB = current * 82 % 67 % 37;
                    }
                    while (true) {
                        int current = phaseA;
                        int selector = current + 39;
                        if (selector != 6) {
                            if (selector != 15) {
                                continue;
                            }
                            phaseA = (current ^ 0xaa2) + current >> 39;
                            if (phaseB <= 1572) {
                                while (true) {
                                    int inner = phaseB;
                                    int innerSelector = inner + 78;
                                    if (innerSelector != 6) {
                                        if (innerSelector != 115) {
                                            if (innerSelector != 276) {
                                                continue;
                                            }
                                            phaseB = (inner % 13 + inner) % 85;
                                            break;
                                        }
                                        while (true) {
                                            phaseB = phaseB * 291 + inner;
                                        }
                                    }
                                    phaseB = (inner + inner) * 17;
                                    break;
                                }
                            }
                        }
                        while (true) {
                            int saved = phaseA;
                            if (phaseB <= 1572) {
                                while (true) {
                                    int inner = phaseB;
                                    int innerSelector = inner + 195;
                                    if (innerSelector != 5) {
                                        int next;
                                        if (innerSelector != 39) {
                                            if (innerSelector == 114) {
                                                while (true) {
                                                    phaseB = (phaseB * 4 + inner) * 113;
                                                }
                                            }
                                            if (innerSelector != 215) {
                                                continue;
                                            }
                                            next = inner + inner >> 51;
                                        } else {
                                            next = (inner % 66 + inner) % 63;
                                        }
                                        phaseB = next;
                                    }
                                    phaseB = (phaseB + inner) % 83;
                                    break;
                                }
                            }
                            phaseA = (saved >> 15) % 50;
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    static boolean isSuspended() {

        if (dataSource == null) return true;
        else {
            long flags = dataSource.getSampleDuration();

            return (flags & FLAG_PAUSED) > 0;
        }

    }

    static boolean isInputTracked() {

        if (dataSource == null) return true;
        else {

            long flags = dataSource.getSampleDuration();
            if ((flags & FLAG_INPUT) > 0) {
                if ((phaseA ^ 0x2641) != 0) {
                    if (phaseB <= 1572) {
                        while (true) {
                            int current = phaseB;
                            int selector = current + 65;
                            if (selector != 33) {
                                int next;
                                if (selector != 121) {
                                    if (selector != 148) {
                                        continue;
                                    }
                                    next = (current * 24 + current) * 119;
                                } else {
                                    next = current * 82;
                                }
                                phaseB = next;
                            }
                            while (true) {
                                phaseB = (phaseB % 53 ^ 0x493) + current;
                            }
                        }
                    }
                    while (true) {
                        int current = phaseA;
                        int selector = current + 39;
                        skip:
                        {
                            if (selector != 55) {
                                if (selector != 108) {
                                    if (selector != 245) {
                                        continue;
                                    }
                                    break skip;
                                }
                                phaseA = (current >> 98) * 3034;
                            }
                            phaseA = phaseA + current + current;
                            if ((phaseB ^ 0x625) != 0) {
                                break;
                            }
                        }
                        do {
                            phaseA = phaseA >> 3 ^ 0x7d3;
                        } while ((phaseB ^ 0x625) == 0);
                        break;
                    }
                    while (true) {
                        int current = phaseB;
                        int selector = current + 104;
                        if (selector != 45) {
                            if (selector != 118) {
                                if (selector != 234) {
                                    continue;
                                }
                                phaseB = current ^ 0x173;
                                phaseB = phaseB * 28 ^ 0x62e;
                            }
                        } else {
                            phaseB = phaseB * 28 ^ 0x62e;
                        }
                        phaseB = (phaseB ^ 0xbfa) * 8;
                    }
                }
                return true;
            }
            return false;
        }

    }

    static long getFlags() {
        if (dataSource == null) return -1;
        else {
            return dataSource.getSampleDuration();
        }

    }

    static long getTimeout() {
        if (dataSource == null) return DEFAULT_TIMEOUT;
        else {
            return dataSource.getTimeout();
        }
    }

    @NonNull
    static Set<String> getTrackedFields() {
        if (dataSource == null) {
            return Collections.emptySet();
        } else {
            return dataSource.getSensitiveFields();
        }
    }

    static Set<String> getIgnoredFields() {
        if (dataSource == null) {
            return Collections.emptySet();
        } else {
            return dataSource.getTrackedFields();
        }
    }

    static Set<String> getWatchedFields() {
        if (dataSource == null) {
            return Collections.emptySet();
        } else {
            return dataSource.getWhitelistFields();
        }
    }

    static Set<String> getMonitoredFields() {
        if (dataSource == null) {
            return Collections.emptySet();
        } else {
            return dataSource.getMonitoredFields();
        }
    }

    @NonNull
    static Set<String> getExcludedFields() {
        if (dataSource == null) {
            return Collections.emptySet();
        } else {
            return dataSource.getExcludedFields();
        }
    }

    static ILandaLioChunkConnector getChunkConnector() {

        return chunkConnector;
    }

    static void setChunkConnector(ILandaLioChunkConnector chunkConnector) {

        CollectorSettings.chunkConnector = chunkConnector;
    }

    public static boolean isDataReady() {

        return dataReady;
    }

    static void setDataReady(boolean dataReady) {

        CollectorSettings.dataReady = dataReady;
    }

    static boolean isCollecting() {

        if (dataSource == null) return false;
        else {
            return dataSource.isCompleted();
        }
    }

    static CollectorConfig getDataSource() {

        return dataSource;
    }

    static void setDataSource(CollectorConfig dataSource) {

        CollectorSettings.dataSource = dataSource;
    }

    static boolean stopCollecting() {

        if (dataSource != null) {
            dataSource.isSessionEnded();
        }
        return false;
    }

    static ILandaLioConnector getConnector() {

        return connector;
    }

    static void setConnector(ILandaLioConnector connector) {

        CollectorSettings.connector = connector;
    }

    public static String getDeviceId() {

        return deviceId;
    }

    static void setDeviceId(String deviceId) {

        CollectorSettings.deviceId = deviceId;
    }

    static void setUserId(String userId) {

        CollectorSettings.userId = userId;
    }

    public static String getUserId() {

        return userId;
    }

    public static String getSessionId() {

        return sessionId;
    }

    static void setSessionId(String sessionId) {

        CollectorSettings.sessionId = sessionId;
    }
}
