package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dynatrace.android.agent.t

/**
 * Composable that displays the Delete Account Privacy content in a WebView.
 * Uses AndroidView to embed an Android WebView in Compose.
 *
 * WebView lifecycle is tied to composition and lifecycle owner:
 * - DisposableEffect cleans up when composable leaves composition
 * - LifecycleEventObserver pauses/resumes WebView with lifecycle
 * - AndroidView update only reloads when URL actually changes
 *
 * @param url The URL of the privacy policy content to display
 */
@Composable
internal fun DeleteAccountPrivacy(url: String) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // WebView reference for lifecycle and disposal management
    var webViewRef: WebView? = null

    // Observe lifecycle changes to pause/resume WebView
    DisposableEffect(lifecycleOwner) {
        // The effect restarts when the lifecycle owner changes, and its onDispose removes the old
        // observer before a new one is added.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // resumeTimers is process-wide, so it also restarts timers for any other
                    // WebView in the app.
                    webViewRef?.onResume()
                    webViewRef?.resumeTimers()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    webViewRef?.onPause()
                }
                else -> {}
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // The observer is removed first so no later pause or resume event reaches a destroyed
            // WebView.
            lifecycleOwner.lifecycle.removeObserver(observer)
            webViewRef?.let { webView ->
                // Stop loading and pause WebView first
                webView.stopLoading()
                webView.onPause()
                // Disable JavaScript
                webView.settings.javaScriptEnabled = false

                // Clear chrome client
                webView.webChromeClient = null

                // Clear form data and history before removal
                webView.clearFormData()
                webView.clearHistory()

                // Remove from parent before destroying
                (webView.parent as? ViewGroup)?.removeView(webView)

                // Clear all child views and destroy
                webView.removeAllViews()
                // destroy must be the last call on this instance, after it has been detached from
                // its parent and emptied.
                webView.destroy()
            }
            // Clear reference after destroying
            webViewRef = null
        }
    }

    // AndroidView composable for embedding Android WebView in Compose
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Fills whatever bounds the AndroidView is given.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // WebViewClient to keep navigation within the WebView (no external browser)
                webViewClient = WebViewClient()

                // Dynatrace WebView hook
                t.g(this)
                // Load the privacy policy URL
                loadUrl(url)
                // Until the reference is stored here, the lifecycle and disposal code's null-safe
                // calls do nothing.
                webViewRef = this
            }
        },
        update = { wv ->
            // Only load URL if it differs from the current one
            if (wv.url != url) {
                // update runs on every recomposition, so without the check an unchanged url would
                // reload the page each time.
                t.g(wv) // Dynatrace WebView hook
                wv.loadUrl(url)
            }
        }
    )
}
