/*
 * Shows the auto-provision screen: loadData asks a controller for HTML content, and the success
 * callback loads it into a WebView that stays hidden until content or a finished page makes it
 * visible. A failed content fetch and both provision-status callbacks finish the host activity.
 * The WebView client drives the progress bar. When accessibility is on, it reads two page elements
 * back to native code through a JavaScript bridge and announces them. It also keeps every link
 * click inside the app and sends analytics for one of them.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.controller.ControllerFactory
import app.devicetag.BraleRioUtils
import app.toast.ToastHelper
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPAutoProvisionController
import com.melvivex.mcommerce.opal.framework.listener.KPAutoProvisionListener
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity

/**
 *  Class KPAutoProvisionFragment
 *  This KPAutoProvisionFragment fragment class will handle the Auto provision screen
 */
class KPAutoProvisionFragment : BraleRioFragment(), KPAutoProvisionListener, KPProvisionListener {

    /**
     * Both views are lateinit and set in onCreateView, so any callback that touches them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var webView :WebView
    private lateinit var progressBar : ProgressBar
    /**
     * Used as the base URL in loadDataWithBaseURL, so relative links and the page origin resolve
     * against this host.
     */
    private val baseUrl = "https://www.melvivex.com/"
    private val autoDeprovisionKey = "auto_deprovision"
    /** OnCreateView
     *   This is the standard mothod that creates the view object
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.kp_education_screen_layout, container, false)
        webView = rootView.findViewById<View>(R.id.webView) as WebView
        progressBar = rootView.findViewById<View>(R.id.progress_bar) as ProgressBar

        // The WebView is configured first, then hidden; onkpAutoProvisionSuccess or onPageFinished
        // makes it visible again.
        setupWebView()
        webView.visibility = View.GONE

        // Only under BraleRioActivity is the action-bar back button routed to this fragment's
        // onClick.
        if(activity is BraleRioActivity) {
            //To inflate action bar back arrow on web view
            (activity as BaseActivityWithoutSlider).actionBarHelper.showActionBarKPReceiptScreen()
            (activity as BaseActivityWithoutSlider).actionBarHelper.backButtonView.setOnClickListener(this)
        }
        BraleRioAnalyticsHelper.sendKPAnalyticsForAutoProvisionLaunched(ScreenNames.BRALERIO_AUTOPROVISION_PAGE_LAUNCHED, "melvivex pay|auto provision at launch")
        return rootView
    }

    override fun onBackPressed(): Boolean {
        BraleRioUtils.openHomeActivity(activity)
        return false
    }

    /**
     * Handles clicks on the action bar icons.
     */
    override fun onClick(view: View) {
        // Only the two list-icon ids are handled; clicks from any other view are ignored.
        when (view.id) {
            R.id.id_actionBar_list_icon, R.id.id_actionBar_list_icon_layout -> BraleRioUtils.openHomeActivity(activity)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(true)
            builtInZoomControls = false
            domStorageEnabled = true
            loadWithOverviewMode = true
            // A fixed text zoom of 100 keeps page text at its authored size, whatever the system
            // font scale.
            textZoom = 100 // Disabling text zoom
        }
        webView.webViewClient = AutoProvisionWebViewClient()
        // Exposes JavaScriptInterface to page scripts as window.ScriptInjector, the name the
        // script in announceElementText calls.
        webView.addJavascriptInterface(JavaScriptInterface(), "ScriptInjector")
    }

    //JavaScript interface
    private inner class JavaScriptInterface{
        @JavascriptInterface
        fun getUpdatedTextToAnnounce(textToAnnounce: String?) {
            AppUtils.announceText(webView, textToAnnounce)
        }
    }

    /**
     * Returns early when accessibility is off, so no script runs. For elementId
     * "melvivex-pay-confirm-modal--header", the script reads that element's textContent and passes
     * it to getUpdatedTextToAnnounce.
     */
    private fun announceElementText(elementId: String) {
        if (!UtilityMethods.isAccessibilityEnabled(MelvivexPhoneApplication.getContext())) {
            return
        }
        val javascriptMethod =
            "javascript:window.ScriptInjector.getUpdatedTextToAnnounce(" +
                    "document.getElementById('$elementId').textContent" +
                    ");"
        // The result callback is null because the text comes back through the bridge call, not the
        // evaluation result.
        webView.evaluateJavascript(javascriptMethod, null)
    }

    /**
     * This is the preferred inherited method for getting the LayoutId
     */
    override fun getLayoutId() = R.layout.kp_autoprovision_screen_layout

    fun initializeView() {
    }
    override fun refreshView() {
    }

    override fun onSuccess(`object`: Any?) {
    }

    override fun onFailure(`object`: Any?) {
    }

    override fun loadData() {
        // This fragment is passed in as the listener, so the result arrives in
        // onkpAutoProvisionSuccess or onkpAutoProvisionFailure.
        val autoProviosOnFrament: IKPAutoProvisionController = ControllerFactory.createKPAutoProvisionController(this)
        autoProviosOnFrament.getKPAutoProvisionContent("nativeapp")
    }

    override fun onkpAutoProvisionSuccess(contentString: String?) {
        // The progress bar is hidden even for null content; in that case the WebView stays hidden.
        progressBar.visibility = View.GONE
        contentString?.let {
            // The HTML is loaded as UTF-8 text/html against baseUrl, with an empty history URL.
            webView.loadDataWithBaseURL(baseUrl, contentString, "text/html", "utf-8", "");
            webView.visibility = View.VISIBLE
        }
    }

    override fun onkpAutoProvisionFailure(error: Error?) {
        progressBar.visibility = View.GONE
        // A failed content fetch closes the whole host activity rather than showing an error in
        // place.
        activity?.finish()
    }

    private inner class AutoProvisionWebViewClient : WebViewClient() {
        /**
         * After each page load, the header is announced and then the subheader, in that order.
         */
        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
            webView.visibility = View.VISIBLE
            announceElementText("melvivex-pay-confirm-modal--header")
            announceElementText("melvivex-pay-confirm-modal--subheader")
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, s: String?, favicon: Bitmap?) {
            progressBar.visibility = View.VISIBLE
            super.onPageStarted(view, s, favicon)
        }

        /**
         * The request-based overload forwards to the legacy overload, so both error paths end in
         * the same toast of the description.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest,
                error: WebResourceError) {
            // Handle the error
            onReceivedError(view,
                error.errorCode,
                error.description.toString(),
                request.url.toString())
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Call when error occurred
            ToastHelper.showToastAtActionBar(description)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            val uri: Uri = Uri.parse(url)
            val pathSegments: String? = uri.lastPathSegment
            if (pathSegments == "navigateToKP")
                BraleRioAnalyticsHelper.sendKPAnalyticsForAutoProvisionButtonClick(ScreenNames.BRALERIO_AUTOPROVISION_ACCEPT_CLICKED)
            else if (pathSegments == "deprovisionCard") {
                this@KPAutoProvisionFragment.activity
            }
            return true
        }
    }
    /**
     * Success and failure of the provision status both end by finishing the host activity.
     */
    override fun onKPProvisionStatusSuccess(fingerprintStatus : Boolean) {

        activity?.finish()

    }

    override fun onKPProvisionStatusFailure(error : Error?) {
        activity?.finish()
    }

}
