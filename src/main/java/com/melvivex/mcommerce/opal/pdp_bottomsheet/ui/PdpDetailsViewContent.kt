/*
 * Shows a product-details page in a Compose-hosted WebView that pauses and resumes with the
 * surrounding lifecycle. The factory builds the WebView once, and the update step reloads it only
 * when the target URL differs from the one it shows. A remembered ObjectRef shares that WebView
 * with the lifecycle observer and stays empty until the factory runs.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dynatrace.android.agent.t
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

@Composable
fun PdpDetailsView(detailsUrl: String) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember keeps one holder across recompositions, so the observer and the factory see the
    // same WebView.
    val webViewRef = remember { Ref.ObjectRef<WebView?>() }
    // Documents under this path are shown through the Google Drive viewer
    val isGoogleViewerDocument = detailsUrl.startsWith("https://media.retailer.example/is/content/store/LL_")

    // Keyed on the lifecycle owner, so a new owner disposes of the old registration and registers
    // again.
    DisposableEffect(lifecycleOwner) {
        observeLifecycle(lifecycleOwner, webViewRef)
    }

    AndroidView(
        factory = { context ->
            createWebView(detailsUrl, isGoogleViewerDocument, webViewRef, context)
        },
        update = { view -> loadUrlIfChanged(isGoogleViewerDocument, detailsUrl, view) }
    )
}

private fun observeLifecycle(
    owner: LifecycleOwner,
    ref: Ref.ObjectRef<WebView?>
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event -> handleLifecycleEvent(ref, event) }

    owner.lifecycle.addObserver(observer)
    // The result keeps the owner, observer and reference for use when the effect leaves
    // composition.
    return WebViewDisposer(owner, observer, ref)
}

private fun handleLifecycleEvent(ref: Ref.ObjectRef<WebView?>, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            // Null-checked calls skip events that arrive while the reference is still empty.
            ref.element?.onResume()
            ref.element?.resumeTimers()
        }
        Lifecycle.Event.ON_PAUSE -> {
            ref.element?.onPause()
        }
        else -> {}
    }
}

private fun createWebView(
    detailsUrl: String,
    isGoogleViewerDocument: Boolean,
    ref: Ref.ObjectRef<WebView?>,
    context: Context
): WebView {
    return WebView(context).apply {
        BottomSheetUtils.setWebViewCookies(detailsUrl, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        settings.apply {
            javaScriptEnabled = true
            // Only plain pages get the smaller default font; for Drive viewer documents the
            // WebView default stays.
            if (!isGoogleViewerDocument) {
                defaultFontSize = 12
            }
        }

        webViewClient = PdpWebViewClient()
        webChromeClient = PdpWebChromeClient()

        if (isGoogleViewerDocument) {
            // The source URL is encoded so its own query characters stay inside the url parameter,
            // for example "a?b=c" becomes "a%3Fb%3Dc".
            val googleUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=${URLEncoder.encode(detailsUrl, "UTF-8")}"
            t.g(this)
            loadUrl(googleUrl)
        } else {
            t.g(this)
            loadUrl(detailsUrl)
        }

        // Set only after loading starts, so the observer never sees a half-configured view.
        ref.element = this
    }
}

private fun loadUrlIfChanged(isGoogleViewer: Boolean, url: String, wv: WebView) {
    // Built the same way as in createWebView, so an unchanged URL compares equal and is not loaded
    // again.
    val finalUrl = if (isGoogleViewer) {
        "https://drive.google.com/viewerng/viewer?embedded=true&url=${URLEncoder.encode(url, "UTF-8")}"
    } else {
        url
    }

    if (wv.url != finalUrl) {
        t.g(wv)
        wv.loadUrl(finalUrl)
    }
}
