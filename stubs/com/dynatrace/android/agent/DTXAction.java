// Stand-in for the Dynatrace agent's DTXAction (not served by any registry here): keeps reported values in memory, sends nothing.
package com.dynatrace.android.agent;

import java.util.LinkedHashMap;
import java.util.Map;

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

    /** Leaves the action. */
    public void a() { left = true; }
}
