/*
 * Shows one bottom-sheet product section: a top bar, a localized title and an HTML body drawn in a
 * WebView. ContentRow builds the WebView in createWebView and stores it in a Ref holder.
 * loadContent styles the HTML and loads it. A DisposableEffect adds a lifecycle observer that
 * resumes and pauses that WebView, and it returns a WebViewDisposable that later tears the view
 * down. ProductSection stacks these pieces in a Column.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import colors.AppColors
import kotlin.jvm.internal.Ref
import theme2.InterFonts.interTypography

@Composable
fun ContentRow(
    content: String,
    navigateToSection: (PDP_PAGE, String) -> Unit
) {
    val ownerContext = LocalLifecycleOwner.current
    // The factory fills this holder, and the lifecycle observer and WebViewDisposable read it.
    // Until the factory runs it holds null, so lifecycle events do nothing.
    val webViewRef = Ref.ObjectRef<WebView>()

    // The effect is keyed on the lifecycle owner, so a new owner first triggers dispose, which
    // removes the old observer and destroys the WebView, before a new observer is added.
    DisposableEffect(ownerContext) {
        observeLifecycle(ownerContext, webViewRef, this)
    }

    Row(
        modifier = Modifier
            .padding(
                start = Dimens.contentStartPadding(),
                top = 0.dp,
                end = Dimens.endPadding(),
                bottom = Dimens.verticalPadding()
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The factory only builds the view. The update block loads the HTML into it, so new
        // content reaches the page through update rather than through a new WebView.
        AndroidView(
            factory = { context: Context ->
                createWebView(webViewRef, navigateToSection, context)
            },
            modifier = Modifier
                .padding(3.dp)
                .animateContentSize(),
            update = { wv ->
                loadContent(content, wv)
            }
        )
    }
}

private fun observeLifecycle(
    ownerContext: LifecycleOwner,
    webViewRef: Ref.ObjectRef<WebView>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // Here, source is the owner that sent the event, and it is passed on as ownerContext.
    val observer = LifecycleEventObserver { source, event ->
        handleLifecycleEvent(webViewRef, source, event)
    }
    ownerContext.lifecycle.addObserver(observer)
    // Compose calls this result when the effect leaves composition or its key changes.
    return WebViewDisposable(ownerContext, observer, webViewRef)
}

private fun handleLifecycleEvent(
    webViewRef: Ref.ObjectRef<WebView>,
    ownerContext: LifecycleOwner,
    event: Lifecycle.Event
) {
    // A resume event restarts the view and its JavaScript timers, while a pause event only pauses
    // the view. All other events are ignored.
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            webViewRef.element?.onResume()
            webViewRef.element?.resumeTimers()
        }
        Lifecycle.Event.ON_PAUSE -> {
            webViewRef.element?.onPause()
        }
        else -> { /* no-op */ }
    }
}

private fun createWebView(
    webViewRef: Ref.ObjectRef<WebView>,
    navigateToSection: (PDP_PAGE, String) -> Unit,
    context: Context
): WebView {
    val newWebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.defaultFontSize = 12
        // Link taps go to WebLinkClient, which consumes tel: and mailto: links and sends every
        // other URL to navigateToSection as the product details subsection.
        val webViewClient = WebLinkClient(navigateToSection)
        this.webViewClient = webViewClient
    }
    webViewRef.element = newWebView
    return newWebView
}

private fun loadContent(content: String, wv: WebView) {
    // The base URL and history URL are both null, and the wrapped content is loaded as UTF-8
    // text/html.
    wv.loadDataWithBaseURL(
        null,
        BottomSheetUtils.wrapHtmlWithStyle(content),
        "text/html",
        "utf-8",
        null
    )
}

@Composable
fun ProductSection(
    webID: String,
    titleRes: Int,
    content: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    backClick: () -> Unit,
    closeClick: () -> Unit,
    navigateToSection: (PDP_PAGE, String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(backClick, closeClick)
        TitleRow(titleRes)
        ContentRow(content, navigateToSection)
    }
}

@Composable
fun TitleRow(titleRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            start = Dimens.titleStartPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.endPadding(),
            bottom = Dimens.verticalPadding()
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = titleRes),
            color = AppColors.titleTextColor(),
            fontWeight = FontWeight.SemiBold,
            style = interTypography().subtitle1,
        )
    }
}
