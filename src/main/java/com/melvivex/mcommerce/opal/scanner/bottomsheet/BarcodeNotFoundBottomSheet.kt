/*
 * Shows a rounded bottom-sheet dialog saying a scanned barcode was not recognised, and logs the
 * failed scan to analytics when its view is built. The user's choice goes back to the owner
 * through one callback set by setDismissCallback. Each of the three actions requests dismissal
 * first and then passes a ScannerSheetState. Any dismissal also passes HiddenState from onDismiss.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BarcodeNotFoundBottomSheet : Hilt_BarcodeNotFoundBottomSheet() {

    /**
     * Stays null until setDismissCallback is called; while it is null, the buttons still close the
     * sheet but report nothing.
     */
    private var dismissCallback: ((ScannerSheetState) -> Unit)? = null

    @Composable
    private fun Content() {

        // Try again maps to ErrorState, close maps to ShownState, and enter manually maps to
        // HiddenState.
        BarcodeNotFoundSheet(
            onTryAgain = {
                dismiss()
                dismissCallback?.invoke(ScannerSheetState.ErrorState)
            },
            onClose = {
                dismiss()
                dismissCallback?.invoke(ScannerSheetState.ShownState)
            },
            onEnterManually = {
                dismiss()
                dismissCallback?.invoke(ScannerSheetState.HiddenState)
            }
        )
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Content()
        }
        // Runs on every view creation, so a recreated view logs the failed scan again.
        AnalyticsHelper.sendAnalyticsOnScannerUnsuccessful()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissCallback?.invoke(ScannerSheetState.HiddenState)
    }

    /**
     * Passing null clears the listener.
     */
    fun setDismissCallback(callback: ((ScannerSheetState) -> Unit)?) {
        this.dismissCallback = callback
    }
}
