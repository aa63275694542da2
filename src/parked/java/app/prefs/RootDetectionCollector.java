/*
 * Checks the configured root-check paths in gather and, in collect, reports how many were found
 * and their joined list. Both figures live in fields shared by the two calls. Gather sets them
 * only when the session has a context and a config and the path list is non-empty; otherwise they
 * keep earlier values, null at first.
 */
package app.prefs;

import java.util.List;
import java.util.Map;

class RootDetectionCollector extends AttributeCollector {
    public static int mask = 7194;
    public static int cursor = 6319;
    String rootPaths;
    String rootPathCount;

    RootDetectionCollector(long interval, boolean enabled) {
        super(interval, enabled);
    }

    @Override
    void gather(ProbeSession probeSession, Map<String, String> cached) {
        if (probeSession.getContext() != null && probeSession.getConfig() != null) {
            if (!probeSession.getConfig().rootCheckPaths.isEmpty()) {
                List<String> rooted = AdIdProvider.findRootPaths(probeSession.getContext(), probeSession.getConfig().rootCheckPaths);
                int count = rooted.size();
                this.rootPathCount = String.valueOf(count);
                // Found paths are joined with semicolons, and the count above comes from the same
                // list, so the two agree.
                this.rootPaths = StringUtils.join(rooted, ";".intern(), true);
            }
        }
    }

    @Override
    void collect(Map<String, String> attrs) {
        if (attrs == null) {
            return;
        }
        attrs.put(CollectorKey.ROOT_DETECTION_PATH_COUNT.value(), this.rootPathCount);
        // the joined path list is capped at 2048 characters
        attrs.put(CollectorKey.ROOT_DETECTION_PATH_STR.value(), StringUtils.truncate(this.rootPaths, 2048));
    }

    @Override
    AttributeCollector.CollectorType getType() {
        return AttributeCollector.CollectorType.COLLECTOR_TYPE_ROOT_DETECTION;
    }
}
