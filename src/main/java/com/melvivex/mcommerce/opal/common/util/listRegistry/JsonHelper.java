package com.melvivex.mcommerce.opal.common.util.listRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads and writes of the JSON messages the list and registry web pages exchange with
 * the app: a missing key, a value of another type or a null object gives the default.
 */
public final class JsonHelper {

	private JsonHelper() {
	}

	public static String readString(JSONObject json, String key, String defaultValue) {
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return defaultValue;
		}
		Object value = json.opt(key);
		return value instanceof String ? (String) value : String.valueOf(value);
	}

	public static boolean readBoolean(JSONObject json, String key, boolean defaultValue) {
		if (json == null || key == null || !json.has(key)) {
			return defaultValue;
		}
		Object value = json.opt(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			return Boolean.parseBoolean((String) value);
		}
		return defaultValue;
	}

	public static JSONArray readJSONArray(JSONObject json, String key, JSONArray defaultValue) {
		JSONArray value = json == null || key == null ? null : json.optJSONArray(key);
		return value != null ? value : defaultValue;
	}

	public static JSONObject readJSONObject(JSONObject json, String key, JSONObject defaultValue) {
		JSONObject value = json == null || key == null ? null : json.optJSONObject(key);
		return value != null ? value : defaultValue;
	}

	/** The object at the index of the array; null when there is none. */
	public static JSONObject getItem(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	/** Puts the value under the key; returns false when the object is null or the value is not valid JSON. */
	public static boolean putValue(JSONObject json, String key, Object value) {
		if (json == null || key == null) {
			return false;
		}
		try {
			json.put(key, value);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

}
