package com.melvivex.mcommerce.opal.qr.framwork;

import android.webkit.WebView;

import java.util.concurrent.BlockingQueue;

/**
 * Base of the native plugins the QR web flow's page calls (added to the WebView as JavaScript
 * interfaces). A plugin answers by putting a JsResultParserTask on the shared result queue; the
 * hosting JsActivity delivers it to the page.
 */
public abstract class JsBasePlugin {

    protected final BlockingQueue<JsResultParserTask> mJSResultHandlerQueue;
    protected final WebView mWebView;

    protected JsBasePlugin(BlockingQueue<JsResultParserTask> jsResultHandlerQueue, WebView webView) {
        mJSResultHandlerQueue = jsResultHandlerQueue;
        mWebView = webView;
    }

    /** Calls the page's callback with {"data": result}. */
    protected void sendSuccess(String result, String callback) {
        mJSResultHandlerQueue.offer(new JsResultParserTask(mWebView, result, callback, true));
    }

    /** Calls the page's callback with the error result as given. */
    protected void sendError(String result, String callback) {
        mJSResultHandlerQueue.offer(new JsResultParserTask(mWebView, result, callback, false));
    }
}
