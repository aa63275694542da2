// Stand-in for the ThreatMetrix SDK's TMXProfiling (not served by any registry here): contacts no vendor server; each profile gets a local session id and what
// the app gives it (org id, server, custom attributes, the activity watched) goes to the stand-in collector (sdk "tmx", path "profile").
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
        try {
            org.json.JSONObject sent = new org.json.JSONObject()
                    .put("sessionId", sessionId)
                    .put("orgId", config != null ? config.orgId : null)
                    .put("fpServer", config != null ? config.fpServer : null)
                    .put("customAttributes", new org.json.JSONArray(options.customAttributes))
                    .put("activity", options.runningActivity != null ? options.runningActivity.getClass().getName() : null)
                    .put("landaLioMillis", options.durationMillis);
            standin.collector.Collector.send("tmx", "profile", sent.toString());
        } catch (org.json.JSONException ignored) {
            // a value JSON can't hold: nothing is reported
        }
        if (notifier != null) {
            notifier.complete(new TMXProfilingHandle.Result(sessionId, TMXStatusCode.TMX_OK));
        }
        return handle;
    }

    public HybridAppSupport getJetpackComposeSupport() { return composeSupport; }

    /** Typing behaviour collected since the last send (stand-in internal): per edit its field, when, and the text's length before and after, never the text. */
    private static final java.util.List<org.json.JSONObject> typing = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Stand-in internal: TMXTextField hands each edit of a watched field here. */
    public static void recordTyping(String field, int lengthBefore, int lengthAfter) {
        try {
            typing.add(new org.json.JSONObject().put("field", field).put("time", System.currentTimeMillis())
                    .put("lengthBefore", lengthBefore).put("lengthAfter", lengthAfter));
        } catch (org.json.JSONException ignored) {
            // not a value JSON can't hold
        }
    }

    /** The typing collected so far, as a JSON array; what is taken is not sent again. */
    static synchronized org.json.JSONArray takeTyping() {
        org.json.JSONArray out = new org.json.JSONArray(typing);
        typing.clear();
        return out;
    }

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
