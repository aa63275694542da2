/*
 * Hosts the Compose screen for in-store purchase details inside a fragment. onCreateView inflates
 * a layout holding a ComposeView and sets its content to InstorePurchaseDetailsContentView,
 * passing the fragment-scoped view model and four callbacks. The companion helpers map each
 * callback to a NavController action: return policy with a url argument, help and contact, home as
 * single top, and back through handleBackPress. The NavController is looked up once when the view
 * is created and shared by every callback.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InstorePurchaseDetailsFragment : Hilt_InstorePurchaseDetailsFragment() {
    /**
     * Scoped to this fragment and created lazily, so the first access happens when the composition
     * reads it through getViewModel.
     */
    private val viewModel by viewModels<InstoreOrdersViewModel>()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_compose_ui
    }

    override fun onViewReady() {
    }

    override fun onResumeHook() {
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun onStartHook() {
    }

    override fun onStateChanged(data: Any?) {
    }

    override fun onResultReceived(data: Any?) {
    }

    // Method to navigate up from the fragment
    override fun handleBackPress(): Boolean {
        findNavController().navigateUp()
        // Reports the back press as handled even if navigateUp found nothing to pop.
        return true
    }

    override fun onClick(v: View?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val navController = findNavController()

        // Inflates the same layout getLayoutResId names; attachToRoot is false because the
        // fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        composeView.setContent {
            DetailsContent(this@InstorePurchaseDetailsFragment, navController)
        }

        return view
    }

    /**
     * Lets the companion's composable read the private view model through the fragment instance it
     * is handed.
     */
    @JvmName("instoreOrdersViewModel")
    private fun getViewModel(): InstoreOrdersViewModel =
        viewModel

    companion object {
        /**
         * Lives in the companion, so it has no fragment instance of its own and gets both the
         * fragment and the controller as parameters.
         */
        @Composable
        private fun DetailsContent(
            fragment: InstorePurchaseDetailsFragment,
            controller: NavController,
        ) {

            return InstorePurchaseDetailsContentView(
                instoreOrdersViewModel = fragment.getViewModel(),
                onViewReturnPolicy = {
                    navigateToReturnPolicy(
                        controller
                    )
                },
                onHelp = {
                    navigateToHelpAndContact(
                        controller
                    )
                },
                onStartShoppingClick = { navigateToHome(controller) },
                onBackPress = { navigateUpFromFragment(fragment) },
            )
        }

        private fun navigateToReturnPolicy(controller: NavController) {
            // Passes the return policy page address under the key "url".
            return controller.navigate(
                R.id.action_instorePurchaseDetailsFragment_to_return_policy,
                bundleOf(
                    "url" to "https://support.store.example/app/answers/detail/a_id/893/kw/returns"
                )
            )
        }

        private fun navigateToHelpAndContact(controller: NavController) {
            return controller.navigate(
                R.id.action_instorePurchaseDetailsFragment_to_helpAndContactUsFragment
            )
        }

        private fun navigateToHome(controller: NavController) {
            return controller.navigate(
                R.id.homeFragment,
                null,
                navOptions {
                    // Reuses the home destination when it is already on top of the back stack
                    // instead of stacking a second copy.
                    launchSingleTop = true
                }
            )
        }

        private fun navigateUpFromFragment(
            fragment: InstorePurchaseDetailsFragment,
        ) {
            // Sends the in-screen back action down the same navigateUp path as handleBackPress;
            // its boolean result is dropped.
            fragment.handleBackPress()
        }
    }

}
