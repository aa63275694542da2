/*
 * Opens the wallet on the host activity, then schedules the delayed wallet-item add in that
 * activity's lifecycle scope.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel

import kotlinx.coroutines.launch

import scan.ScanResult

/**
 * The cast throws ClassCastException unless activity is a HomeActivity.
 */
internal fun openWalletAndAddItem(
    activity: FragmentActivity,
    scanData: ScanResult?,
    scannerViewModel: MelvivexScannerViewModel?,
    walletConfirmationSuccessString: String,
    walletScannerUIHelper: WalletScannerUIHelper
) {

    (activity as HomeActivity).openWallet(Bundle())

    // launch returns immediately; lifecycleScope cancels the pending add if the activity is
    // destroyed before the delay ends.
    activity.lifecycleScope.launch {
        addWalletItemAfterDelay(
            scanData,
            scannerViewModel,
            activity,
            walletConfirmationSuccessString,
            walletScannerUIHelper
        )
    }
}
