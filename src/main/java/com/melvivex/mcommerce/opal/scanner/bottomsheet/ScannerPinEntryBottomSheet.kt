/*
 * Shows a PIN entry sheet for the current scan result and adds the scan as a wallet item through
 * WalletScannerUIHelper. It uses the activity-scoped MelvivexScannerViewModel, which it shares
 * with the scanner screen. The Compose content calls back here on close, PIN submit and link
 * click. On submit, the scan is copied with the PIN and the add is awaited. Success either opens
 * WalletAddedConfirmationBottomSheet or dismisses this sheet, and failure sets a PIN error. Pin
 * state and the isPinSheetVisible flag live in the view model, and every dismissal resets them and
 * notifies the camera reset listener.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.scanner.view.ResetScannerCameraListener
import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ScannerPinEntryBottomSheet(
    private val resetCameraListener: ResetScannerCameraListener? = null
) : Hilt_ScannerPinEntryBottomSheet() {

    /**
     * activityViewModels returns the instance owned by the host activity, so pin state and
     * visibility flags set here are seen by the scanner screen.
     */
    private val viewModel: MelvivexScannerViewModel by activityViewModels()

    /**
     * A missing arguments bundle or key falls back to an empty string; the value is read on first
     * use inside onCreateView.
     */
    private val cardType by lazy { arguments?.getString("cardType") ?: "" }
    private val last4 by lazy { arguments?.getString("last4") ?: "" }

    override fun getTheme() = R.style.RoundedBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            val activity = requireActivity()
            // A new helper is built each time the view is created, bound to the current activity
            // and the shared view model.
            val helper = WalletScannerUIHelper(activity, viewModel, false)

            setContent {
                EnterPinToRedeemBottomSheet(
                    scannerViewModel = viewModel,
                    cardType = cardType,
                    last4 = last4,
                    onClose = {
                        dismiss()
                        viewModel.isPinSheetVisible.value = true
                        viewModel.resetPinState()
                    },
                    onPinSubmit = { pin ->
                        lifecycleScope.launch {
                            // When the view model has no current scan result, the submit ends with
                            // no error shown.
                            val scan = viewModel.currentScanResult() ?: return@launch
                            val finalItem = scan.copy(pin = pin)
                            val result = helper.addWalletItemSuspend(finalItem)
                            if (result.isSuccess) {
                                // The confirmation sheet opens only when another wallet item may
                                // be added, otherwise this sheet is dismissed; the pin state is
                                // reset either way.
                                if (viewModel.canAddWallet()) {
                                    // If the fragment is no longer attached to an activity, no
                                    // confirmation is shown and the sheet stays open, though pin
                                    // state is still reset below.
                                    this@ScannerPinEntryBottomSheet.activity?.supportFragmentManager?.let { fm ->
                                        val sheet = WalletAddedConfirmationBottomSheet(
                                            dismissListener = resetCameraListener
                                        )
                                        // The card type becomes the title text of the confirmation
                                        // sheet.
                                        sheet.arguments = Bundle().apply {
                                            putString(
                                                "wallet_confirmation_title_text_key",
                                                cardType
                                            )
                                        }
                                        // This sheet is dismissed before the confirmation is
                                        // shown; onDismiss also resets pin state, sets visibility
                                        // and calls the camera listener.
                                        dismiss()
                                        sheet.show(fm, "WalletAddedConfirmationBottomSheet")
                                        viewModel.resetPinState()
                                        viewModel.isPinSheetVisible.value = false
                                    }
                                } else {
                                    dismiss()
                                }
                                viewModel.resetPinState()
                            }
                            // A failed add leaves the sheet open and flags a PIN error in the view
                            // model.
                            if (result.exceptionOrNull() != null) {
                                viewModel.setPinError(true)
                            }
                        }
                    },
                    onHyperlinkClick = {
                        this@ScannerPinEntryBottomSheet.activity?.let {
                            UtilityMethods.openWebPage(it, "https://www.retailer.example/faq/article/1221", "")
                        }
                    })
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Sheet takes 80% of the screen height and opens fully expanded
        val sheet = dialog as BottomSheetDialog
        // This is the Material container that holds the dialog content; the non-null assertion
        // throws if the dialog layout lacks it.
        val sheetInternal = sheet.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )!!

        val behavior = BottomSheetBehavior.from(sheetInternal)
        // For example, a 2000 px tall screen gives a 1600 px sheet; toInt drops any fraction.
        val height = (resources.displayMetrics.heightPixels * 0.8f).toInt()

        // Assigning layoutParams back makes the view apply the new height on the next layout pass.
        sheetInternal.layoutParams.apply {
            this.height = height
        }.also { sheetInternal.layoutParams = it }

        behavior.apply {
            // Expanded opens the sheet at its full height, and hideable lets the user drag it down
            // to dismiss it.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
        }
    }

    /**
     * Runs on each dismissal, whether from close, a successful add or a drag down, so the camera
     * listener hears of every closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.resetPinState()
        viewModel.isPinSheetVisible.value = true
        resetCameraListener?.onResetCameraCallback()
    }
}
