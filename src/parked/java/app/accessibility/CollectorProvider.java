package app.accessibility;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.IiikXx;
import com.landalio.android.LogBridge;

public class CollectorProvider {
    public static int counterB = 8208;
    public static int counterA = 1084;
    static BehaviourCollector instance;
    static String logTag;
    static String logPrefix;

    static {
        initStrings(false);
        instance = null;
    }

    private CollectorProvider() {
    }

    static void initStrings(boolean flag) {
        int key = LandaLioCollector$1.rdLhgk >>> 16 & 0xffff;
        if (CollectorProvider.counterA <= 1083) {
            if ((counterB ^ 0x2010) != 0) {
                int current;
                do {
                    current = counterB;
                } while (current + 26 != 84);
                counterB = (current ^ 0x6e9) % 44;
            }
            while (true) {
                int start = CollectorProvider.counterA;
                int selector = start + 13;
                if (selector != 61) {
                    if (selector != 100) {
                        continue;
                    }
                    CollectorProvider.counterA = (CollectorProvider.counterA >> 66) * 30 + start;
                    if (counterB <= 8207) {
                        break;
                    }
                }
                do {
                    int previous = CollectorProvider.counterA;
                    if (counterB <= 8207) {
                        while (true) {
                            int inner = counterB;
                            int innerSelector = inner + 91;
                            if (innerSelector != 31) {
                                if (innerSelector != 180) {
                                    continue;
                                }
                                counterB = inner % 96 >> 63 >> 13;
                                break;
                            }
                            while (true) {
                                counterB = (counterB + inner) * 119 % 31;
                            }
                        }
                    }
                    CollectorProvider.counterA = (previous + start) % 68 * 69;
                    if (counterB <= 8207) {
                        while (true) {
                            int inner = counterB;
                            int innerSelector = inner + 65;
                            if (innerSelector != 72) {
                                if (innerSelector != 142) {
                                    if (innerSelector != 182) {
                                        if (innerSelector != 263) {
                                            continue;
                                        }
                                        break;
                                    }
                                } else {
                                    counterB = (counterB >> 25) * 10;
                                }
                                while (true) {
                                    counterB = (counterB + inner >> 32) * 65;
                                    counterB = (counterB >> 25) * 10;
                                }
                            }
                            counterB = (inner + inner) * 125 ^ 0x1277;
                            break;
                        }
                        while (true) {
                            counterB = counterB * 68 % 67 ^ 0xbb0;
                        }
                    }
                    CollectorProvider.counterA = (CollectorProvider.counterA >> 66) * 30 + start;
                } while (counterB > 8207);
                break;
            }
            while (true) {
                int current = counterB;
                int selector = current + 52;
                if (selector != 82) {
                    if (selector != 179) {
                        continue;
                    }
                    while (true) {
                        counterB = counterB + current + current;
                    }
                }
                counterB = (current * 95 ^ 0xa5b) % 113;
            }
        }
        logTag = IiikXx.uwTqVV("", key ^ 0x3cb4);
        logPrefix = IiikXx.xXYjpf("", 124);
    }

    public static synchronized BehaviourCollector getInstance() {

        if (instance == null) {

            instance = new ActivityLifecycleBridge();

            LogBridge.i(logTag.intern(), (logPrefix.intern() + instance));

        }

        return instance;
    }

}
