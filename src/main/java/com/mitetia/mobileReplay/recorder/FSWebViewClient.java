/*
 * Injects web-masking JavaScript into a WebView after each page load. onPageStarted marks the view
 * not ready in the shared WebViewRegistry. onPageFinished builds one script from the init script,
 * the registry's capture rate, and the exclusion and inclusion selectors that apply to the loaded
 * URL, then runs it through a javascript: URL. The registry is held weakly, so once it is gone a
 * page still gets the init script and the masked-input scan, but no init call and no selectors.
 */
package com.mitetia.mobileReplay.recorder;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.sdk.Logging;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

class FSWebViewClient extends WebViewClient {
    private String initScript;
    /**
     * Weak so this client does not keep the registry alive; each use checks get() for null first.
     */
    private WeakReference<WebViewRegistry> weakRegistry;

    FSWebViewClient(String initScript, WebViewRegistry registry) {
        this.initScript = initScript;
        this.weakRegistry = new WeakReference<WebViewRegistry>(registry);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "onPageStarted: " + url);
        if (this.weakRegistry.get() != null) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "Setting webView ready flag to false");
            this.weakRegistry.get().setWebViewReady(view, false);
        }
    }

    public void onPageFinished(WebView view, String url) {
        /**
         * Initialize web masking context
         */
        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Loaded: %s", url));
        // Starts from the caller-supplied init script, and every registry-driven call is appended
        // after it.
        StringBuilder script = new StringBuilder(this.initScript);
        if (this.weakRegistry.get() != null) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "Setting webView ready flag to false");
            WebViewRegistry registry = this.weakRegistry.get();
            // The capture rate is formatted as an integer; for example, a rate of 500 yields
            // _4c.init(500);.
            script.append(String.format("_4c.init(%d);", new Object[]{Integer.valueOf(registry.getWebMaskCaptureRate())}));
            Map<String, String> exclusions = registry.getExclusions();
            Iterator<String> keyIterator = exclusions.keySet().iterator();

            while (keyIterator.hasNext()) {
                String exclusionKey = keyIterator.next();
                // A key applies when it is empty or a substring of the URL, so key "checkout"
                // matches a URL ending in /checkout/pay and an empty key matches every page. The
                // map value is the selector, which JSONObject.quote turns into a JavaScript string
                // literal.
                if (exclusionKey.equals("") || url.contains(exclusionKey)) {
                    String jsEx = String.format("_4c.addExclusionSelector(%s);", new Object[]{JSONObject.quote(exclusions.get(exclusionKey))});
                    script.append(jsEx);
                }
            }

            Map<String, String> inclusions = registry.getInclusions();
            keyIterator = inclusions.keySet().iterator();

            while (keyIterator.hasNext()) {
                String inclusionKey = keyIterator.next();
                // Inclusions use the same key matching as exclusions and are appended after all of
                // them.
                if (inclusionKey.equals("") || url.contains(inclusionKey)) {
                    String jsIn = String.format("_4c.addInclusionSelector(%s);", new Object[]{JSONObject.quote(inclusions.get(inclusionKey))});
                    script.append(jsIn);
                }
            }
        }

        /**
         * Initialize web masks for existing inputs on page (many have alrady been initialized prior to prompt).
         */
        script.append("_4c.getMaskedInputs(function(arg){masking.setMaskRect(arg);},true);");
        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Executing init script: %s", new Object[]{script}));
        execJs(view, script.toString());
    }

    private void execJs(WebView webView, String expression) {
        // Loading a javascript: URL runs the expression in the current page instead of navigating
        // away.
        webView.loadUrl(String.format("javascript:%s", new Object[]{expression}));
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logging.alwaysLog(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Error: %d, %s, %s", errorCode, description, failingUrl));
    }
}
