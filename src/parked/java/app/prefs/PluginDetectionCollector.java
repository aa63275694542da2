/*
 * Captures one string per session from the session context via AdIdProvider.formatId, then writes
 * it into a shared collection map under the PLUGIN_PATH_STR key. captureValue stores pluginValue
 * and sets hasPendingValue, and putPluginEntry consumes it. Each capture is therefore written
 * once, and a write without a fresh capture puts the fallback value.
 */
package app.prefs;

import java.util.Map;

class PluginDetectionCollector extends BaseCollector {
    String pluginValue;
    boolean hasPendingValue;
    public static int sentinelSeed = 7210, sentinelState = 5482;

    PluginDetectionCollector(long handle, boolean isInitialized) {
        super(handle, isInitialized);
        this.hasPendingValue = false;
    }

    @Override
    void putPluginEntry(Map<String, String> collectionMap) {
        // A null map is ignored, and the pending value stays set for a later call.
        if (collectionMap == null) {
            return;
        }
        // Falls back to the default value when nothing was captured.
        String str = this.hasPendingValue ? this.pluginValue : CollectorDefaults.fallbackValue;
        String key = CollectorKey.PLUGIN_PATH_STR.value();
        collectionMap.put(key, str);
        this.hasPendingValue = false;
    }

    @Override
    void captureValue(ProbeSession sessionContext, Map<String, String> collectionMap) {
        if (sessionContext.getContext() == null) {
            return;
        }
        String formatId = AdIdProvider.formatId(sessionContext.getContext());
        this.pluginValue = formatId;
        this.hasPendingValue = true;
    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        return BaseCollector.CollectorType.COLLECTOR_TYPE_PLUGIN_DETECTION;
    }


}
