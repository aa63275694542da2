/*
 * Shows a screen for editing a saved credit card. When the view is created, card fields from the
 * fragment's arguments are packed into a CreditCard and handed to EditCardViewModel. A Compose
 * tree rendering EditCardContent is then hosted inside an inflated layout. The view model gets a
 * callback that navigates up, so its own back action and the system back press leave the screen
 * the same way.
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
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.solvolia.nudetect.NuDetectListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditCardFragment : Hilt_EditCardFragment() {

    private val viewModel: EditCardViewModel by viewModels()

    private val nuDetectListener = NuDetectListener()

    override fun onInjectStart() {
    }

    override fun onInjectEnd() {
    }

    override fun getLayoutId() = R.layout.fragment_compose_ui

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each missing key falls back to an empty string, so no card field is null. With no
        // arguments at all, updateCard is skipped and the view model keeps whatever card it
        // already holds.
        arguments?.let { bundle ->
            viewModel.updateCard(
                CreditCard(
                    paymentId = bundle.getString("PAYMENT_ID", ""),
                    cardNum = bundle.getString("CARD_NUM", ""),
                    type = bundle.getString("TYPE", ""),
                    subType = bundle.getString("SUBTYPE", ""),
                    nameOnCard = bundle.getString("CARD_NAME", ""),
                    expYear = bundle.getString("EXP_YEAR", ""),
                    expMonth = bundle.getString("EXP_MONTH", ""),
                    cvv = bundle.getString("CVV", "")
                )
            )
        }

        // The view model calls this to leave the screen. findNavController is looked up only when
        // the lambda runs.
        viewModel.onNavigateBack = {
            findNavController().navigateUp()
        }

        val rootView = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        // The layout must contain a ComposeView with id compose_view; otherwise the lookup yields
        // null and the setContent call fails.
        val composeView = rootView.findViewById<ComposeView>(R.id.compose_view)
        
        composeView.setContent {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.screenBackground()),
                contentAlignment = Alignment.TopStart
            ) {
                EditCardContent(editCardViewModel = viewModel)
            }
        }
        
        return rootView
    }

    override fun onPreload(preloadValue: Any?) {
    }

    override fun onPause() {
        super.onPause()
        nuDetectListener.unregister()
    }

    override fun onPostLoad(loadData: Any?) {
    }

    override fun onAfterViewCreated() {
    }

    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        // Returning true marks the back press as handled once navigation has moved up.
        return true
    }

    companion object
}
