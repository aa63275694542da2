// Stand-in for the Gimbal location SDK's place attributes (not served by any registry here; the name is the one the app imports): key/value pairs.
package o8;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> values = new HashMap<>();

    public a_2(Map<String, String> values) {
        if (values != null) this.values.putAll(values);
    }

    public String getValue(String key) { return values.get(key); }
}
