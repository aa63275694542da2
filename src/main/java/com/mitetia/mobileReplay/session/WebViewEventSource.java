package com.mitetia.mobileReplay.session;

import android.graphics.Rect;
import android.webkit.WebView;

/**
 * Reports what the masking script in a web view finds: the rectangles to mask, and that the page
 * is ready.
 */
public interface WebViewEventSource {

    void addEventListener(EventListener listener);

    interface EventListener {

        void onMaskRectsUpdated(Rect[] rects, WebView target);

        void onWebviewReady(WebView target);
    }
}
