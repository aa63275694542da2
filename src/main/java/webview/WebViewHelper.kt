package webview

import android.webkit.WebView

/**
 * Keeps a web screen's WebView in step with the screen: it stops and pauses when the screen lets
 * it go, and runs again when the screen comes back.
 */
object WebViewHelper {

    /** Called before the screen tears the WebView down: loading stops and its scripts pause. */
    fun release(webView: WebView) {
        webView.stopLoading()
        webView.onPause()
    }

    /** Called when the screen is shown again, after the WebView's own onResume. */
    fun resume(webView: WebView) {
        webView.onResume()
    }
}
