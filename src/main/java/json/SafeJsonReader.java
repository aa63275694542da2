/*
 * Reads a boolean, int or string from an org.json JSONObject and returns a caller-supplied default
 * when the key is missing or its value cannot be read as that type. The three getters share one
 * pattern: they start with the default and overwrite it only after a successful typed get. On any
 * exception, including a null object, they log the key and default at debug level and return the
 * default.
 */
package json;

import com.melvivex.mcommerce.opal.common.util.AppLogger;

import org.json.JSONObject;

public abstract class SafeJsonReader {
    public static boolean getBoolean(JSONObject jobs, String key, boolean defaultValue) {
        boolean bRet = defaultValue;
        try {
            // Absent keys return the default silently; only present but unconvertible values reach
            // the log.
            if (jobs.has(key))
                bRet = jobs.getBoolean(key);
        } catch (Exception e) {
            AppLogger.logDebug("KJSONObject", "getBoolean - error: " + e.getLocalizedMessage() + "\n"
                    + "key: " + key
                    + ", defaultValue: " + defaultValue);
        }
        return bRet;
    }

    public static int getInt(JSONObject jobs, String key, int defaultValue) {
        int nRet = defaultValue;
        try {
            if (jobs.has(key))
                nRet = jobs.getInt(key);
        } catch (Exception e) {
            AppLogger.logDebug("KJSONObject", "getInt - error: " + e.getLocalizedMessage() + "\n"
                    + "key: " + key
                    + ", defaultValue: " + defaultValue);
        }
        return nRet;
    }

    public static String getString(JSONObject jobs, String key, String defaultValue) {
        String strRet = defaultValue;
        try {
            if (jobs.has(key))
                strRet = jobs.getString(key);
        } catch (Exception e) {
            AppLogger.logDebug("KJSONObject", "getString - error: " + e.getLocalizedMessage() + "\n"
                    + "key: " + key
                    + ", defaultValue: " + defaultValue);
        }
        return strRet;
    }
}
