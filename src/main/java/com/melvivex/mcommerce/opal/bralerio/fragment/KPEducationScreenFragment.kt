/*
 * Shows an education screen that pairs a Compose intro, driven by a SelectionViewModel, with HTML
 * content shown in a WebView. onCreateView copies the fragment arguments into the view model and
 * finds the WebView and progress bar. loadContent asks a controller for the HTML, and its success
 * callback loads that HTML on the UI thread. When the page finishes, a prequal eligibility check
 * may run, and a positive result reveals a banner through page JavaScript. Links ending in
 * navigateToKP or provisionToKP pass the arguments on to BraleRioBaseActivity and finish the
 * current activity.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.controller.ControllerFactory
import app.devicetag.BraleRioUtils as NavigationUtils
import app.state.SelectionViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPEducationScreenController
import com.melvivex.mcommerce.opal.framework.listener.KPEducationScreenListener
import com.melvivex.mcommerce.opal.framework.listener.PrequalEligibilityListener
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider
import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioIntroComposable
import com.melvivex.mcommerce.opal.bralerio.model.Payments

class KPEducationScreenFragment : BraleRioFragment(), KPEducationScreenListener, PrequalEligibilityListener {
    /**
     * Assigned in onCreateView; until then the safe calls on it do nothing.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private val viewModel: SelectionViewModel by viewModels()


    private fun loadEducationContent(content: String) {
        webView?.visibility = View.VISIBLE
        // Relative links and resources inside the HTML resolve against this base URL rather than a
        // blank origin.
        webView?.loadDataWithBaseURL("https://www.shop.example/", content, "text/html", "utf-8", "")
        // The client set here supplies the page callbacks that hide the progress bar and may start
        // the prequal check.
        configureWebView()
    }

    private fun configureWebView() {
        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(true)
            builtInZoomControls = false
            domStorageEnabled = true
            loadWithOverviewMode = true
            // A value of 100 percent stops the page text from being scaled by the system font
            // size.
            textZoom = 100
        }
        webView?.webViewClient = EducationWebViewClient()
    }

    private fun showPrequalBanner() {
        // Works only if the loaded HTML defines showElement; the null callback means any return
        // value is dropped.
        webView?.evaluateJavascript("showElement('prequal-id');", null)
    }

    override fun setupViews() {

    }

    override fun loadContent() {
        val educationContentController: IKPEducationScreenController = ControllerFactory.createKPEducationScreenController(this)
        // requireArguments throws if the fragment was created without arguments; this fragment is
        // passed as the listener for the result.
        educationContentController.getKPEducationContent("nativeapp", requireArguments().getString("launch_screen"))
    }

    override fun getLayoutId(): Int = R.layout.kp_education_screen_layout

    override fun onClick(v: View) {
        when (v.id) {
            R.id.id_actionBar_list_icon, R.id.id_actionBar_list_icon_layout -> NavigationUtils.openHomeActivity(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            // Filled before the Compose content is set, so BraleRioIntroComposable reads these
            // values on first composition; a missing device tag becomes an empty string.
            viewModel.items = it.getSerializable("kp_card_data") as List<Payments>
            viewModel.query = it.getString("kp_devicetag") ?: ""
        }
        val baseAct: BaseActivityWithoutSlider? = activity as? BaseActivityWithoutSlider
        baseAct?.actionBarHelper?.showActionBarKPReceiptScreen()
        baseAct?.actionBarHelper?.backButtonView?.setOnClickListener(this)

        val view = inflater.inflate(R.layout.kp_education_screen_layout, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            setContent {
                BraleRioIntroComposable(viewModel)
            }
        }
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progress_bar)

        return view
    }


    /**
     * A failed check does nothing, so the banner stays hidden.
     */
    override fun onPrequalEligibilityFailure(error: Error) {

    }

    override fun onPrequalEligibilitySuccess(prequalEligibilityVO: PrequalEligibilityVO) {
        // The banner is shown only when the flag is true; a false flag changes nothing.
        if (prequalEligibilityVO.isDisplaypreQualBanner) {
            showPrequalBanner()
        }
    }

    override fun onkpEducationFailure(error: Error) {
        // If the fragment is detached there is no activity, and the WebView is left as it is.
        if (activity != null) {
            webView?.visibility = View.GONE
        }
    }

    override fun onkpEducationSuccess(contentString: String) {
        // The success callback may arrive off the main thread, but WebView must be used on the UI
        // thread. A late success after detach is ignored.
        activity?.runOnUiThread {
            loadEducationContent(contentString)
        }
    }

    override fun onResumeContent() {

    }

    override fun handleBackPress(): Boolean {
        NavigationUtils.openMyMelvivexPage(activity)
        return false
    }

    override fun onDataReceived(data: Any) {

    }

    override fun onDataUpdated(data: Any) {

    }

    private inner class EducationWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.visibility = View.GONE
            // A null config compares unequal to true, so the check is skipped when no config
            // exists.
            if (MelvivexPhoneApplication.getConfig()?.isFeaturePrequalificationEnabled == true) {
                val prequalEligibilityController = ControllerFactory.createPrequalEligibilityController(this@KPEducationScreenFragment)
                prequalEligibilityController.getPrequalEligibiltyStatus()
            }
            // Recorded on every finished page load; if preferenceHelper is null the flag is not
            // written.
            MelvivexPhoneApplication.getInstance().preferenceHelper?.let { it.educationScreenShown = true }
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // navigateToKP and provisionToKP links open BraleRioBaseActivity with this fragment's arguments
            val path = Uri.parse(url).lastPathSegment
            // The match uses only the last path segment, so the host and the earlier segments do
            // not matter; a URL whose path ends in /navigateToKP matches.
            if (path == "navigateToKP" || path == "provisionToKP") {
                val intent = Intent(activity, BraleRioBaseActivity::class.java)
                if (arguments != null) {
                    intent.putExtra("kp_card_data", arguments?.getSerializable("kp_card_data"))
                    intent.putExtra("kp_devicetag", arguments?.getString("kp_devicetag"))
                    // Bundle.getBoolean yields false when the key is absent, so these two extras
                    // are always present once arguments exist.
                    intent.putExtra("kp_devicetagstatus", arguments?.getBoolean("kp_devicetagstatus"))
                    intent.putExtra("kp_otpstatus", arguments?.getBoolean("kp_otpstatus"))
                    intent.putExtra("kp_cvvstatus", arguments?.getString("kp_cvvstatus"))
                    intent.putExtra("kp_fingerprintstatus", arguments?.getString("kp_fingerprintstatus"))
                }
                activity?.startActivity(intent)
                // Finishing means back from BraleRioBaseActivity does not return to this education
                // screen.
                activity?.finish()
            }
            // True is returned for every URL, so the WebView never navigates by itself, and links
            // without a matching segment do nothing.
            return true
        }
    }

    companion object
}
