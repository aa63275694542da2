package app.webview

import android.webkit.WebView

/**
 * Gives each web view the id its replay and bridge events are keyed by.
 */
internal interface WebViewIdSource {
    fun getWebViewId(webView: WebView): Long
}
