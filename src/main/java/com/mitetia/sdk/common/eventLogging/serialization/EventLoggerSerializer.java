package com.mitetia.sdk.common.eventLogging.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitetia.sdk.common.eventLogging.model.BaseEvent;
import com.mitetia.sdk.json.CustomJsonProcessor;

/**
 * The JSON form of logged events: each event is written with its class, so a stored event reads
 * back as its own BaseEvent subtype.
 */
public final class EventLoggerSerializer {

    private static final Gson INSTANCE = new GsonBuilder()
            .registerTypeHierarchyAdapter(BaseEvent.class, new CustomJsonProcessor())
            .create();

    private EventLoggerSerializer() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }
}
