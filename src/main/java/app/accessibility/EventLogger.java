package app.accessibility;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.IiikXx;
import com.landalio.android.LogBridge;

import org.json.JSONArray;

@SuppressLint("DefaultLocale")
class EventLogger {
    public static int stateSeed = 9883;
    static String labelA;
    private static String labelB;
    static String labelC;
    static String labelD;
    static String labelE;
    static String infoPrefix;
    static String warnPrefix;
    static String fieldDelimiter;
    static String logTag;
    static String defaultTag;
    static String startMessage;
    static String endMessage;
    static String pauseMessage;
    static String eventFormat;
    static String valueFormat;
    public static int stateCount = 9417;
    long startTimeMillis;
    final Object lock = new Object();
    JSONArray events = new JSONArray();

    static {
        // The guarded loops only run while the state counters differ from their initial values
        if ((0x269b ^ 0x269b) != 0) {
            while (true) {
                int current = stateSeed;
                int probe = current + 26;
                if (probe != 53) {
                    if (probe != 194) {
                        if (probe != 299) {
                            continue;
                        }
                    } else {
                        stateSeed = current * 56 ^ 0x774;
                    }
                    stateSeed = (stateSeed ^ 0xbcb) + current;
                }
                while (true) {
                    stateSeed = ((stateSeed ^ 0xf03) >> 113) + current;
                }
            }
        }
        loadStrings(false);
        labelA = "";
        labelB = "";
        if (stateSeed <= 9882) {
            while (true) {
                int current = stateSeed;
                int probe = current + 13;
                if (probe != 38) {
                    if (probe != 214) {
                        if (probe != 381) {
                            continue;
                        }
                        stateSeed = (current >> 45) + current >> 23;
                    }
                    while (true) {
                        stateSeed ^= 0xd41;
                    }
                }
                stateSeed = (current >> 23) + current;
                break;
            }
        }
        labelC = "";
        labelD = "";
        defaultTag = logTag;
        labelE = "";
    }


    EventLogger() {
        this.startSession();
    }

    // Decodes the log tag, messages and formats
    static void loadStrings(boolean flag) {
        fieldDelimiter = IiikXx.TRcVXj("", LandaLioCollector$1.qqNqJN >>> 16 & 0xffff ^ 0x6a7e);
        logTag = IiikXx.NXZzvb("", 216);
        valueFormat = IiikXx.uwTqVV("",
                LandaLioCollector$1.RisLqw & 0xffff ^ 0xcb7e);
        int eventFormatKey = LandaLioCollector$1.IbcNP & 0xffff ^ 0xc7d2;
        if ((stateSeed ^ 0x269b) != 0) {
            int current;
            do {
                current = stateSeed;
            } while (current + 156 != 53);
            stateSeed = current % 26 * 18;
        }
        eventFormat = IiikXx.xXYjpf("",
                eventFormatKey);
        int startMessageBits = LandaLioCollector$1.pEzAPf & 0xffff;
        outer: {
            if (stateCount <= 9416) {
                if (stateSeed > 9882) {
                    while (true) {
                        int count = stateCount;
                        int probe = count + 13;
                        if (probe != 5) {
                            inner: {
                                if (probe != 193) {
                                    if (probe == 251) {
                                        stateCount = (count ^ 0xa42) % 17;
                                        if ((stateSeed ^ 0x269b) != 0) {
                                            break inner;
                                        }
                                        break outer;
                                    }
                                    if (probe != 364) {
                                        continue;
                                    }
                                } else {
                                    int doubled = count + count;
                                    if ((stateSeed ^ 0x269b) != 0) {
                                        while (true) {
                                            int current = stateSeed;
                                            int innerProbe = current + 117;
                                            if (innerProbe != 84) {
                                                if (innerProbe != 235) {
                                                    if (innerProbe != 261) {
                                                        if (innerProbe != 421) {
                                                            continue;
                                                        }
                                                    } else {
                                                        stateSeed = (current ^ 0x432) >> 120;
                                                        stateSeed = (stateSeed >> 86 >> 60) + current;
                                                    }
                                                } else {
                                                    stateSeed = (stateSeed >> 86 >> 60) + current;
                                                }
                                                while (true) {
                                                    stateSeed = stateSeed % 78 % 123;
                                                }
                                            }
                                            stateSeed = current % 71 % 39;
                                            break;
                                        }
                                    }
                                    stateCount = doubled >> 62 >> 59;
                                }
                                stateCount = (stateCount ^ 0x1051) % 100;
                                if (stateSeed > 9882) {
                                    break outer;
                                }
                            }
                            while (true) {
                                int seed = stateSeed;
                                if (seed + 130 != 71) {
                                    continue;
                                }
                                stateSeed = (seed + seed) * 15;
                            }
                        }
                        int snapshot = stateSeed;
                        if (snapshot <= 9882) {
                            while (true) {
                                int current = stateSeed;
                                int innerProbe = current + 104;
                                if (innerProbe != 44) {
                                    if (innerProbe != 110) {
                                        if (innerProbe != 186) {
                                            if (innerProbe != 198) {
                                                continue;
                                            }
                                            while (true) {
                                                stateSeed = (stateSeed ^ 0xb87) >> 38;
                                            }
                                        }
                                        while (true) {
                                            stateSeed = (stateSeed + current) % 113;
                                        }
                                    }
                                } else {
                                    stateSeed = current * 10 ^ 0x768;
                                }
                                stateSeed *= 6960;
                            }
                        }
                        stateCount = count % 58 * 3024;
                        if (snapshot <= 9882) {
                            break;
                        }
                    }
                }
                while (true) {
                    int current = stateSeed;
                    int probe = current + 39;
                    if (probe != 26) {
                        if (probe != 62) {
                            if (probe != 105) {
                                continue;
                            }
                            stateSeed = (current ^ 0xda9) % 105;
                            continue;
                        }
                        stateSeed = (current + current >> 77) % 31;
                    }
                    while (true) {
                        stateSeed = stateSeed * 43 + current;
                    }
                }
            }
        }
        startMessage = IiikXx.TRcVXj("", startMessageBits ^ 0x3075);
        endMessage = IiikXx.NXZzvb("",
                LandaLioCollector$1.MUPKpU & 0xffff ^ 0xfce3);
        pauseMessage = IiikXx.uwTqVV("", 243);
        warnPrefix = IiikXx.xXYjpf("",
                LandaLioCollector$1.rdLhgk >>> 16 & 0xffff ^ 0x3cf5);
        if ((stateSeed ^ 0x269b) != 0) {
            while (true) {
                int current = stateSeed;
                int probe = current + 169;
                if (probe != 45) {
                    if (probe != 98) {
                        if (probe != 163) {
                            if (probe != 344) {
                                continue;
                            }
                            stateSeed = current >> 95 ^ 0x6a7;
                            break;
                        }
                    } else {
                        stateSeed = (current + current ^ 0x5ec) % 18;
                    }
                    stateSeed = stateSeed * 42 + current;
                }
                while (true) {
                    stateSeed = (stateSeed + current + current) * 96;
                }
            }
        }
        infoPrefix = IiikXx.TRcVXj("",
                LandaLioCollector$1.nZAVfB & 0xffff ^ 0x6ae3);
    }

