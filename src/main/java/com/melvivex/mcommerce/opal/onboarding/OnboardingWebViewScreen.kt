/*
 * Shows a web page inside a Compose screen with a top app bar and a back button, using one WebView
 * that is remembered per context. The WebView is built once with shared settings and loads url on
 * its first AndroidView update. A centered spinner is shown until onPageFinished fires. Every link
 * the page tries to follow goes to WebURLParsingHelper instead of loading in place, and an action
 * whose bundle carries an item_url opens that URL through UtilityMethods.openUrl. When the WebView
 * leaves composition, destroyWebView tears it down.
 */
package com.melvivex.mcommerce.opal.onboarding

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dynatrace.android.agent.t
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper
import app.ui.dimens.Dimens
import app.msp.MspUrls

@Composable
fun OnboardingWebViewScreen(
    modifier: Modifier = Modifier,
    url: String,
    onBackClick: () -> Unit = { },
) {
    val context = LocalContext.current
    // This is null when the context is not an Activity, and handleItemUrl then opens nothing.
    val activity = context as? Activity
    val parser = remember { WebURLParsingHelper() }

    // It starts as true so the spinner shows before loading begins, and onPageFinished clears it.
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on context, so a new context builds a new WebView; the DisposableEffect keyed on the
    // same instance then destroys the old one.
    val webView = remember(context) {
        WebView(context).apply {
            UtilityMethods.configureWebView(this)
            webViewClient = object : WebViewClient() {
                // Both overloads do the same thing: the URL goes to the parser and true is
                // returned, so the WebView never navigates on its own and the listener's Boolean
                // result is discarded.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    parser.identifyActionFromURLPattern(
                        request.url.toString(),
                        object : WebURLParsingHelper.WebUrlActionsListener {
                            override fun actionToBePerformed(
                                actionId: Int,
                                authenticated: Boolean,
                                bundle: Bundle,
                            ): Boolean =
                                handleItemUrl(actionId, bundle, activity, onBackClick)
                        },
                    )
                    return true
                }

                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
                    parser.identifyActionFromURLPattern(
                        urlString,
                        object : WebURLParsingHelper.WebUrlActionsListener {
                            override fun actionToBePerformed(
                                actionId: Int,
                                authenticated: Boolean,
                                bundle: Bundle,
                            ): Boolean =
                                handleItemUrl(actionId, bundle, activity, onBackClick)
                        },
                    )
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    isLoading = false
                }
            }
            // A transparent background lets the Column's white background show through before the
            // page paints.
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    // onDispose runs when the remembered WebView is replaced or the screen leaves composition.
    DisposableEffect(webView) {
        onDispose { destroyWebView(webView) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.padding(top = Dimens.topPadding()),
                title = { AddGiftCardIcon.Title() },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    navigationIconContentColor = Color.Black,
                    titleContentColor = Color.Black,
                ),
            )
        },
        content = { innerPadding ->
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AndroidView(
                        factory = { webView },
                        modifier = Modifier.fillMaxSize(),
                        update = { view ->
                            // Load the page only once, on the first update.
                            if (view.url == null) {
                                // Setting it again here means a WebView rebuilt for a new context
                                // shows the spinner until its own onPageFinished, even if the
                                // remembered flag was already false.
                                isLoading = true
                                t.g(view)
                                view.loadUrl(url)
                            }
                        },
                    )
                    // The spinner is drawn after the AndroidView in the Box, so it sits on top of
                    // the page.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black,
                            strokeWidth = 2.dp,
                        )
                    }
                }
            }
        },
    )
}

/** Stops and destroys a [WebView], detaching it from its parent first. */
private fun destroyWebView(webView: WebView?) {
    // A null WebView does nothing.
    webView?.apply {
        // Loading is stopped and the view is paused before its state is cleared. It is detached
        // from its parent before destroy is called, because a WebView should be out of the view
        // hierarchy when it is destroyed.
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
}

/** Opens the item URL carried in a web action's bundle, if there is one. */
private fun handleItemUrl(
    actionId: Int,
    bundle: Bundle,
    activity: Activity?,
    finaz: () -> Unit,
): Boolean {
    // A missing key or a null value both give an empty string. For example, an empty bundle gives
    // an empty itemUrl, so the next check fails and nothing opens.
    val itemUrl = if (bundle.containsKey(ITEM_URL)) bundle.getString(ITEM_URL) ?: "" else ""
    if (!TextUtils.isEmpty(itemUrl) && activity != null) {
        // The URL passes through MspUrls.replacePreviewDate before it is opened with the current
        // activity.
        UtilityMethods.openUrl(MspUrls.replacePreviewDate(itemUrl), activity)
    }
    // Returns true whether or not a URL was opened.
    return true
}

/**
 * The bundle key that handleItemUrl reads the target URL from.
 */
private const val ITEM_URL = "item_url"
