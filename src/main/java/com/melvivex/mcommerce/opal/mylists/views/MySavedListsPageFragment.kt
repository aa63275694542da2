package com.melvivex.mcommerce.opal.mylists.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.InitiationPage
import com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Entry-point fragment for My Lists.
 */
@AndroidEntryPoint
class MySavedListsPageFragment : Hilt_MySavedListsPageFragment() {

    // Activity-scoped
    private val viewModel: MySavedListsViewModel by activityViewModels()

    // Set once this page has sent a signed-out user to the sign-in graph
    private var signInRedirected = false

    override fun getLayoutResId(): Int = R.layout.fragment_compose_ui

    override fun onInject() {}

    override fun onClick(view: View?) {}

    override fun onResume() {
        super.onResume()
        // Navigate directly to the item's URL when one was passed in
        val itemUrl = arguments?.getString("item_url")
        // An incoming item URL wins over the sign-in check and list loading for this resume.
        if (itemUrl != null) {
            // Clear it so the item isn't opened again on the next resume
            arguments?.remove("item_url")
            openItemUrl(itemUrl)
            return
        }

        // Signed-out users go to the sign-in graph, tagged with this page as the initiation point.
        // A user who comes back from sign-in still signed out leaves this page instead.
        if (!MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
            if (signInRedirected) {
                signInRedirected = false
                findNavController().navigateUp()
                return
            }
            signInRedirected = true
            val bundle = Bundle().apply {
                putString("GSI_INITIATION_PAGE_KEY", InitiationPage.MY_SAVED_LIST.toString())
            }
            findNavController().navigate(R.id.main_sign_in_graph, bundle)
        } else {
            signInRedirected = false
            // This runs on every resume. The view model skips the network fetch once lists are
            // held.
            viewModel.loadMySavedLists()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // The view model is activity-scoped, so this content shares its list with other fragments
        // of the activity.
        composeView?.setContent {
            MySavedListsPageContent(mySavedListsViewModel = viewModel)
        }
        return view
    }

    override fun onViewReady() {}

    /**
     * Signed-in users go to the list screen under "item_url". Others get a web view under
     * "WEB_URL", so each destination reads its own key.
     */
    private fun openItemUrl(webUrl: String) {
        val isSignedIn = MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()
        if (isSignedIn) {
            val bundle = bundleOf("item_url" to webUrl)
            findNavController().navigate(R.id.action_listsFragment_to_mySavedListFragment, bundle)
        } else {
            val bundle = bundleOf("WEB_URL" to webUrl)
            findNavController().navigate(R.id.action_listsFragment_to_webviewFragmentOriginal, bundle)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onBind(observerDataRow: Any) {}
    override fun onUnbind(`object`: Any) {}
    override fun onDestroyHook() {}

    /**
     * This reports the up event as handled even if navigateUp had nothing to pop.
     */
    override fun onNavigateUp(): Boolean {
        findNavController().navigateUp()
        return true
    }
}
