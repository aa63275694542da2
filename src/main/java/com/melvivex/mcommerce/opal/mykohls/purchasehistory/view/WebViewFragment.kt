package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {

    private var url: String? = null
    private var webView: WebView? = null

    companion object {}

    override fun getLayoutId() = R.layout.fragment_compose_ui

    override fun onInitialize() {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onPrepare() {}

    override fun onRelease() {}

    override fun onEventHandled(msg: Any?) {}

    override fun onEvent(msg: Any?) {}

    override fun onClick(v: View?) {}

    override fun navigateUp(): Boolean {
        findNavController().navigateUp()
        return true
    }

    /**
     * Creates a WebView configured with the provided URL and Fragment,
     * and registers it in the Fragment's webView reference.
     */
    private fun createWebView(url: String, fragment: WebViewFragment, context: Context): WebView {
        return WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Register the WebView reference in the Fragment.
            fragment.webView = this
            settings.apply {
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                databaseEnabled = true
                domStorageEnabled = true
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            tag = url
            loadUrl(url)
        }
    }

    /**
     * Update block of the Compose AndroidView: only reloads the URL if it has changed.
     */
    private fun loadUrlIfChanged(url: String, wv: WebView) {
        // Compares against the last requested URL, not the page the WebView currently shows, so
        // the update block does not reload the same page on every recomposition.
        if (wv.tag != url) {
            wv.tag = url
            wv.loadUrl(url)
        }
    }

    /**
     * Releases the WebView resources to prevent memory leaks and to ensure the page stops loading.
     */
    private fun releaseWebView() {
        // Loading is stopped and the WebView detached from its parent before destroy(), so a
        // destroyed instance is never left in the view hierarchy.
        webView?.apply {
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
        // Nulling the field turns the second call from onDestroy into a no-op and makes the later
        // onPause/onResume calls skip it.
        webView = null
    }

    @Composable
    fun MyContent(url: String) {
        // Manage the WebView reference and lifecycle.
        AndroidView(factory = { context ->
            createWebView(url, this, context)
        }, update = { wv ->
            // Prevent unnecessary reloading on every recomposition.
            loadUrlIfChanged(url, wv)
        })
    }

    @Composable
    fun TrackingContentView(url: String, onBackPressed: () -> Unit) {
        Scaffold(topBar = { TopAppBarWithTitle(onBack = { onBackPressed() }) }) {
            MyContent(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            // A missing "url" argument reaches the content as an empty string instead of null.
            TrackingContentView(url = url.orEmpty()) { navigateUp() }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which runs before onCreateView composes the content.
        arguments?.let { args -> url = args.getString("url") }
    }

    // Lifecycle callbacks to ensure the WebView is properly managed.
    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.apply {
            onResume()
            // resumeTimers affects every WebView in the process, and onPause here never pauses
            // them.
            resumeTimers()
        }
    }

    override fun onDestroyView() {
        // Ensure the WebView is released when the view is destroyed.
        releaseWebView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Call release again just in case.
        releaseWebView()
        super.onDestroy()
    }
}