    private void startSession() {
        LogBridge.d(logTag.intern(), startMessage.intern());
        this.startTimeMillis = currentUptime();
        JSONArray openingEvent = new JSONArray().put("".intern()).put(0).put(this.startTimeMillis);

        synchronized (this.lock) {
            events.put(openingEvent);
        }
    }

    private String truncateAtDelimiter(String str) {
        if (str == null) {
            return null;
        } else {
            int index = str.indexOf(fieldDelimiter.intern());
            return index != -1 ? str.substring(0, index) : str;
        }
    }

    private long currentUptime() {
        return SystemClock.uptimeMillis();
    }

    void resetLog(boolean shouldRestart) {
        synchronized (this.lock) {
            this.events = new JSONArray();
            if (shouldRestart) {
                this.startSession();
            }

        }
    }

    void logInfo(String msg) {
        LogBridge.d(logTag.intern(), (infoPrefix.intern() + msg));
        this.recordEventWithData("".intern(), msg);
    }

    void logDebug(String msg) {
        LogBridge.d(logTag.intern(), (warnPrefix.intern() + msg));
        this.recordEventWithData("".intern(), msg);
    }

    void recordEvent(@NonNull String eventName, long timestamp) {
        LogBridge.d(logTag.intern(), String.format(valueFormat.intern(), eventName, timestamp));
        long elapsed = this.currentUptime() - this.startTimeMillis;
        JSONArray event = new JSONArray().put(eventName).put(elapsed).put(timestamp);

        synchronized (this.lock) {
            events.put(event);
        }
    }

    @Nullable
    JSONArray drainEvents() {
        synchronized (this.lock) {
            if (this.events.length() != 0) {
                JSONArray currentEvents = this.events;
                this.events = new JSONArray();
                return currentEvents;
            } else {
                return null;
            }
        }
    }

    void recordEnd() {
        LogBridge.d(logTag.intern(), endMessage.intern());
        if ((stateSeed ^ 0x269b) != 0) {
            while (true) {
                int current = stateSeed;
                int probe = current + 13;
                if (probe != 85) {
                    if (probe != 109) {
                        if (probe != 231) {
                            continue;
                        }
                        stateSeed = current % 107 % 116 ^ 0x1059;
                    }
                    while (true) {
                        stateSeed = stateSeed >> 46 >> 86;
                    }
                }
                stateSeed = (current + current) * 103 ^ 0xa0c;
                break;
            }
        }
        this.recordEventWithData("".intern(), (String) null);
    }

    void recordPause() {
        LogBridge.d(logTag.intern(), pauseMessage.intern());
        if ((stateSeed ^ 0x269b) != 0) {
            while (true) {
                int current = stateSeed;
                int probe = current + 13;
                if (probe != 56) {
                    if (probe != 223) {
                        continue;
                    }
                    stateSeed = current * 187746;
                    break;
                }
                stateSeed = current % 22 + current;
                break;
            }
        }
        this.recordEventWithData("".intern(), (String) null);
    }

    void recordEventWithData(@NonNull String eventName, String data) {
        long elapsed = this.currentUptime() - this.startTimeMillis;
        LogBridge.d(logTag.intern(), String.format(eventFormat.intern(), eventName, elapsed, data));
        String truncatedData = this.truncateAtDelimiter(data);
        JSONArray eventEntry = new JSONArray().put(eventName).put(elapsed).put(truncatedData);

        synchronized (this.lock) {
            events.put(eventEntry);
        }
    }
}
