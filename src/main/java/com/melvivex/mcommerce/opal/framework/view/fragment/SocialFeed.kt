/*
 * Composable that fills its space with a WebView showing the social feed URL taken from the
 * application config, with an optional spinner drawn over it while showLoading is true. Link
 * clicks are decided by SocialFeedWebViewClient, and the optional fileChooser callback is handed
 * to SocialFeedChromeClient.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

@Composable
fun SocialFeed(
    fileChooser: ((ValueCallback<*>, WebChromeClient.FileChooserParams) -> Unit)? = null,
    showLoading: MutableState<Boolean> = mutableStateOf(false)
) {
    val context = LocalContext.current

    // Keyed on Unit, so this runs once when the composable enters composition; if the context is
    // not an Activity the soft-input mode is left unchanged.
    DisposableEffect(Unit) {
        (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        onDispose { }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The factory runs only when the view is first created, so the settings are applied and
        // the URL is loaded once, not on every recomposition.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                WebView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = SocialFeedWebViewClient()
                    webChromeClient = SocialFeedChromeClient(fileChooser)

                    // JavaScript is off, DOM storage is on, and file, content and file-URL access
                    // are all disabled for this page.
                    settings.apply {
                        javaScriptEnabled = false
                        setSupportZoom(false)
                        builtInZoomControls = false
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        allowFileAccess = false
                        allowContentAccess = false
                        mediaPlaybackRequiresUserGesture = false
                        allowFileAccessFromFileURLs = false
                        allowUniversalAccessFromFileURLs = false
                        // Compatibility mode lets some insecure subresources load inside a secure
                        // page instead of blocking every one of them.
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    }

                    // If config or its URL is null, toString() yields the text "null", and that
                    // text is passed to loadUrl.
                    val socialFeedURL = MelvivexPhoneApplication.getInstance().appUtils?.config?.tIntSocialFeedUrl.toString()
                    loadUrl(socialFeedURL)
                }
            }
        )

        // This is drawn after the AndroidView inside the Box, so it sits centred on top of the
        // page; reading showLoading.value makes it recompose when the flag changes.
        if (showLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
