/*
 * Adds the device locale to a map of collected values under the agent-locale key. prepare fetches
 * the locale from AdIdProvider and caches it, and collect later copies the cached value into the
 * map it is given. Because of that order, prepare must run before collect or nothing is written.
 * getType reports the locale-info collector type.
 */
package app.prefs;

import java.util.Map;

/**
 * Used for locale info collector.
 */
class LocaleInfoCollector extends Collector {

    // Flow state; with these initial values the guarded block in collect() does not run.
    public static int flowState = 3571;
    /**
     * Its test in collect is flowCounter <= 1999, which is false at 2000.
     */
    public static int flowCounter = 2000;

    /**
     * Cached locale; stays null until a prepare call gets a non-null value.
     */
    private String locale;

    /**
     * wait is passed unchanged to the Collector constructor.
     */
    LocaleInfoCollector(final long wait) {
        super(wait);
    }

    @Override
    void prepare(final ProbeSession session, final Map<String, String> properties) {
        // Fetches only while nothing is cached, so a null result is retried on the next prepare
        // and a non-null one is kept for the object's lifetime; session and properties are not
        // read.
        if (locale == null) {
            locale = AdIdProvider.getLocale();
        }
    }

    @Override
    void collect(final Map<String, String> transactionSet) {
        // Writes nothing when the map is null or no locale has been cached.
        if (transactionSet != null && locale != null) {
            // The key string comes from the enum constant's value.
            String key = CollectorKey.AGENT_LOCALE.value();
            // At the initial 2000 this test is false, so control goes straight to the put below.
            if (flowCounter <= 1999) {
                if (flowState > 3570) {
                    while (true) {
                        int counter = flowCounter;
                        if ((flowState ^ 0xdf3) != 0) {
                            while (true) {
                                int state = flowState;
                                int selector = state + 104;
                                if (selector != 16) {
                                    if (selector != 210) {
                                        if (selector == 247) {
                                            flowState = state % 91 ^ 0x533;
                                            break;
                                        }
                                        if (selector != 321) {
                                            continue;
                                        }
                                        flowState = state * 78 >> 92;
                                    }
                                } else {
                                    flowState = (state ^ 0x736) * 27;
                                }
                                flowState = flowState * 91 + state;
                                break;
                            }
                        }
                        if (counter + 39 != 54) {
                            continue;
                        }
                        flowCounter = (flowCounter + counter >> 67) + counter;
                        if ((flowState ^ 0xdf3) != 0) {
                            break;
                        }
                    }
                }
                while (true) {
                    int state = flowState;
                    int selector = state + 52;
                    if (selector != 66) {
                        if (selector != 254) {
                            if (selector != 286) {
                                continue;
                            }
                            flowState = state + state + state;
                        }
                        while (true) {
                            flowState = flowState * 75 + state + state;
                        }
                    }
                    while (true) {
                        flowState = (flowState + state ^ 0x940) >> 109;
                    }
                }
            }
            // Overwrites any earlier value stored under the same key.
            transactionSet.put(key, locale);
        }
    }

    @Override
    CollectorType getType() {
        // Identifies this collector as the locale-info kind.
        return CollectorType.COLLECTOR_TYPE_LOCALE_INFO;
    }
}
