// Stand-in for the Urban Airship SDK's PushMessage (not served by any registry here): reads the alert and the actions JSON from the push bundle.
package com.urbanairship.push;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) { this.pushBundle = pushBundle == null ? new Bundle() : pushBundle; }

    public PushMessage(Map<String, String> data) {
        this(new Bundle());
        if (data != null) for (Map.Entry<String, String> e : data.entrySet()) pushBundle.putString(e.getKey(), e.getValue());
    }

    public String getAlert() { return pushBundle.getString(EXTRA_ALERT); }

    public Bundle getPushBundle() { return pushBundle; }

    /** The actions of the push: name to value, from the bundle's actions JSON object. */
    public Map<String, Object> getActions() {
        String json = pushBundle.getString(EXTRA_ACTIONS);
        if (json == null || json.isEmpty()) return Collections.emptyMap();
        Map<String, Object> actions = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                actions.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            return Collections.emptyMap();
        }
        return actions;
    }
}
