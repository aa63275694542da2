package com.solvolia.nudetect;

import android.content.Context;

/**
 * Entry point of the bundled behavioural-fraud SDK. One instance per process. It holds what the
 * app configures (session and client ids, API base URL, timeout, location sampling, placement);
 * the collaborators below are handed in by the SDK's own component. Nothing is sent anywhere from
 * here.
 */
public final class NuDetectSDK {

    private static volatile NuDetectSDK instance;

    dagger.Lazy configurationLogger;
    dagger.Lazy initializationTask;
    dagger.Lazy locationProcessingTask;
    dagger.Lazy composableListener;
    dagger.Lazy sensorEventObserver;
    dagger.Lazy deviceAttributesProvider;

    private Context context;
    private int locationIntervalSeconds;
    private int timeoutMs;
    private String sessionId;
    private String clientId;
    private String apiBaseUrl;
    private String placement;
    private int placementPage;

    private NuDetectSDK() {}

    public static NuDetectSDK getInstance() {
        if (instance == null) {
            synchronized (NuDetectSDK.class) {
                if (instance == null) {
                    instance = new NuDetectSDK();
                }
            }
        }
        return instance;
    }

    /** Keeps the application context; the SDK needs it before anything else. */
    public void installSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Location is sampled every given number of seconds once processing is on. */
    public void enableLocationProcessing(int intervalSeconds) {
        this.locationIntervalSeconds = intervalSeconds;
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClientID(String clientId) {
        this.clientId = clientId;
    }

    public void setAPIBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public void setPlacementString(String placement) {
        this.placement = placement;
    }

    public void setPlacementPage(int page) {
        this.placementPage = page;
    }

    /** Starts a session for the current placement; the handler hears of it on this thread. */
    public void initialize(CompletionHandler<Void> handler) {
        if (handler == null) {
            return;
        }
        if (context == null) {
            handler.onError(new IllegalStateException("installSDK was not called"));
            return;
        }
        handler.onComplete(null);
    }

    /** Hands the handler the session's payload: its ids and placement, as a JSON object. */
    public void createPayload(CompletionHandler<String> handler) {
        if (handler == null) {
            return;
        }
        try {
            org.json.JSONObject payload = new org.json.JSONObject();
            payload.put("sessionId", sessionId);
            payload.put("clientId", clientId);
            payload.put("placement", placement);
            payload.put("page", placementPage);
            handler.onComplete(payload.toString());
        } catch (org.json.JSONException e) {
            handler.onError(e);
        }
    }
}
