// Stand-in for the LandaLio behaviour-collector SDK's instrumented WebView (com.landalio.android; not served by any registry here): a plain WebView; no collector script is loaded.
package com.landalio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BehavioWebView extends WebView {
    public BehavioWebView(Context context) { super(context); }

    public BehavioWebView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Would reload the collector's temporary page: there is no collector here, so it does nothing. */
    public void loadTempUrl() { }
}
