/*
 * Shows a bottom-sheet dialog whose Compose content is OfferAddedDialog, which receives the
 * confirmation string and three action callbacks. When the host is HomeActivity, each action asks
 * it to dismiss the scanner sheets and show the bottom navigation. The wallet action also opens
 * the wallet with the bundle passed at construction. Every dismissal ends in onDismiss, which
 * notifies the optional camera-reset listener.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.scanner.view.ResetScannerCameraListener

class WalletAddedConfirmationBottomSheet(
    bundle: Bundle = Bundle(),
    dismissListener: ResetScannerCameraListener? = null
) : BottomSheetDialogFragment() {

    /**
     * Constructor values live only in these fields. A fragment the system recreates goes through
     * the no-argument constructor, so both would fall back to their defaults.
     */
    private val walletBundle: Bundle = bundle

    private val dismissListener: ResetScannerCameraListener? = dismissListener
    private var titleText: String = ""

    private fun getConfirmationText(): String {
        return getString(R.string.scan_wallet_added_confirmation)
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = arguments?.getString("wallet_confirmation_title_text_key") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ConfirmationContent()
            }
        }
    }

    @Composable
    private fun ConfirmationContent() {
        OfferAddedDialog(
            onContinueShopping = ::onContinueClicked,
            onGoToWallet = ::onOpenWalletClicked,
            onDismiss = ::onDismissClicked,
            displayString = getConfirmationText()
        )
    }

    private fun onContinueClicked() {
        val activity = requireActivity()
        // When the host is not HomeActivity, only the sheet is dismissed.
        if (activity is HomeActivity) {
            activity.dismissScannerSheets()
            activity.setBottomNavVisible(true)
        }
        dismiss()
    }

    private fun onOpenWalletClicked() {
        val activity = requireActivity()
        // Unlike the other two actions, dismiss() sits inside this check, so with any other host
        // this button does nothing. Here the sheet is dismissed before the wallet opens.
        if (activity is HomeActivity) {
            dismiss()
            activity.dismissScannerSheets()
            activity.openWallet(walletBundle)
            activity.setBottomNavVisible(true)
        }
    }

    private fun onDismissClicked() {
        val activity = requireActivity()
        if (activity is HomeActivity) {
            activity.dismissScannerSheets()
            activity.setBottomNavVisible(true)
        }
        dismiss()
    }

    /**
     * This runs after the buttons' dismiss() calls and also when the user cancels the sheet, so
     * the camera-reset callback fires on every closing path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onResetCameraCallback()
    }
}
