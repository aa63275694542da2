package com.mitetia.mobileReplay.recorder;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Used when the app gave a registered web view its own client: does what FSWebViewClient does
 * (ready flag, masking script) and passes each page event on to the app's client.
 */
class FsWebViewClientDecorator extends FSWebViewClient {

    private final WebViewClient decorated;

    FsWebViewClientDecorator(String initScript, WebViewRegistry registry, WebViewClient decorated) {
        super(initScript, registry);
        this.decorated = decorated;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        decorated.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        decorated.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return decorated.shouldOverrideUrlLoading(view, url);
    }
}
