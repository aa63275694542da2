/*
 * Cleans up after ContentRow's DisposableEffect. It unregisters the lifecycle observer, then
 * stops, clears, detaches and destroys the WebView that the shared Ref holder points to.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class WebViewDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val webViewRef: Ref.ObjectRef<WebView>
) : DisposableEffectResult {
    /**
     * The observer is removed first, so no resume or pause event can reach the WebView while it is
     * being destroyed.
     */
    override fun dispose() {
        // Remove observer
        lifecycleOwner.lifecycle.removeObserver(observer)

        // Clean up the WebView
        webViewRef.element?.let { wv ->
            wv.stopLoading()              // Stop any ongoing loading
            wv.onPause()                  // Force pause
            wv.settings.javaScriptEnabled = false
            wv.webChromeClient = null
            wv.clearFormData()
            wv.clearHistory()
            (wv.parent as? ViewGroup)?.removeView(wv)
            wv.removeAllViews()
            wv.destroy()
        }
        // Clearing the holder leaves no reference to the destroyed view.
        webViewRef.element = null
    }
}
