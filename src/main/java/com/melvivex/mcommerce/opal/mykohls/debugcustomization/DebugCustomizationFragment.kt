/*
 * Hosts a Compose debug settings screen inside a fragment. onCreateView shows the home activity's
 * bottom navigation, inflates a layout holding a ComposeView, and renders
 * DebugCustomizationContent bound to this fragment's ViewModel. Both the system back handler and
 * the content's close callback navigate up. The base class hooks for setup, loading, results and
 * clicks do nothing here.
 */
package com.melvivex.mcommerce.opal.mykohls.debugcustomization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint

class DebugCustomizationFragment : Hilt_DebugCustomizationFragment() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and is shared
     * with the composable content.
     */
    private val viewModel: DebugCustomizationViewModel by viewModels()

    override fun onInject() {
    }
    override fun onSetup() {
    }

    override fun onLoadStarted() {
    }

    override fun onSuccess(`object`: Any) {
    }

    override fun onError(`object`: Any) {
    }

    /**
     * Navigates up the navigation graph rather than leaving back handling to the host.
     */
    override fun handleBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun getLayoutId() = R.layout.fragment_compose_ui

    override fun onClick(view: View?) = Unit

    override fun onRestoreState(savedInstanceState: Bundle?) = Unit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? HomeActivity).apply {
            // The safe cast yields null when the host is not a HomeActivity, so the bottom
            // navigation call is then skipped.
            this?.setBottomNavVisible(true)
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            // The trailing lambda is the content's close action and does the same navigate-up as a
            // back press.
            DebugCustomizationContent(debugCustomizationViewModel = viewModel) { findNavController().navigateUp() }
        }

        return view
    }

}
