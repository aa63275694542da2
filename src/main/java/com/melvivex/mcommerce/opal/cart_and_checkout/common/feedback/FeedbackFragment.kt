/*
 * Shows a feedback web page in a WebView and hides the progress view once the page finishes
 * loading. loadWebView takes the page address from the "URL" argument or a default API address,
 * then adds query parameters: an encoded replay link when one exists and, for a signed-in
 * customer, the loyalty ID, customer ID and a logged-in flag. Back presses navigate up through the
 * navigation controller, and the other lifecycle hooks are left empty.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import dagger.hilt.android.AndroidEntryPoint
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import app.msp.MspUrls
import replay.ConfirmationBadge

@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment() {
    override fun onInject() {}

    override fun getLayoutId(): Int = R.layout.help_and_contact_us

    override fun onAttachContext() {}

    companion object {}

    override fun onDetachContext() {}

    override fun onError(view: Any?) {}

    /**
     * Navigates up and returns true whatever the back stack holds.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun loadWebView(savedInstanceState: Bundle?) {
        val wcsWebView = getRootView().findViewById<WebView>(R.id.wcs_webview)
        UtilityMethods.configureWebView(wcsWebView)
        // The root view is looked up again with safe calls, so if it is gone when loading ends,
        // hiding the progress view is simply skipped.
        wcsWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                getRootView()?.findViewById<View>(R.id.wcs_webview_progress)?.visibility = View.GONE
            }
        }

        // If the fragment has no "URL" argument, a default address is built from a fixed API path.
        val title = arguments?.getString("URL")
            ?: MspUrls
                .buildSimpleApiUrl("/api/browse/v1/browse/content/feature/waypoint.jsp?channel=nativeapp&environment=production&x_channel=android")
        val url = StringBuilder(title)
        val replayLink = ConfirmationBadge.getReplayLink()
        // The link and "&vd=ol" are both percent-encoded, so the suffix becomes part of the
        // parameter value (as %26vd%3Dol), not a separate parameter.
        if (!TextUtils.isEmpty(replayLink)) {
            try {
                url.append("&solrarenReplayLink=")
                    .append(URLEncoder.encode(replayLink, "UTF-8"))
                    .append(URLEncoder.encode("&vd=ol", "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                // An encoding failure is only logged, and the page still loads.
                AppLogger.logDebug("FeedbackFragment", "UnsupportedEncodingException: $e")
            }
        }
        val application = MelvivexPhoneApplication.getInstance()
        // Pass the signed-in customer's identifiers on to the feedback page
        application.authComponent.let {
            // A null auth component counts as signed out, and no identifiers are added.
            if (it?.isLoggedIn() == true) {
                // Each identifier is added only when it is non-null, and it is URL-encoded.
                application.preferenceHelper?.originalLoyaltyID?.let { originalLoyaltyId ->
                    url.append("&melvivexLoyaltyID=").append(URLEncoder.encode(originalLoyaltyId, "UTF-8"))
                }
                it.getCustomerId()?.let { customerId ->
                    url.append("&customerID=").append(URLEncoder.encode(customerId, "UTF-8"))
                }
                // The flag is added even when neither identifier was available.
                url.append("&isLoggedIn=true")
            }
        }
        wcsWebView.loadUrl(url.toString())
    }

    override fun onClick(v: View?) {}

    override fun onResult(data: Any?) {}
}
