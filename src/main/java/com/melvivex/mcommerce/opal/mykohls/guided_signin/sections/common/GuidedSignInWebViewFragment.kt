/*
 * A Compose screen that shows a web page. onCreate calls initNuData with page number 1.
 * onCreateView then reads the GSI_WEB_VIEW_URL argument and renders it.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class GuidedSignInWebViewFragment : GuidedSignInWebViewFragmentBase() {

    @Composable
    private fun WebViewContent(url: String?) {
            // A missing or null URL argument falls back to a fixed default, so the screen always
            // gets a non-null string.
            GuidedSignInWebViewScreen(
                url = url ?: "https://www.retailer.example",
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNuData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val url = arguments?.getString("GSI_WEB_VIEW_URL")
        return ComposeView(requireContext()).apply {
            setContent { WebViewContent(url) }
        }
    }
}
