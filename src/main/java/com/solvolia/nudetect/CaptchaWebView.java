/*
 * A WebView subclass whose package-private constructor only forwards the given context.
 */
package com.solvolia.nudetect;

import android.content.Context;
import android.webkit.WebView;

public final class CaptchaWebView extends WebView {
    CaptchaWebView(Context context) {
        super(context);
    }
}
