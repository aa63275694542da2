package app.analytics;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;

/**
 * Script bridge of the web-view security check (CYFWebViewService): it hands the page the device
 * facts the service also puts on the page URL, and takes the check's result back from the page.
 * Once a result arrives it is ready and tells its listener once, unless cancelled before.
 */
public final class DeviceInfoCollector {

    /** Told once, when the page has delivered its result. */
    public interface DeviceReadyListener {
        void onReady();
    }

    private final Application application;
    private final DeviceReadyListener listener;
    private final long createdAt = System.currentTimeMillis();

    private volatile boolean ready;
    private volatile boolean cancelled;
    private volatile String sessionId;
    private volatile Integer statusCode;
    private volatile String[] extraItems;

    public DeviceInfoCollector(Application application, DeviceReadyListener listener) {
        this.application = application;
        this.listener = listener;
    }

    /**
     * Called by the page with the check's session id, status code and extra items (a JSON array
     * of strings, or null). A result after cancel, or a second result, is ignored.
     */
    @JavascriptInterface
    public void onResult(String sessionId, int statusCode, String extraItemsJson) {
        synchronized (this) {
            if (cancelled || ready) {
                return;
            }
            this.sessionId = sessionId;
            this.statusCode = statusCode;
            this.extraItems = parseItems(extraItemsJson);
            this.ready = true;
        }
        if (listener != null) {
            listener.onReady();
        }
    }

    private static String[] parseItems(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.optString(i, null);
            }
            return items;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /** Stops waiting: a result that comes later is dropped and the listener is not told. */
    public synchronized void cancel() {
        cancelled = true;
    }

    public boolean isReady() {
        return ready;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String[] getExtraItems() {
        return extraItems;
    }

    /** When this collector was made, in epoch milliseconds. */
    @JavascriptInterface
    public String startTime() {
        return String.valueOf(createdAt);
    }

    @JavascriptInterface
    public String systemVersion() {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String model() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public String hardWareType() {
        return Build.HARDWARE;
    }

    @JavascriptInterface
    public String appIdentifier() {
        return application.getPackageName();
    }

    @JavascriptInterface
    public String androidId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
