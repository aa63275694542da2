// Stand-in for the Adobe Mobile SDK's MobileCore (not served by any registry here): each page-state and action hit,
// with its context data, is sent to the stand-in collector (standin.collector.Collector, sdk "adobe", paths
// "state" and "action"); no Adobe host is contacted.
package com.adobe.marketing.mobile;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import java.util.Map;
import standin.collector.Collector;

public final class MobileCore {
    private MobileCore() {}

    public static void trackState(String state, Map<String, String> contextData) { send("state", state, contextData); }

    public static void trackAction(String action, Map<String, String> contextData) { send("action", action, contextData); }

    private static void send(String kind, String name, Map<String, String> contextData) {
        JsonObject hit = new JsonObject();
        hit.addProperty(kind, name);
        hit.add("contextData", new Gson().toJsonTree(contextData));
        Collector.send("adobe", kind, hit.toString());
    }
}
