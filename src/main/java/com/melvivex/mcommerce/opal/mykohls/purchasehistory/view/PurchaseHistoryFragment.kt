/*
 * Hosts a Compose purchase-history screen with online and in-store order lists, and turns its
 * callbacks into navigation and analytics calls. The online view model is scoped to this fragment,
 * but the in-store one is scoped to the activity and so outlives this view. The fragment gives the
 * in-store view model a callback that toggles the host activity's bottom bar when its view is
 * created. It removes that callback when the view is destroyed. Detail clicks record a tracking
 * event before navigating with bundle arguments.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import analytics.OrderHistoryErrorTracker
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PurchaseHistoryFragment : Hilt_PurchaseHistoryFragment() {

    private val onlineOrdersViewModel: OnlineOrdersViewModel by viewModels()
    /**
     * Shared with any other fragment in the same activity, so anything this fragment stores in it
     * must be detached in onDestroyView.
     */
    private val instoreOrdersViewModel: InstoreOrdersViewModel by activityViewModels()

    /**
     * Kept in a field so one fixed instance exists for the identity check in onDestroyView.
     * Nothing happens if the host is not a HomeActivity.
     */
    private val bottomNavCallback: (Boolean) -> Unit = { visible ->
        (activity as? HomeActivity)?.setBottomNavVisible(visible)
    }

    override fun getLayoutResId() = R.layout.fragment_compose_ui

    override fun onInitViews() {}

    override fun onBindData() {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onResumeData() {}

    override fun onEventReceived(data: Any?) {}

    override fun onDataUpdated(data: Any?) {}

    /**
     * Always reports the back press as consumed, after popping one destination.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        // Clears only while the callback is still this fragment's own, so a callback set later by
        // another fragment stays in place. Clearing it stops the activity-scoped view model from
        // referencing this fragment after its view is gone.
        if (instoreOrdersViewModel.onBottomNavBarVisibilityChanged === bottomNavCallback) {
            instoreOrdersViewModel.onBottomNavBarVisibilityChanged = {}
        }
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Looked up once here, so every click lambda below uses this controller.
        val localNavController = findNavController()
        // Set on every view creation, matching the clearing in onDestroyView.
        instoreOrdersViewModel.onBottomNavBarVisibilityChanged = bottomNavCallback

        return inflater.inflate(R.layout.fragment_compose_ui, container, false).apply {
            // The inflated layout must contain a ComposeView with the id compose_view, or this
            // lookup fails.
            findViewById<ComposeView>(R.id.compose_view).setContent {
                // Destinations read their arguments from the keys used here: an order number under
                // PURCHASE_ID_KEY, or the view model's encoded order under INSTORE_ORDER.
                PurchaseHistoryContentView(
                    onlineOrdersViewModel = onlineOrdersViewModel,
                    instoreOrdersViewModel = instoreOrdersViewModel,
                    onBackPress = { onBackPressed() },
                    onOnlineDetailClick = { orderNumber ->
                        OrderHistoryErrorTracker.trackViewDetails()
                        localNavController.navigate(
                            R.id.action_purchaseHistoryFragment_to_purchaseDetailsFragment,
                            bundleOf("PURCHASE_ID_KEY" to orderNumber)
                        )
                    },
                    onInstoreDetailClick = { order ->
                        OrderHistoryErrorTracker.trackInstoreViewDetails()
                        localNavController.navigate(
                            R.id.action_purchaseHistoryFragment_to_instore_purchaseDetailsFragment,
                            bundleOf("INSTORE_ORDER" to instoreOrdersViewModel.encodeOrder(order))
                        )
                    },
                    onStartShoppingClick = {
                        localNavController.navigate(R.id.homeFragment, null, navOptions {
                            // Avoids stacking a second home destination when home is already at
                            // the top.
                            launchSingleTop = true
                        })
                    },
                    onOpenHelpClick = {
                        localNavController.navigate(
                            R.id.action_purchaseHistoryFragment_to_helpAndContactUsFragment
                        )
                    }
                )
            }
        }
    }
}
