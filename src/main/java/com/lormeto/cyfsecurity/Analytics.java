package com.lormeto.cyfsecurity;

/**
 * Process-wide holder of the security web view's requested state (set by the broadcast receiver).
 * Reports nothing anywhere: reportEvent only keeps the last event code.
 */
public final class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private final WebViewState webViewState = new WebViewState();
    private volatile int lastEvent;

    private Analytics() {}

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public WebViewState getWebViewState() {
        return webViewState;
    }

    public void reportEvent(int event) {
        lastEvent = event;
    }

    /** What the web view was asked to load and do; read by the web view service. */
    public static final class WebViewState {
        private volatile String url;
        private volatile String proxy;
        private volatile String[] headers;
        private volatile boolean flag = true;
        private volatile int code;
        private volatile boolean closed;
        private volatile boolean paused;

        public void setUrl(String url) { this.url = url; }
        public String getUrl() { return url; }
        public void setProxy(String proxy) { this.proxy = proxy; }
        public String getProxy() { return proxy; }
        public void setHeaders(String[] headers) { this.headers = headers; }
        public String[] getHeaders() { return headers; }
        public void setFlag(Boolean flag) { this.flag = flag != null && flag; }
        public boolean getFlag() { return flag; }
        public void setCode(int code) { this.code = code; }
        public int getCode() { return code; }
        public void close() { closed = true; }
        public boolean isClosed() { return closed; }
        public void pause() { paused = true; }
        public boolean isPaused() { return paused; }

        /** Back to the initial state: nothing requested. */
        public void reset() {
            url = null; proxy = null; headers = null; flag = true; code = 0; closed = false; paused = false;
        }
    }
}
