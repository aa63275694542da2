/*
 * Shows the add-gift-card screen as Compose content inside an inflated layout, and connects its
 * view-model callbacks to navigation and to a scanner launch. Scanned numbers come back through a
 * fragment result listener set up in onCreate and go into the view model through setCardNumber.
 * Back press, cancel and a successful add all navigate up.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GiftCardAddNewFragment: Hilt_GiftCardAddNewFragment() {

    private val viewModel: GiftCardAddNewViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_compose_ui

    /**
     * These base-class hooks stay empty; the screen's setup happens in onCreate and onCreateView.
     */
    override fun onPreCreate() {}
    override fun onPostCreate() {}
    override fun onRestoreState(savedInstanceState: Bundle?) {}
    override fun onResumeContent() {}
    override fun onStateChanged(state: Any?) {}
    override fun onDataChanged(data: Any?) {}

    override fun onClick(v: View?) {}

    /**
     * Returns true so the back press counts as handled once navigateUp has run.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    /**
     * The view-model callbacks are set before setContent, so the composable can call them from its
     * first composition.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Gift card scanner
        viewModel.onScanButton = {
            launchScanner()
        }

        // Handle back navigation
        viewModel.onCancelAddGiftCardNavigate = {
            findNavController().navigateUp()
        }

        val view = inflater.inflate(getLayoutId(), container, false)

        // The lookup needs compose_view to exist in fragment_compose_ui.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        composeView.setContent {
            GiftCardAddNewContent(
                giftCardAddNewViewModel = viewModel,
                onGiftCardAdded = { findNavController().navigateUp() }
            )
        }

        return view
    }

    // Receives the scanned gift card data

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The result holds a HashMap under "SCAN_DATA" whose "GIFTCARD_SCAN_DATA" entry is the
        // card number; a missing map or a non-String entry is ignored.
        setFragmentResultListener("GIFTCARD_SCAN_DATA") { _, result ->

            if(result.getSerializable("SCAN_DATA") is HashMap<*, *>) {

                val resultBundle = result.getSerializable("SCAN_DATA") as HashMap<*, *>?

                if(resultBundle != null) {
                    val scannedData = resultBundle["GIFTCARD_SCAN_DATA"] as? String
                    if(scannedData != null) {
                        viewModel.setCardNumber(scannedData)
                    }
                }
            }
        }
    }

    private fun launchScanner() {

        // When the fragment has no activity, no scanner is launched.
        activity?.let { UtilityMethods.launchScanner(it, 1009, null, false, false, false, null) }
    }
}
