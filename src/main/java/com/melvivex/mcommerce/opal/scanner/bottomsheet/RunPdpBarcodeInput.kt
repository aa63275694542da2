/*
 * Runs processBarcodeDataForPdp with the scanner view model, the PDP bottom-sheet view model and
 * the activity, suspending until it finishes.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.fragment.app.FragmentActivity

import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel

internal suspend fun runPdpBarcodeInput(
    scannerViewModel: MelvivexScannerViewModel?,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    activity: FragmentActivity
) {
    // A null scanner view model throws NullPointerException here.
    processBarcodeDataForPdp(
        scannerViewModel!!,
        pdpBottomSheetViewModel,
        activity
    )
}
