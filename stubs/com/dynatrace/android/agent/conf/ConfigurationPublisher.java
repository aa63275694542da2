// Stand-in for the Dynatrace agent's ConfigurationPublisher (not served by any registry here): keeps the latest value of each change and tells subscribers.
package com.dynatrace.android.agent.conf;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigurationPublisher {
    public enum ConfigChange { IS_TOUCHES_ENABLED, TRACESTATE_KEY_PREFIX }

    public interface Subscriber {
        void onChange(Map<ConfigChange, Object> changes);
    }

    private final Map<ConfigChange, Object> latest = new EnumMap<>(ConfigChange.class);
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Subscriber subscriber) { subscribers.add(subscriber); }

    public void publish(Map<ConfigChange, ?> changes) {
        Map<ConfigChange, Object> copy;
        synchronized (latest) {
            latest.putAll(changes);
            copy = new EnumMap<>(latest);
        }
        for (Subscriber s : subscribers) s.onChange(copy);
    }

    public Object get(ConfigChange key) {
        synchronized (latest) { return latest.get(key); }
    }
}
