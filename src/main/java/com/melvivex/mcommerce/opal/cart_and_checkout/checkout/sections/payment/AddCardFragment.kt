/*
 * Shows a Compose add-card screen inside an inflated XML layout and hands it an AddCardViewModel.
 * Back navigation from the screen and from the system both go up through the navigation
 * controller. The empty base-class hooks leave all screen behaviour to the Compose content and its
 * view model.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.solvolia.nudetect.NuDetectListener
import dagger.hilt.android.AndroidEntryPoint
import colors.AppColors

@AndroidEntryPoint
class AddCardFragment : Hilt_AddCardFragment(), View.OnClickListener {
    
    private val viewModel: AddCardViewModel by viewModels()
    
    override fun getLayoutId(): Int = R.layout.fragment_compose_ui
    
    override fun initView(savedInstanceState: Bundle?) {}
    
    override fun handleSuccess(data: Any?) {}
    override fun handleFailure(data: Any?) {}
    override fun refreshData() {}
    override fun setupObservers() {}
    override fun setupListeners() {}
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is set before the content is built, so the screen can leave through the view model.
        // The lambda looks up the navigation controller when it is called, not when it is
        // assigned.
        viewModel.onNavigateBack = {
            findNavController().navigateUp()
        }
        
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // The compose_view in the inflated layout holds all visible content. The Box fills the
        // width with the app background and pins the screen to the top start.
        composeView.setContent {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.backgroundColor),
                contentAlignment = Alignment.TopStart
            ) {
                AddCardContent(viewModel)
            }
        }
        return view
    }
    
    private val nuDetectListener = NuDetectListener()
    
    override fun onPause() {
        super.onPause()
        // The listener is unregistered every time the fragment pauses.
        nuDetectListener.unregister()
    }
    
    override fun onClick(v: View) {}
    
    /**
     * System back takes the same navigate-up path as the view model's callback.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }
}
