package com.melvivex.mcommerce.opal.scanner.viewmodels

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import scan.ScanResult

/**
 * Opens the product sheet for a scanned product barcode. With the store check-in chosen and a
 * store given, the product is shown as in that store.
 */
class StoreSelectionHandler {

    fun submitStoreSelection(
        isCheckInChecked: Boolean,
        scanData: ScanResult,
        activity: FragmentActivity,
        store: StoreLocatorVO.Payload.Store?
    ) {
        val bundle = Bundle()
        bundle.putString("key_upc_code", scanData.code)
        if (isCheckInChecked && store != null) {
            bundle.putSerializable("extra_bopus_active_store", store)
            bundle.putString("from", "ProductDetailInStoreActivity")
        }
        (activity as? HomeActivity)?.openPdpBottomSheet(Intent().putExtras(bundle))
    }
}
