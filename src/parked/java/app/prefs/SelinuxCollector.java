/*
 * Reports the SELinux mode obtained from AdIdProvider. The state starts as NOT_CHECKED, so
 * addAttributes emits that identifier if initialize has not run.
 */
package app.prefs;

import java.util.Map;

class SelinuxCollector extends BaseCollector {

    private SelinuxState selinuxState;

    SelinuxCollector(long collectorId) {
        super(collectorId);
        selinuxState = SelinuxState.NOT_CHECKED;
    }

    @Override

    void addAttributes(Map<String, String> customMap) {
        if (customMap == null) {
            return;
        }
        // A null state from the provider yields a null value under the key instead of an
        // exception.
        customMap.put(CollectorKey.SELINUX_MODE.value(), selinuxState != null ?
                selinuxState.identifier() : null);
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_SELINUX_MODE;
    }

    @Override
    void initialize(ProbeSession session, Map<String, String> customMap) {
        selinuxState = AdIdProvider.getSelinuxState();
    }
}
