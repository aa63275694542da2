package app.analytics;

import android.app.Application;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

/**
 * Script bridge of the web-view security check (CYFWebViewService) for the session side: the page
 * hands it the session token, and the listener is told when the first non-empty token arrives.
 */
public final class SessionTracker {

    /** Told once, when the page has delivered a token. */
    public interface SessionReadyListener {
        void onReady();
    }

    private final Application application;
    private final SessionReadyListener listener;
    private volatile String token;

    public SessionTracker(Application application, SessionReadyListener listener) {
        this.application = application;
        this.listener = listener;
    }

    /** Called by the page with the session token; an empty token or a second one is ignored. */
    @JavascriptInterface
    public void onToken(String token) {
        synchronized (this) {
            if (token == null || token.isEmpty() || this.token != null) {
                return;
            }
            this.token = token;
        }
        if (listener != null) {
            listener.onReady();
        }
    }

    public boolean hasToken() {
        return token != null;
    }

    public String getToken() {
        return token;
    }

    @JavascriptInterface
    public String androidId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
