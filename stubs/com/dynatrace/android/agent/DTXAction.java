// Stand-in for the Dynatrace agent's DTXAction (not served by any registry here): keeps reported values; leaving the
// action sends it (name, values, the user tag) to the stand-in collector (standin.collector.Collector, sdk "dynatrace",
// path "action") once the agent is started with a data collection level other than OFF; no Dynatrace host is contacted.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.Configuration;
import com.dynatrace.android.agent.conf.DataCollectionLevel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import standin.collector.Collector;

public class DTXAction {
    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean left;

    DTXAction(String name) { this.name = name; }

    public String getName() { return name; }

    public void reportValue(String key, String value) { values.put(key, value); }

    public void reportValue(String key, int value) { values.put(key, value); }

    public void reportValue(String key, long value) { values.put(key, value); }

    public void reportValue(String key, double value) { values.put(key, value); }

    /** Leaves the action: the first leave sends it. */
    public void a() {
        if (left) return;
        left = true;
        Configuration config = t.configuration();
        if (config == null || config.dataCollectionLevel == DataCollectionLevel.OFF) return;
        JsonObject action = new JsonObject();
        action.addProperty("name", name);
        action.add("values", new Gson().toJsonTree(values));
        // the user tag goes only with user-behavior collection
        if (config.dataCollectionLevel == DataCollectionLevel.USER_BEHAVIOR) action.addProperty("userTag", t.userTag());
        Collector.send("dynatrace", "action", action.toString());
    }
}
