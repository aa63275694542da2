package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE

// Routes clicked links to the product details subsection
class WebLinkClient(
    private val navigateToSection: (PDP_PAGE, String) -> Unit
) : WebViewClient() {

    /**
     * Always returns true, so the WebView never follows a link itself. Other URLs go to the
     * product details subsection.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when {
            url.startsWith("tel:") || url.startsWith("mailto:") -> {
                // Phone and e-mail links are consumed without navigating
                return true
            }
            else -> {
                navigateToSection(PDP_PAGE.PRODUCT_DETAILS_SUBSECTION, url)
                return true
            }
        }
    }
}
