/*
 * Gathers CPU core count, speed, name, a device fingerprint and total memory through AdIdProvider
 * in initialize. addAttributes copies the core count and each non-null value into a caller map,
 * lower-casing the strings. Core count and speed are refreshed on every initialize. The CPU info
 * map, fingerprint and name are kept once they are non-null.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class DeviceInfoCollector extends BaseCollector {

    private int cpuCores;

    private Map<String, String> cpuInfoMap;

    private String deviceFingerprint;

    private String cpuName;

    private String cpuSpeed;

    private String memTotal;

    static String spacePattern;

    static String memTotalKey;

    static {
        initStrings(false);
    }

    static void initStrings(boolean keepLocals0A4) {
        memTotalKey = "";
        memTotalKey = YBvUkc.TRcVXj(memTotalKey, 253);
        spacePattern = "";
        spacePattern = YBvUkc.NXZzvb(spacePattern, (Constants2.spacePatternSeed) & 0xFFFF ^ 0x18F4);
    }

    DeviceInfoCollector(long collectorId){
        super(collectorId);
    }

    @Override
    void addAttributes(Map<String, String> customMap) {
        if (customMap == null) {
            return;
        }

        // The core count is always written, and it is 0 if initialize has not run.
        customMap.put(CollectorKey.NUM_OF_CPU_CORES.value(),
                Integer.toString(cpuCores));
        if (deviceFingerprint != null) {
            customMap.put(CollectorKey.DEVICE_FINGERPRINT.value(),
                    StringUtils.toLower(deviceFingerprint));
        }
        if (cpuName != null) {
            customMap.put(CollectorKey.CPU_NAME.value(),
                    StringUtils.toLower(cpuName));
        }
        if (cpuSpeed != null) {
            customMap.put(CollectorKey.CPU_SPEED.value(),
                    StringUtils.toLower(cpuSpeed));
        }
        if (memTotal != null) {
            customMap.put(CollectorKey.MEM_TOTAL.value(),
                    StringUtils.toLower(memTotal));
        }
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    void initialize(ProbeSession session, Map<String, String> customMap) {
        if(session.getContext() == null) {
            return;
        }

        cpuCores = AdIdProvider.getCpuCount();
        // Speed is derived from the core count just read, so these two calls must stay in this
        // order.
        cpuSpeed = AdIdProvider.getCpuSpeed(cpuCores);
        if (cpuInfoMap == null) {
            cpuInfoMap = AdIdProvider.getCpuInfo();
        }
        Map<String, String> systemProperties = AdIdProvider.getSystemProperties();
        // The fingerprint combines the cached CPU info with freshly read system properties, but it
        // is computed only until it is non-null. Later property changes do not alter it.
        if (deviceFingerprint == null) {
            deviceFingerprint = AdIdProvider.computeFingerprint(session.getContext(),
                    cpuInfoMap, systemProperties);
        }
        if (cpuName == null) {
            cpuName = AdIdProvider.getCpuName(cpuInfoMap);
        }
        // An empty properties map leaves memTotal at its previous value. A non-empty map without
        // the key resets it to null.
        if (!systemProperties.isEmpty()) {
            memTotal = systemProperties.containsKey(memTotalKey.intern()) ?
                    systemProperties.get(memTotalKey.intern()) : null;
            if (memTotal != null) {
                // String.replaceAll treats spacePattern as a regular expression and deletes every
                // match.
                memTotal = memTotal.replaceAll(spacePattern.intern(),
                        "".intern());
            }
        }

    }
}
