package app.prefs;

import java.util.Map;

/**
 * Collector to collect system proxy details.
 */
class SystemProxyCollector extends BaseCollector {

    private String proxyValue;

    SystemProxyCollector(final long collectorTimeout) {
        super(collectorTimeout);
    }

    @Override
    void loadProxy(final ProbeSession session, final Map<String, String> outputMap) {
        if (session.getContext() == null) {
            return;
        }

        proxyValue = AdIdProvider.getSystemProxy(session.getContext());
    }

    @Override
    void putSystemProxy(final Map<String, String> outputMap) {
        if (outputMap == null) {
            return;
        }

        outputMap.put(CollectorKey.SYSTEM_PROXY.value(), proxyValue);
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_SYSTEM_PROXY;
    }
    public static int flagA = 4388;
    public static int flagB = 1379;
}
