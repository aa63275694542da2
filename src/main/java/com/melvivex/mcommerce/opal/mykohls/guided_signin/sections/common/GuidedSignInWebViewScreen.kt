/*
 * Hosts a WebView with JavaScript enabled inside Compose and keeps it in step with the screen's
 * lifecycle. AndroidView's factory creates the view and stores it in a shared reference, which
 * both the lifecycle observer and the disposal result read. On resume the observer resumes the
 * view and its timers, and on pause it pauses the view. When the effect leaves composition,
 * WebViewEffectResult removes the observer and tears the view down. Later updates with a new URL
 * reload the existing view instead of building another one.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.dynatrace.android.agent.t

import kotlin.jvm.internal.Ref

@Composable
fun GuidedSignInWebViewScreen(
    url:String
){
    val lifecycleOwner = LocalLifecycleOwner.current
    val webViewRef = Ref.ObjectRef<WebView?>()

    // The effect is keyed on the lifecycle owner, so a new owner disposes the old observer and
    // registers a fresh one.
    DisposableEffect(lifecycleOwner) { observeLifecycle(lifecycleOwner,webViewRef) }

    AndroidView(
        factory = { ctx -> createWebView(url, webViewRef, ctx) },
        update = { wv -> updateWebView(url, wv) }
    )
}

// Pauses and resumes the WebView together with the lifecycle owner.
private fun DisposableEffectScope.observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    webViewRef: Ref.ObjectRef<WebView?>
) :DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                webViewRef.element?.onResume()
                webViewRef.element?.resumeTimers()
            }
            Lifecycle.Event.ON_PAUSE -> {
                webViewRef.element?.onPause()
            }
            else -> Unit
        }
    }

    lifecycleOwner.lifecycle.addObserver(observer)

   return WebViewEffectResult(lifecycleOwner, observer, webViewRef)
}

@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    url: String,
    ref: Ref.ObjectRef<WebView?>,
    ctx: Context
): WebView {
    val wv = WebView(ctx)
    wv.webViewClient = WebViewClient()
    wv.settings.javaScriptEnabled = true
    wv.settings.domStorageEnabled = true
    wv.settings.loadWithOverviewMode = true
    wv.settings.useWideViewPort = true
    wv.settings.setSupportZoom(true)
    t.g(wv)
    wv.loadUrl(url)
    // The reference is filled only here, after loading starts. Until the factory runs, the
    // observer's null-safe calls do nothing.
    ref.element = wv
    return wv
}

private fun updateWebView(
    url: String,
    wv: WebView
) {
    // Checking the view's current URL keeps an unchanged URL from reloading the page on every
    // recomposition.
    if (wv.url != url) {
        t.g(wv)
        wv.loadUrl(url)
    }
}
