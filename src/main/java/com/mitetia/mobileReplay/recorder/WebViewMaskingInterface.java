package com.mitetia.mobileReplay.recorder;

import android.webkit.WebView;

import com.mitetia.mobileReplay.session.WebViewEventSource;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The object WebViewRegistryImpl adds to a web view as its "masking" JavaScript interface; it
 * passes what the masking script reports on to its listeners.
 */
public class WebViewMaskingInterface implements WebViewEventSource {

    private final WeakReference<WebView> webView;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public WebViewMaskingInterface(WebView webView) {
        this.webView = new WeakReference<WebView>(webView);
    }

    @Override
    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }
}
