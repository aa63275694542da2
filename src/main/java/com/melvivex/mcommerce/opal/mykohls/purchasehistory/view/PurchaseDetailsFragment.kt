/*
 * Shows the details of one purchase in a Compose screen hosted inside an inflated layout. onCreate
 * reads the purchase id from the fragment arguments and starts the first load, so the data is
 * requested before any view exists. onCreateView then hooks the view model's bottom-nav visibility
 * callback to the host activity and hands both view models, the nav controller and back/reload
 * callbacks to the composable. Most lifecycle hooks are left empty.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel

class PurchaseDetailsFragment : Hilt_PurchaseDetailsFragment() {

    /**
     * Both view models are scoped to this fragment, so they live as long as it does, not the
     * activity.
     */
    private val purchaseDetailsViewModel: PurchaseDetailsViewModel by viewModels()
    private val alternatePickupPersonViewModel: AlternatePickupPersonViewModel by viewModels()

    /**
     * Keeps its default when the fragment has no arguments; the reload callback reuses whatever
     * value onCreate stored.
     */
    private var purchaseId: String = ""

    override fun getLayoutResId(): Int = R.layout.fragment_compose_ui


    override fun setupListeners() {
    }

    override fun observeState() {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun onStateChanged(state: Any?) {
    }

    override fun onEventReceived(event: Any?) {
    }

    override fun onClick(view: View) {
    }

    /**
     * Always reports the up navigation as handled, whatever navigateUp on the controller returned.
     */
    override fun navigateUp(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun releaseResources() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        arguments?.let { args ->
            purchaseId = args.getString("PURCHASE_ID_KEY", "")
        }
        
        // Load purchase details
        purchaseDetailsViewModel.loadPurchaseDetails(purchaseId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        purchaseDetailsViewModel.setOnBottomNavVisibilityChanged { visible ->
            (activity as? HomeActivity)?.setBottomNavVisible(visible)
        }
        val view = inflater.inflate(getLayoutResId(), container, false)

        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            PurchaseDetailsContentView(
                viewModel = purchaseDetailsViewModel,
                alternatePickupPersonViewModel = alternatePickupPersonViewModel,
                navController = findNavController(),
                onBackPress = {
                    navigateUp()
                },
                callPurchaseDetails = {
                    // Reload purchase details
                    purchaseDetailsViewModel.loadPurchaseDetails(purchaseId)
                }
            )
        }

        return view
    }
    
    companion object {
    }
}
