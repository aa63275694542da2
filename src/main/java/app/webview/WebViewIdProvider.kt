/*
 * Supplies a Long id for a WebView, taken from the helper's identityHashCode of that instance.
 */
package app.webview

import android.webkit.WebView
import com.solraren.android.core.utils.SystemInstantiable

internal class WebViewIdProvider : WebViewIdSource {
    override fun getWebViewId(webView: WebView): Long = helper.identityHashCode(webView)

    private val helper = SystemInstantiable()
}
