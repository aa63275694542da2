package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class WebViewDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val webViewRef: Ref.ObjectRef<WebView?>
) : DisposableEffectResult {
    override fun dispose() {
        // Removed first so no later resume or pause reaches a destroyed WebView.
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Null when the factory never ran or disposal already happened.
        val wv = webViewRef.element ?: return

        // Stop all activity
        wv.stopLoading()
        wv.onPause()

        // Disable JS and drop the chrome client
        wv.settings.javaScriptEnabled = false
        wv.webChromeClient = null

        // Clear form data and history
        wv.clearFormData()
        wv.clearHistory()

        // Break view hierarchy
        (wv.parent as? android.view.ViewGroup)?.removeView(wv)
        wv.removeAllViews()

        // Release WebView internals
        wv.destroy()
        // Cleared so later lifecycle events and repeat disposals skip the destroyed instance.
        webViewRef.element = null
    }
}
