/*
 * Shows a privacy policy page in Compose content hosted by a fragment. The URL starts as a
 * WcsUrlBuilder default, and onCreateView may replace it with the "POLICY" argument before the
 * Compose content reads it. The other base-class hooks are empty, apart from returning the layout
 * id and true for isBackEnabled.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import dagger.hilt.android.AndroidEntryPoint
import urlbuilder.WcsUrlBuilder

@AndroidEntryPoint
class DeleteAccountPrivacyFragment: Hilt_DeleteAccountPrivacyFragment() {
    override fun onClick(v: View?) { }

    /**
     * The initializer runs when the fragment is constructed, before arguments are read, so this is
     * the URL unless onCreateView overrides it.
     */
    private var policyUrl: String = WcsUrlBuilder.buildWcsUrlFor("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android")

    override fun initViews(savedInstanceState: Bundle?) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // policyUrl (full: DeleteAccountFragment passes the URL its screen built with WcsUrlBuilder)
        arguments?.let {
            // If arguments is null or the bundle lacks "POLICY", policyUrl keeps its field initializer.
            it.getString(
                "POLICY",
                policyUrl)
                .also { path ->
                    policyUrl = path
                }
        }

        // attachToRoot is false because the fragment manager attaches the view returned from
        // onCreateView.
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            // Reads policyUrl after the argument step, so that override must come before
            // setContent.
            DeleteAccountPrivacy(url = policyUrl)
        }

        return view
    }

    override fun loadData() { }
    override fun setupListeners() { }
    override fun setupObservers() { }
    /**
     * Names the same layout that onCreateView inflates directly.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_compose_ui
    }
    override fun isBackEnabled(): Boolean {
        return true
    }
    override fun onSuccess(`object`: Any?) { }
    override fun onFailure(`object`: Any?) { }

    companion object
}
