package com.landalio.android;

import session.CollectorSession;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

/**
 * WebViewClient that injects the JavaScript collector into a WebView once a page has finished loading.
 */
public class WebSupportWebViewClient extends WebViewClient {
    static String pageFinishedLogFormat;
    static String collectorSourceFormat;
    static String logTag;
    static String pageFinishedLogFormat2;
    public static int controlState2 = 9663;
    static String collectorScript;
    static String injectLogFormat;
    public static int controlState = 2032;
    private static String logTagCopy;
    private static String collectorScriptCopy;
    private static String collectorSourceFormatCopy;

    static {
        initStrings(false);
        logTagCopy = logTag;
        collectorScriptCopy = collectorScript;
        collectorSourceFormatCopy = collectorSourceFormat;
    }

    // Decodes the string constants; the state checks never fire with the initial state values.
    static void initStrings(boolean flag) {
        collectorScript = StringDecryptor.decryptWithKeyC("",
                0);
        if ((controlState ^ 0x7f0) != 0) {
            while (controlState + 52 != 51) {}
            while (true) {
                controlState = controlState % 106 ^ 0xb3c;
            }
        }
        int seed = LandaLioCollector$1.tagSeed;
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                int probe = state + 13;
                if (probe != 55) {
                    if (probe != 248) {
                        continue;
                    }
                    controlState = state % 41 ^ 0xe2f;
                    break;
                }
                controlState = state * 113 % 42;
            }
        }
        String tag = StringDecryptor.decryptWithKeyD("",
                seed & 0xffff ^ 0x97fa);
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                int probe = state + 65;
                if (probe != 37) {
                    if (probe != 231) {
                        if (probe != 235) {
                            continue;
                        }
                    } else {
                        controlState = state % 14 % 122;
                    }
                    while (true) {
                        controlState = ((controlState ^ 0x442) >> 94) * 37;
                    }
                }
                while (true) {
                    controlState = (controlState + state) * 48 % 44;
                }
            }
        }
        logTag = tag;
        injectLogFormat = StringDecryptor.decryptWithKeyB("",
                44);
        pageFinishedLogFormat = StringDecryptor.decryptWithKeyA("",
                320);
        pageFinishedLogFormat2 = StringDecryptor.decryptWithKeyC("",
                191);
        collectorSourceFormat = StringDecryptor.decryptWithKeyD("",
                390);
    }

    /**
     * Logs the finished page and injects the collector when the session is ready
     * @param view the WebView that finished loading
     * @param url the url of the finished page
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        String tag = logTag.intern();
        String format = pageFinishedLogFormat2.intern();
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                if (state + 39 != 2) {
                    continue;
                }
                controlState = (state >> 9) * 31 >> 44;
            }
        }
        LogBridge.d(tag, String.format(format, view, url));

        if (CollectorSession.isDataReady()) {
            LogBridge.d(logTag.intern(), String.format(pageFinishedLogFormat.intern(), view, url));
            injectJavaScriptCollector(view, WebSupportInjectJS.ESCAPED_JS_CONTENT);
        }

        super.onPageFinished(view, url);
    }

    /**
     * Injects the collector into the WebView with a provided script
     * @param webView the WebView to inject into
     * @param script to inject
     */
    public void injectJavaScriptCollector(@NonNull WebView webView, @NonNull String script) {
        LogBridge.d(logTag.intern(), String.format(injectLogFormat.intern(), webView));
        webView.evaluateJavascript(collectorScript.intern(), new WebSupportWebViewClient$1(this, webView, script));
    }
}
