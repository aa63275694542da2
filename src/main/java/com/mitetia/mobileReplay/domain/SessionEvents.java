package com.mitetia.mobileReplay.domain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorded events of sessions, kept per group id and session id.
 */
public class SessionEvents {

    private final Map<String, List<SessionEvent>> events = new HashMap<String, List<SessionEvent>>();

    /** The session's event list, created empty on first use; additions go into the stored list. */
    public List<SessionEvent> getEvents(String groupId, String sessionId) {
        String key = key(groupId, sessionId);
        List<SessionEvent> list = events.get(key);
        if (list == null) {
            list = new ArrayList<SessionEvent>();
            events.put(key, list);
        }
        return list;
    }

    /** Replaces the session's event list. */
    public void setEvents(String groupId, String sessionId, List<SessionEvent> sessionEvents) {
        events.put(key(groupId, sessionId), sessionEvents);
    }

    private static String key(String groupId, String sessionId) {
        return groupId + "/" + sessionId;
    }

    /**
     * Reads SessionEvents as written by Gson ({"events": {"group/session": [event...]}}), each
     * event through the SessionEvent adapter.
     */
    public static class SessionEventsDeserializer implements JsonDeserializer<SessionEvents> {
        @Override
        public SessionEvents deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            SessionEvents result = new SessionEvents();
            JsonElement stored = json.getAsJsonObject().get("events");
            if (stored == null || !stored.isJsonObject()) {
                return result;
            }
            for (Map.Entry<String, JsonElement> entry : stored.getAsJsonObject().entrySet()) {
                List<SessionEvent> list = new ArrayList<SessionEvent>();
                for (JsonElement event : entry.getValue().getAsJsonArray()) {
                    list.add((SessionEvent) context.deserialize(event, SessionEvent.class));
                }
                result.events.put(entry.getKey(), list);
            }
            return result;
        }
    }
}
