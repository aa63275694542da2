package com.mitetia.sdk.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for a type hierarchy: writes an object as {"className": its class, "data": its
 * fields} and reads it back as an instance of the named class, which must be of the hierarchy.
 */
public class CustomJsonProcessor implements JsonSerializer<Object>, JsonDeserializer<Object> {

    private static final String CLASS_NAME = "className";
    private static final String DATA = "data";

    /** Reads and writes the fields; not the context, whose adapter for the hierarchy is this one. */
    private static final Gson FIELDS = new Gson();

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty(CLASS_NAME, src.getClass().getName());
        result.add(DATA, FIELDS.toJsonTree(src, src.getClass()));
        return result;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        JsonElement className = object.get(CLASS_NAME);
        if (className == null) {
            throw new JsonParseException("No " + CLASS_NAME + " in " + json);
        }
        Class<?> type;
        try {
            type = Class.forName(className.getAsString());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
        if (typeOfT instanceof Class && !((Class<?>) typeOfT).isAssignableFrom(type)) {
            throw new JsonParseException(type.getName() + " is no " + typeOfT);
        }
        return FIELDS.fromJson(object.get(DATA), type);
    }
}
