// Stand-in for the ThreatMetrix SDK's TMXProfiling (not served by any registry here): profiles nothing and contacts no server; each profile gets a local session id.
package com.lexisnexisrisk.threatmetrix;

import android.app.Activity;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;
    private final PageRegistry composeSupport = new PageRegistry();

    public interface TMXEndNotifier {
        void complete(TMXProfilingHandle.Result result);
    }

    public static TMXProfiling getInstance() { return INSTANCE; }

    public synchronized void init(TMXConfig config) { this.config = config; }

    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        TMXProfilingHandle handle = new TMXProfilingHandle(sessionId);
        if (notifier != null) {
            notifier.complete(new TMXProfilingHandle.Result(sessionId, TMXStatusCode.TMX_OK));
        }
        return handle;
    }

    public HybridAppSupport getJetpackComposeSupport() { return composeSupport; }

    /** Called when the device's connectivity changes; nothing to redo here. */
    public void bVCYGw() { }

    /** Called when the device's screen state changes; nothing to redo here. */
    public void LQCFmT() { }

    /** Remembers the page name set for each activity until its registrations are cleared. */
    static final class PageRegistry implements HybridAppSupport {
        private final Map<Activity, String> pages = new WeakHashMap<>();

        @Override
        public synchronized void setPageName(Activity activity, String name) {
            if (activity != null) pages.put(activity, name);
        }

        @Override
        public synchronized void clearRegistrations(Activity activity) {
            pages.remove(activity);
        }
    }
}
