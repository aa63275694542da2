/*
 * Undoes what the WebView screen's lifecycle effect set up. It unregisters the observer, then
 * stops, clears, detaches and destroys the shared WebView if one was created.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

class WebViewEffectResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val webViewRef: Ref.ObjectRef<WebView?>,
) :DisposableEffectResult{
    override fun dispose() {
        // Removing the observer first means no later pause or resume event reaches a view that is
        // being destroyed.
        lifecycleOwner.lifecycle.removeObserver(observer)
        webViewRef.element?.apply {
            stopLoading()
            onPause()

            settings.javaScriptEnabled = false
            webChromeClient = null
            clearFormData()
            clearHistory()

            (parent as? ViewGroup)?.removeView(this)

            removeAllViews()
            destroy()
        }
        // Clearing the reference means a second dispose call finds null and skips the teardown.
        webViewRef.element = null
    }
}
