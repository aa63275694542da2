/*
 * Refreshes a push token in collect and reports whatever token FirebaseTokenBridge holds when
 * addToParams runs.
 */
package app.prefs;

import java.util.Map;

class PushTokenCollector extends BaseCollector {
    PushTokenCollector(long thirdPartyId) {
        super(thirdPartyId);
    }

    @Override
    CollectorType getType() {
        return CollectorType.COLLECTOR_TYPE_PUSH_TOKEN;
    }

    @Override
    void addToParams(Map<String, String> params) {
        if (params == null) return;
        // Read at put time; collect stores nothing on this instance.
        params.put(CollectorKey.FIREBASE_PUSH_TOKEN.value(), FirebaseTokenBridge.getToken());
    }

    @Override
    void collect(ProbeSession executionContext, Map<String, String> params) {
        FirebaseTokenBridge.refreshToken();
    }
}
