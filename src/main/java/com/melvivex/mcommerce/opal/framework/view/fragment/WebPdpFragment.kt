/*
 * Shows a product detail page in a WebView that UtilityMethods configures from the "WEB_ID"
 * argument. It also adds a JavaScript bridge so page scripts can push the cart count into the
 * HomeActivity menu. releaseWebView tears the WebView down, running from both onDestroyView and
 * onDestroy.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity

class WebPdpFragment : BaseFragment() {

    lateinit var mWebView: WebView

    private fun releaseWebView() {
        // Returns early when initializeViews never assigned the WebView.
        if (!::mWebView.isInitialized) return
        mWebView.stopLoading()
        mWebView.onPause()
        mWebView.settings.javaScriptEnabled = false
        mWebView.webChromeClient = null
        mWebView.clearFormData()
        mWebView.clearHistory()
        (mWebView.parent as? ViewGroup)?.removeView(mWebView)
        mWebView.removeAllViews()
        mWebView.destroy()
    }

    companion object {}

    override fun onPreInit() {
    }

    override fun onPostInit() {
    }

    override fun initializeViews(savedInstanceState: Bundle?) {
        mWebView = getFragmentView().findViewById(R.id.productDetailPage_webview)
        val webViewObj = getFragmentView().findViewById<WebView>(R.id.productDetailPage_webview)

        UtilityMethods.setUpWebView(webViewObj, arguments?.getString("WEB_ID"), activity)

        // Page scripts reach the bridge under the global name WebAppInterface, for example
        // WebAppInterface.updateCartCount("2").
        mWebView.addJavascriptInterface(WebAppInterface(), "WebAppInterface")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_web_pdp
    }

    override fun onClick(view: View) {
    }

    override fun onDestroy() {
        releaseWebView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        releaseWebView()
        super.onDestroyView()
    }

    override fun onRelease() {
    }

    override fun isNavigationVisible(): Boolean {
        return true
    }

    override fun onDataLoaded(`object`: Any?) {
    }

    override fun onDataError(`object`: Any?) {
    }

    inner class WebAppInterface {
        @JavascriptInterface
        fun updateCartCount(cartCount: String) {
            // The fragment may already be detached, in which case activity is null and nothing
            // happens.
            val activity = activity

            if (activity is HomeActivity) {
                // Text that is not an integer makes toInt throw, and the error is swallowed. "3"
                // sets the badge to 3, but "3 items" leaves it unchanged.
                try {
                    (activity as HomeActivity).setMenuCartCount(cartCount.toInt())
                } catch (ignore: Exception) {
                }
            }
        }
    }

}
