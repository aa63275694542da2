package app.typeface;

import android.app.ActivityThread;
import android.content.Context;
import android.text.TextUtils;

/**
 * Hands out the user-facing messages of the wallet and pay flows by key ("defaultMessage",
 * "defaultHttpErrorMessage", "internetConnectivityFailure", or a request prefix joined with an
 * HTTP code such as "get_503"). A message is the app's string resource of that name.
 */
public final class MessageProvider {

    private static final String DEFAULT_HTTP_ERROR = "defaultHttpErrorMessage";

    private static MessageProvider instance;

    private MessageProvider() {
    }

    public static synchronized MessageProvider getInstance() {
        if (instance == null) {
            instance = new MessageProvider();
        }
        return instance;
    }

    /**
     * The message stored under key, or null when the app has none.
     */
    public String getMessage(String key) {
        Context context = ActivityThread.currentApplication();
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    /**
     * The message for a request prefix and HTTP code, e.g. ("get_", "503") reads "get_503"; without
     * one, the default HTTP error message.
     */
    public String getMessageWithCode(String prefix, String code) {
        String message = getMessage(prefix + code);
        return message != null ? message : getMessage(DEFAULT_HTTP_ERROR);
    }
}
