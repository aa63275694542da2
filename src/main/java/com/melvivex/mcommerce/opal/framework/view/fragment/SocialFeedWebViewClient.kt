package com.melvivex.mcommerce.opal.framework.view.fragment

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

class SocialFeedWebViewClient : WebViewClient() {

    /**
     * Only an exact match on the two listed hosts, with an http or https scheme, is loaded here
     * and returns true. Anything else with a host and scheme, including other subdomains, returns
     * true without being loaded, so the WebView does not open it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false

        val trustedDomains = listOf(
            "store.example",
            "m.store.example"
        )

        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        val scheme = uri.scheme ?: return false
        val isTrustedDomain = trustedDomains.any { domain -> host == domain }
        val isSchemeAllowed = scheme in listOf("https", "http")
        if (!isTrustedDomain || !isSchemeAllowed) {
            return true
        } else {
            view?.loadUrl(url)
            return true
        }
    }
}
