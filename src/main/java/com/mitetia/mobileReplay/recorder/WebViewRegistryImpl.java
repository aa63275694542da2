/*
 * Keeps masking state for each registered WebView in a weak map, so a WebView that nothing else
 * references drops out. Registration turns on JavaScript, installs a client built around the init
 * script, and exposes a JavaScript interface named "masking". That interface reports mask
 * rectangles and readiness back to this object through the listener callbacks. Each incoming mask
 * set is compared with the previous one to decide whether masks are steady, and any change also
 * clears the valid flag. Queries for an unregistered view fall back to defaults: an empty mask
 * set, not ready, not steady, invalid, and scale 1.
 */
package com.mitetia.mobileReplay.recorder;

import android.graphics.Rect;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.mobileReplay.session.WebViewEventSource;
import com.mitetia.sdk.Logging;
import com.mitetia.sdk.configuration.WebViewMaskingConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class WebViewRegistryImpl implements WebViewRegistry, WebViewEventSource.EventListener {

    /**
     * Per-view state; valid, ready and masksSteady all start false, and the scale stays 0 until
     * registration sets it.
     */
    private static class WebViewData {

        private MaskSet lastMaskSet;

        private boolean masksSteady;
        private boolean valid = false;
        private float scale;
        private boolean ready;
        private Object javascriptInterface;

        public Object getJavascriptInterface() { return javascriptInterface; }
        public void setJavascriptInterface(Object javaInterface) { this.javascriptInterface = javaInterface; }

        public MaskSet getMaskSet() {
            return lastMaskSet;
        }

        public void setMaskSet(MaskSet lastMaskSet) {
            this.lastMaskSet = lastMaskSet;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public boolean areMasksSteady() {
            return masksSteady;
        }

        public boolean isValid() { return valid; }

        public void setValid(boolean valid) { this.valid = valid; }

        /**
         * The argument is stored as the steady flag: it is true only when the newest mask set
         * matched the previous one.
         */
        public void setMasksSteady(boolean changed) {
            this.masksSteady = changed;
        }
    }

    /**
     * Keys are held weakly, so entries vanish once a WebView is no longer strongly referenced
     * elsewhere.
     */
    private WeakHashMap<WebView, WebViewData> webViewDataMap = new WeakHashMap<>();
    private WebViewMaskingConfig webViewMaskingConfig;

    public static final int MASK_CAPTURE_INTERVAL = 50;

    /**
     * Null means the script has not been read yet or the last read failed; it is empty when the
     * resource was not found.
     */
    protected String initJs;


    public WebViewRegistryImpl() {
        this(null);
    }

    public WebViewRegistryImpl(WebViewMaskingConfig maskingConfig) {
        this.webViewMaskingConfig = maskingConfig;
    }

    @Override
    public void registerWebView(WebView wv) {
        registerWebView(wv, null);
    }

    @Override
    public void registerWebView(WebView webView, WebViewClient webViewClient) {

        // JavaScript must be enabled or neither the init script nor the "masking" interface can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);

        if (webViewClient != null) {
            // The caller's client is handed to the decorator instead of being installed directly.
            webView.setWebViewClient(new FsWebViewClientDecorator(loadInitScript(), this, webViewClient));
        } else {
            webView.setWebViewClient(new FSWebViewClient(loadInitScript(), this));
        }

        WebViewMaskingInterface jsInterface = new WebViewMaskingInterface(webView);
        WebViewData data = new WebViewData();
        data.setJavascriptInterface(jsInterface);
        // The scale is captured once, at registration; nothing in this class updates it later.
        data.setScale(webView.getScale());
        // The entry goes into the map before the listener and interface are attached, so callbacks
        // find it instead of being dropped by the null checks.
        webViewDataMap.put(webView, data);
        jsInterface.addEventListener(this);
        webView.addJavascriptInterface(jsInterface, "masking");
    }

    @Override
    public void deregisterWebView(WebView webView) {
        // Unregistered views are ignored, so the stop script is sent only once per registration.
        if (webViewDataMap.containsKey(webView)) {
            webViewDataMap.remove(webView);
            // The entry is already removed here, so mask events that arrive after this point hit
            // the null checks and are ignored.
            webView.loadUrl("javascript:_4c.stopWatching();");
        }
    }

    /*\
     * If the webView is not registered, return an empty mask set.
    \*/
    @Override
    public MaskSet lastMaskSetForView(WebView webView) {
        WebViewData data = webViewDataMap.get(webView);
        // A registered view that has not reported any masks yet returns null, not the empty
        // fallback set.
        return (data != null)? data.getMaskSet() : new MaskSet(new Rect[0], new Rect[0], (new Date()).getTime());
    }

    /*\
     * If no target webView is provided, return not ready.
    \*/
    @Override
    public boolean isWebViewReady(WebView webView) {
        WebViewData webViewData = webViewDataMap.get(webView);
        boolean ready = false;
        if (webViewData != null) {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_MASKING", "isWebViewReady: " + webViewData.isReady());
            ready = webViewData.isReady();
        } else {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "WebViewReady null");
        }
        return ready;
    }

    @Override
    public void setWebViewReady(WebView view, boolean isReady) {
        WebViewData data = webViewDataMap.get(view);
        if (data != null) {
            data.setReady(isReady);
        }
    }
    
    @Override
    public void setWebViewValid(WebView view, boolean isValid) {
        WebViewData data = webViewDataMap.get(view);
        if (data != null) {
            data.setValid(isValid);
        }
    }

    @Override
    public Map<String,String> getInclusions() {
        // Without a config, each call returns a new empty map.
        return webViewMaskingConfig != null ? webViewMaskingConfig.getMasked() : new HashMap<String, String>();
    }

    @Override
    public Map<String,String> getExclusions() {
        return webViewMaskingConfig != null ? webViewMaskingConfig.getUnmasked() : new HashMap<String, String>();
    }

    @Override
    public int getWebMaskCaptureRate() {
        return MASK_CAPTURE_INTERVAL;
    }

    /*\
     * If no target webView is provided, return not steady.
    \*/
    @Override
    public boolean isWebViewMaskingSteady(WebView webView) {
        WebViewData webViewData = webViewDataMap.get(webView);
        // Steady needs two consecutive identical mask sets; the first set received never counts as
        // steady.
        return webViewData != null && webViewData.areMasksSteady();
    }

    /*\
     * If no target webView is provided, return invalid.
     * (Invalid is the default state of a WebView.)
    \*/
    @Override
    public boolean isWebViewValid(WebView webView) {
        WebViewData webViewData = webViewDataMap.get(webView);
        return webViewData != null && webViewData.isValid();
    }

    @Override
    public boolean isWebViewRegistered(WebView webView) {
        WebViewData data = webViewDataMap.get(webView);
        return (data != null)? true : false;
    }

    @Override
    public float getScaleForView(WebView webView) {
        WebViewData data = webViewDataMap.get(webView);
        // The default of 1 lets callers scale unregistered views without changing their
        // rectangles.
        return (data != null)? data.getScale() : 1f;
    }

    @Override
    public void onMaskRectsUpdated(Rect[] rects, WebView target) {

        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Received masks at: %d on %s", (new Date()).getTime(), Thread.currentThread().getName()));

        WebViewData data = webViewDataMap.get(target);
        if (data != null) {
            MaskSet lastMaskSet = data.getMaskSet();
            // Page masks go in the second (web) slot, and the native slot is left empty.
            MaskSet newMaskSet = new MaskSet( new Rect[]{}, rects, (new Date()).getTime());
            // Example: receiving A then A sets steady; A then B clears steady and valid. Only
            // setWebViewValid sets valid to true again.
            if ((lastMaskSet != null) && (lastMaskSet.sameAs(newMaskSet))) {
                data.setMasksSteady(true);
            } else {
                Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "webview masking changed");
                data.setMasksSteady(false);
                data.setValid(false);
            }
            // The newest set is stored in every case, so the next comparison runs against it.
            data.setMaskSet(newMaskSet);
        }
    }

    @Override
    public void onWebviewReady(WebView target) {
        WebViewData data = webViewDataMap.get(target);

        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("onReady() %s", target));

        if (data != null) {
            data.setReady(true);
        }
    }

    protected String loadInitScript() {
        if (initJs == null) {
            // The script is read from the classpath through this class's loader.
            InputStream fs = getClass().getClassLoader().getResourceAsStream("webviewMasking.js");
            if (fs != null) {
                StringBuffer js = new StringBuffer();
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(fs));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine strips line endings and the lines are joined with no separator,
                        // so the script must still be valid JavaScript once its newlines are
                        // removed.
                        js.append(line);
                    }
                    initJs = js.toString();
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "js loaded: " + initJs);
                } catch (IOException ex) {
                    // After an IOException initJs stays null, so the next registration tries the
                    // read again.
                    ex.printStackTrace();
                } finally {
                    // Each close is guarded on its own; errors from either, including a reader
                    // that was never created, are ignored.
                    try { br.close(); } catch (Exception ex) { }
                    try { fs.close(); } catch (Exception ex) { }
                }
            } else {
                Logging.log(Logging.LogLevel.WARN, "FORESEE_MASKING", "js not loaded");
                // The empty string caches the missing-resource result, so the lookup is not
                // repeated.
                initJs = "";
            }
        }
        return initJs;
    }

}
