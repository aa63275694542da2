package com.mitetia.mobileReplay.recorder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Keeps the web views being recorded, with the masks their pages reported and whether those are
 * ready, steady and valid for a capture.
 */
public interface WebViewRegistry {

    void registerWebView(WebView webView);

    void registerWebView(WebView webView, WebViewClient webViewClient);

    void deregisterWebView(WebView webView);

    boolean isWebViewRegistered(WebView webView);

    MaskSet lastMaskSetForView(WebView webView);

    boolean isWebViewReady(WebView webView);

    void setWebViewReady(WebView webView, boolean isReady);

    boolean isWebViewValid(WebView webView);

    void setWebViewValid(WebView webView, boolean isValid);

    boolean isWebViewMaskingSteady(WebView webView);

    float getScaleForView(WebView webView);

    Map<String, String> getInclusions();

    Map<String, String> getExclusions();

    int getWebMaskCaptureRate();
}
