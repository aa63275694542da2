package com.mitetia.sdk.common.eventLogging.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * A batch of logged events to send together; once sent, the persister removes them.
 */
public class EventPayload {

    private final ArrayList<BaseEvent> events = new ArrayList<BaseEvent>();

    public EventPayload(Context context) {
    }

    public void addEvent(BaseEvent event) {
        events.add(event);
    }

    public ArrayList<BaseEvent> getEvents() {
        return events;
    }
}
