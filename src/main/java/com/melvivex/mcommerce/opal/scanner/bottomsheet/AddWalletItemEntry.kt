package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import scan.ScanResult

/**
 * Adds a scanned coupon, gift card or store cash to the wallet. Once it is added the scan state
 * is cleared and the confirmation with [walletConfirmationSuccessString] shows; a failed add shows
 * as a coupon error. Without scan data nothing is added.
 */
internal suspend fun addWalletItemEntry(
    scanData: ScanResult?,
    scannerViewModel: MelvivexScannerViewModel?,
    activity: FragmentActivity,
    walletConfirmationSuccessString: String,
    walletScannerUIHelper: WalletScannerUIHelper
) {
    if (scanData == null) return
    val result = walletScannerUIHelper.addWalletItemSuspend(scanData)
    result.onSuccess {
        scannerViewModel?.clearScanState()
        (activity as? HomeActivity)?.showWalletAddedConfirmation(walletConfirmationSuccessString)
    }
    result.onFailure {
        scannerViewModel?.setCouponError(true)
    }
}
