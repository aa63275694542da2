/*
 * Shows a contact-us web page inside a Compose scaffold with a back arrow. One WebView is kept per
 * context; it loads the page once and shows a spinner until a page finishes loading. After each
 * finished page, the app's version label is pushed into the page through a JavaScript call. Tapped
 * links never load inside the WebView: each URL goes to WebURLParsingHelper, whose callbacks reach
 * handleUrlAction through one of two listener classes. The WebView is torn down when the
 * composable leaves composition or the context changes.
 */
package com.melvivex.mcommerce.opal.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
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
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.dynatrace.android.agent.t
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import app.msp.MspUrls
import app.ui.dimens.Dimens

/**
 * Compose help/contact screen showing the contact-us web page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    productFindMethod: String? = null,
) {
    val context = LocalContext.current
    // This is null when the context is not an Activity, and every helper below accepts a nullable
    // activity for that reason.
    val activity = (context as? Activity)
    val backgroundColor = colorResource(R.color.color_2023rebrand_berry)
    val urlParsingHelper = remember { WebURLParsingHelper() }
    // Starts true so the spinner shows before the first load. onPageFinished sets it to false, and
    // the update block sets it back to true when it starts the load.
    val isLoading = remember { mutableStateOf(true) }

    // Keyed on productFindMethod, so the analytics event is sent once on entry and again only if
    // that argument changes, not on every recomposition.
    LaunchedEffect(productFindMethod) {
        AnalyticsHelper.sendAnalyticsOnLoadHelpAndContactUs(productFindMethod)
    }

    // Keyed on context, so a new context builds a new WebView. The DisposableEffect keyed on
    // webView then destroys the old instance.
    val webView = remember(context) {
        WebView(context).apply {
            UtilityMethods.configureWebView(this)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // This runs for every page that finishes, so the spinner is hidden and the
                    // version script is sent again each time.
                    isLoading.value = false
                    // With a version string resource and a versionName, the script is
                    // setAppVersion ('<resource> <versionName>'). It becomes setAppVersion ('')
                    // when no activity or package info is available.
                    val versionScript = String.format(
                        "javascript:setAppVersion ('%s')",
                        activity.getVersionLabel()
                    )
                    this@apply.runScript(versionScript)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    urlParsingHelper.identifyActionFromURLPattern(
                        request.url.toString(),
                        RequestUrlActionListener(activity, onBackClick),
                    )
                    // Returning true stops the WebView from loading the tapped URL itself. Whether
                    // anything happens then depends on the helper invoking the listener.
                    return true
                }

                // The older String overload is still overridden for Android versions that call it
                // instead of the request overload, and it routes to the same handler.
                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    urlParsingHelper.identifyActionFromURLPattern(
                        url,
                        StringUrlActionListener(activity, onBackClick),
                    )
                    return true
                }
            }
            // Transparent, so the white Column background shows until the page paints.
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    // Runs disposeWebView when this composable leaves composition or when the remembered WebView
    // is replaced.
    DisposableEffect(webView) {
        onDispose {
            webView.disposeWebView()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.backarrow_beautyreset),
                            contentDescription = stringResource(id = R.string.button_name_back),
                            tint = Color.Black.copy(alpha = 0.7f),
                            modifier = Modifier.size(18.dp),
                        )
                    }
                },
                modifier = Modifier.padding(top = Dimens.topPadding()),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    navigationIconContentColor = Color.Black,
                    titleContentColor = Color.Black,
                ),
            )
        },
    ) { innerPadding ->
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
                // The factory returns the remembered instance, so recompositions reuse the same
                // WebView. The update block runs on recompositions, and the url check keeps it
                // from reloading once a page is set.
                AndroidView(
                    factory = { webView },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        if (it.url == null) {
                            isLoading.value = true
                            // The relative contact-us path is turned into a full URL by
                            // MspUrls.buildSimpleApiUrl.
                            val helpUrl = MspUrls.buildSimpleApiUrl(
                                "/api/browse/v1/browse/content/feature/contactus.jsp",
                            )
                            t.g(it)
                            it.loadUrl(helpUrl)
                        }
                    },
                )
                // The spinner is drawn over the WebView in the same Box, centred.
                if (isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Black,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * Returns true for every action id. For id 2 with a non-null activity, a signed-in user is sent to
 * HomeActivity with the incoming bundle, and any other user triggers onBackClick. For any other
 * id, item_url is opened only if it is non-empty and activity is non-null; otherwise nothing
 * happens.
 */
