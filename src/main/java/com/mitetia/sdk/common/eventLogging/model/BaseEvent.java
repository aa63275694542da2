package com.mitetia.sdk.common.eventLogging.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the SDK's logged events: each gets its own id when it is initialised, under which it is
 * stored and later removed.
 */
public abstract class BaseEvent {

    public String eventId;

    /** Extra values sent with the event, by name. */
    protected Map<String, Object> properties;

    protected void initialize() {
        this.eventId = UUID.randomUUID().toString();
    }

    public abstract Enum<?> getEventType();

    public void addProperty(String name, double value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(name, value);
    }
}
