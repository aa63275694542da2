/*
 * Waits 1300 milliseconds, then passes the scan result and helpers unchanged to
 * addWalletItemEntry.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.fragment.app.FragmentActivity

import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel

import kotlinx.coroutines.delay

import scan.ScanResult

internal suspend fun addWalletItemAfterDelay(
    scanData: ScanResult?,
    scannerViewModel: MelvivexScannerViewModel?,
    activity: FragmentActivity,
    walletConfirmationSuccessString: String,
    walletScannerUIHelper: WalletScannerUIHelper
) {
    // delay suspends without blocking the thread; if the caller's scope is cancelled during the
    // wait, addWalletItemEntry never runs.
    delay(1300)
    addWalletItemEntry(
        scanData,
        scannerViewModel,
        activity,
        walletConfirmationSuccessString,
        walletScannerUIHelper
    )
}
