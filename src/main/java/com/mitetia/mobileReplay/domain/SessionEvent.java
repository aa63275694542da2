package com.mitetia.mobileReplay.domain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * One recorded event of a replay session: its data and when it happened (epoch ms).
 */
public class SessionEvent<T> {

    private final T data;
    private final long timestamp;

    public SessionEvent(T data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Reads a stored event ({"data": ..., "timestamp": ...}); the data is read as a
     * SessionEventData, whose adapter picks the subtype.
     */
    public static class SessionEventDeserializer implements JsonDeserializer<SessionEvent> {
        @Override
        public SessionEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            JsonElement data = object.get("data");
            JsonElement timestamp = object.get("timestamp");
            SessionEventData eventData = data == null || data.isJsonNull() ? null
                    : (SessionEventData) context.deserialize(data, SessionEventData.class);
            return new SessionEvent<SessionEventData>(eventData, timestamp == null ? 0L : timestamp.getAsLong());
        }
    }
}
