package com.mitetia.sdk.common.events;

/**
 * A session lifecycle event the SDK publishes (session started or ended). In a broadcast the type
 * travels as its value string.
 */
public class LifecycleEvent {

    public enum EventType {
        SESSION_STARTED("SESSION_STARTED"),
        SESSION_ENDED("SESSION_ENDED");

        private final String value;

        EventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The type whose value is given, or null for an unknown or null value. */
        public static EventType fromValue(String value) {
            for (EventType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final EventType eventType;

    public LifecycleEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
