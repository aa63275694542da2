package com.melvivex.mcommerce.opal.qr.framwork;

import android.webkit.WebView;

/**
 * One plugin result on its way back to the page of the QR web flow: it turns the result into the
 * page's JavaScript callback (success or error form) and loads it into the WebView.
 * JsActivity takes these from its queue and runs them on the main thread.
 */
public class JsResultParserTask implements Runnable {

    private final WebView mWebView;
    private final String mResult;
    private final String mCallback;
    private final boolean mSuccess;

    public JsResultParserTask(WebView webView, String result, String callback, boolean success) {
        mWebView = webView;
        mResult = result;
        mCallback = callback;
        mSuccess = success;
    }

    /**
     * The javascript: URL that calls the page's callback with the result: wrapped as
     * {"data": result} on success, as given on error (the forms of JsUtils' callback helpers).
     */
    public String getJavaScript() {
        return mSuccess ? "javascript: " + mCallback + "({\"data\":" + mResult + "})"
                : "javascript: " + mCallback + "(" + mResult + ")";
    }

    @Override
    public void run() {
        // A result without a callback name has nowhere to go.
        if (mWebView != null && mCallback != null && !mCallback.isEmpty()) {
            mWebView.loadUrl(getJavaScript());
        }
    }
}
