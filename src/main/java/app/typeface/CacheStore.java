package app.typeface;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A small on-device cache of response objects: each entry is kept as JSON under its key in the
 * app's private preferences, so it survives a restart until removed.
 */
public abstract class CacheStore {

	private static final String PREF_NAME = "cache_store";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** Stores data under key, replacing any earlier entry; null data removes the entry. */
	public static void save(Context context, String key, Object data) {
		if (data == null) {
			remove(context, key);
			return;
		}
		prefs(context).edit().putString(key, new Gson().toJson(data)).apply();
	}

	/** The entry under key read back as type, or null when there is none or it cannot be read. */
	public static Object load(Context context, String key, Class<?> type) {
		String json = prefs(context).getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}
}
