/*
 * Decides which link navigations app code loads itself. It matches the link's host against a fixed
 * list and its scheme against https and http.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

class SocialFeedWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false

        val trustedDomains = listOf(
            "store.example",
            "m.store.example"
        )

        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        val scheme = uri.scheme ?: return false
        // Only exact host equality counts, so subdomains of a listed host do not match.
        val isTrustedDomain = trustedDomains.any { domain -> host == domain }
        val isSchemeAllowed = scheme in listOf("https", "http")
        // A listed host with an allowed scheme is loaded explicitly and returns true. Every other
        // case returns false and leaves the load to the WebView.
        if (!isTrustedDomain || !isSchemeAllowed) {
            return false
        } else {
            view?.loadUrl(url)
            return true
        }
    }
}
