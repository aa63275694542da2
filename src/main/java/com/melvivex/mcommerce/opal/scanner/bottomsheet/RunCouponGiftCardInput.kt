/*
 * Suspends while processBarcodeDataCouponGiftCardKC handles input with the scanner view model and
 * activity.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.fragment.app.FragmentActivity

import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel

internal suspend fun runCouponGiftCardInput(
    scannerViewModel: MelvivexScannerViewModel?,
    activity: FragmentActivity
) {
    // !! throws NullPointerException on a null view model.
    processBarcodeDataCouponGiftCardKC(
        scannerViewModel!!,
        activity
    )
}
