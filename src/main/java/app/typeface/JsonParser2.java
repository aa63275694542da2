package app.typeface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns a JSON text into an object of the given class. Empty or malformed text gives null.
 */
public final class JsonParser2 {

    private static final Gson GSON = new Gson();

    private JsonParser2() {
    }

    public static Object fromJson(String json, Class<?> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