private fun Activity?.handleUrlAction(
    actionId: Int,
    data: Bundle,
    activity: Activity?,
    onBackClick: () -> Unit,
): Boolean {
    // A missing key or a null value both give an empty itemUrl.
    val itemUrl = if (data.containsKey("item_url")) data.getString("item_url") ?: "" else ""
    when (actionId) {
        2 -> {
            activity?.let { safeActivity ->
                val intent = Intent(safeActivity, HomeActivity::class.java)
                // CLEAR_TOP brings an existing HomeActivity to the top instead of stacking another
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // A null authComponent counts as signed out and leads to onBackClick.
                if (MelvivexPhoneApplication.instance.authComponent?.isUserSignedIn() == true) {
                    // This writes into the same Bundle the parsing helper passed in, so its extras
                    // travel along with the screen key.
                    data.putString("open_screen_key", "open_my_wallet")
                    intent.putExtras(data)
                    safeActivity.startActivity(intent)
                    // Onboarding is marked complete only on this signed-in path, after
                    // HomeActivity is started and before this activity finishes.
                    MelvivexPhoneApplication.instance.preferenceHelper.setHasCompletedOnboarding(true)
                    safeActivity.finish()
                } else {
                    onBackClick()
                }
            }
        }
        else -> {
            if (itemUrl.isNotEmpty() && activity != null) {
                UtilityMethods.openUrl(MspUrls.replacePreviewDate(itemUrl), activity)
            }
        }
    }
    return true
}

/**
 * Builds "<version resource> <versionName>" from the package info. It returns an empty string when
 * the receiver is null or the package lookup throws NameNotFoundException.
 */
private fun Activity?.getVersionLabel(): String {
    var packageInfo: PackageInfo? = null
    val buffer = StringBuilder()
    try {
        if (this != null && this.packageManager != null) {
            packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        }
    } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
        // The version label stays empty.
    }
    if (packageInfo != null) {
        buffer.append(this?.getString(R.string.version))
        buffer.append(" ")
        buffer.append(packageInfo.versionName)
    }
    return buffer.toString()
}

/**
 * The script's result is ignored because no callback is passed, and a null WebView is skipped.
 */
private fun WebView?.runScript(script: String) {
    this?.evaluateJavascript(script, null)
}

/**
 * Stops loading and pauses the view before turning off JavaScript and clearing form data and
 * history. It detaches the view from its parent ViewGroup before destroy, and does nothing on
 * null.
 */
private fun WebView?.disposeWebView() {
    this?.let { webViewInstance ->
        webViewInstance.stopLoading()
        webViewInstance.onPause()
        webViewInstance.settings.javaScriptEnabled = false
        webViewInstance.webChromeClient = null
        webViewInstance.clearFormData()
        webViewInstance.clearHistory()
        val parent = webViewInstance.parent
        if (parent is ViewGroup) {
            parent.removeView(webViewInstance)
        }
        webViewInstance.removeAllViews()
        webViewInstance.destroy()
    }
}

/**
 * Used by the WebResourceRequest overload. It ignores isHandled and returns whatever
 * handleUrlAction returns.
 */
private class RequestUrlActionListener(
    private val activity: Activity?,
    private val onBackClick: () -> Unit,
) : WebURLParsingHelper.WebUrlActionsListener {
    override fun actionToBePerformed(actionId: Int, isHandled: Boolean, data: Bundle): Boolean {
        return activity.handleUrlAction(actionId, data, activity, onBackClick)
    }
}

/**
 * Used by the deprecated String overload, with the same delegation as RequestUrlActionListener.
 */
private class StringUrlActionListener(
    private val activity: Activity?,
    private val onBackClick: () -> Unit,
) : WebURLParsingHelper.WebUrlActionsListener {
    override fun actionToBePerformed(actionId: Int, isHandled: Boolean, data: Bundle): Boolean {
        return activity.handleUrlAction(actionId, data, activity, onBackClick)
    }
}
