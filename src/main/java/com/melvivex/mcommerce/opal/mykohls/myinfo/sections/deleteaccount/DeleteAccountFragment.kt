/*
 * Hosts the delete-account Compose screen inside a View-based fragment and turns its
 * privacy-policy request into navigation. onCreateView first connects the view model's navigation
 * callback to this fragment. It then inflates the shared compose layout and renders
 * DeleteUserAccount with that same view model. When the screen invokes the callback,
 * navigateToPrivacyPolicy forwards the policy string to the privacy destination. The remaining
 * base-class hooks are empty.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteAccountFragment: Hilt_DeleteAccountFragment() {
    override fun onClick(v: View?) { }

    private val viewModel: DeleteAccountViewModel by viewModels()

    override fun initViews(savedInstanceState: Bundle?) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is assigned before setContent, so the lateinit callback exists before any
        // composition can call it; it is reassigned on every view creation, and findNavController
        // runs only when the callback fires.
        viewModel.onNavigateToPrivacyPolicy = { policy ->
            navigateToPrivacyPolicy(policy)
        }

        val view = inflater.inflate(R.layout.fragment_compose_ui,container,false)
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            DeleteUserAccount(viewModel)
        }
        return view
    }

    private fun navigateToPrivacyPolicy(policy: String) {
        val bundle = bundleOf(
            "POLICY" to policy
        )

        // The privacy fragment reads the string back under the same "POLICY" key.
        findNavController().navigate(R.id.deleteAccountPrivacyFragment, bundle)
    }

    override fun loadData() { }
    override fun setupListeners() { }
    override fun setupObservers() { }
    override fun getLayoutId(): Int {
        return R.layout.fragment_compose_ui
    }
    override fun isBackEnabled(): Boolean {
        return true
    }
    override fun onSuccess(`object`: Any?) { }
    override fun onFailure(`object`: Any?) { }
}
