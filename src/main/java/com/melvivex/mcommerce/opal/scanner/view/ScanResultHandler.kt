/*
 * Keeps the latest scan result and, on each submission, passes it with the chosen store and
 * check-in flag to a new StoreSelectionHandler.
 */
package com.melvivex.mcommerce.opal.scanner.view

import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import com.melvivex.mcommerce.opal.scanner.viewmodels.StoreSelectionHandler
import scan.ScanResult

class ScanResultHandler(
    private val activity: FragmentActivity,
    private val viewModel: MelvivexScannerViewModel
) {
    /**
     * updateScanData must run before submitStoreSelection, because reading this lateinit property
     * while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var scanData: ScanResult

    fun submitStoreSelection(isCheckInChecked: Boolean, storeVO: StoreLocatorVO.Payload.Store?) {
        val handler = StoreSelectionHandler()
        handler.submitStoreSelection(
            isCheckInChecked = isCheckInChecked,
            scanData = scanData,
            activity = activity,
            store = storeVO
        )
    }

    fun updateScanData(scanResult: ScanResult) {
        scanData = scanResult
    }
}
