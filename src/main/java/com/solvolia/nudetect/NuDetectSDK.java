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

    /** Kinds of recorded events that the SDK's sensor and form loggers name. */
    public enum EventType {
        NDS_EVENT_DEVICE_ACCELERATION,
        NDS_EVENT_DEVICE_GYROSCOPE,
        NDS_EVENT_DEVICE_MOTION,
        NDS_EVENT_DEVICE_MOTION_SAMPLE,
        NDS_EVENT_DEVICE_ORIENTATION,
        NDS_EVENT_FORM_STATES
    }

    /** Focus changes of watched fields, as NuDetectListener reports them. */
    public enum ListenerEvent {
        NDS_EVENT_FORM_FIELD_FOCUS,
        NDS_EVENT_FORM_FIELD_BLUR
    }

    /** The name an event of this type is recorded under. */
    public static String getEventName(EventType type) {
        return type.name();
    }

    public static String eventName(EventType type) {
        return getEventName(type);
    }

    /** The key an event of this type is keyed by in the payload: its name. */
    public static String getPublicKey(EventType type) {
        return getEventName(type);
    }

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

    /** Interaction and sensor events recorded in this session (IPREvent), kept in memory only. */
    private final java.util.List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    private NuDetectSDK() {}

    /** Records one event of the current session; null is ignored. */
    public void addEvent(Object event) {
        if (event != null) {
            events.add(event);
        }
    }

    public void addIPREvent(Object event) {
        addEvent(event);
    }

    /** Records a focus change of a watched field: the event, when, and which field. */
    public void reportEvent(ListenerEvent event, ViewHelper.ViewData data) {
        addEvent(java.util.Arrays.asList(event.name(), System.currentTimeMillis(), data.getName()));
    }

    /** Records a touch on a watched view: its action, when, and which view. */
    public void reportTouch(android.view.MotionEvent event, ViewHelper.ViewData data) {
        addEvent(java.util.Arrays.asList("touch", System.currentTimeMillis(), data.getName(), event.getActionMasked()));
    }

    /** Records a paste into a watched field. */
    public void reportPaste() {
        addEvent(java.util.Arrays.asList("paste", System.currentTimeMillis()));
    }

    /** Records a key stroke in a watched field (its action only, never the key). */
    public void reportKeyEvent(android.view.KeyEvent event) {
        addEvent(java.util.Arrays.asList("key", System.currentTimeMillis(), event.getAction()));
    }

    /** The SDK's sensor observer (SensorEventObserver) as its component injected it; null before. */
    @SuppressWarnings("unchecked")
    public <T> T getSensorEventObserver() {
        return sensorEventObserver != null ? (T) sensorEventObserver.get() : null;
    }

    /** The SDK's listener configuration logger (IPRConfigurationLogger); null before injection. */
    @SuppressWarnings("unchecked")
    public <T> T getConfigurationLogger() {
        return configurationLogger != null ? (T) configurationLogger.get() : null;
    }

    /** The composable listener of the SDK in args[0] (called in the dispatch form of the SDK's static helpers). */
    public static Object getComposableListener(Object[] args, int selector, int offset, int hash) {
        NuDetectSDK sdk = (NuDetectSDK) args[0];
        return sdk.composableListener != null ? sdk.composableListener.get() : null;
    }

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

    /** Keeps the application context (the SDK needs it before anything else) and has the SDK's component inject its collaborators. */
    public void installSDK(Context context) {
        this.context = context.getApplicationContext();
        com.solvolia.nudetect.di.dagger.component.DaggerNDSdkComponent.builder().bindsContext(this.context).build().inject(this);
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
