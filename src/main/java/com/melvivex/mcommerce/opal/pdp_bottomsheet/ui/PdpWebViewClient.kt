/*
 * WebViewClient that keeps every link navigation inside the hosting WebView rather than passing it
 * elsewhere.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PdpWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return false // Load URLs in the WebView
    }
}
