package com.mitetia.sdk.common.eventLogging.model;

import java.util.UUID;

/**
 * Base of the SDK's logged events: each gets its own id when it is initialised, under which it is
 * stored and later removed.
 */
public abstract class BaseEvent {

    public String eventId;

    protected void initialize() {
        this.eventId = UUID.randomUUID().toString();
    }

    public abstract Enum<?> getEventType();
}
