/*
 * Hosts the shipping and pickup options screen and connects it to the store locator. The Compose
 * content gets the activity-scoped view model and two callbacks. Changing the store opens
 * StoreLocatorActivity for a result, and the returned store's name and number are pushed into the
 * view model. Leaving the screen, by system back or by the in-screen back action, resets the view
 * model's selection and finishes the activity.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.solvolia.nudetect.NuDetectListener
import dagger.hilt.android.AndroidEntryPoint
import app.toast.ToastHelper

@AndroidEntryPoint
class ShippingAndPickupOptionsActivity: Hilt_ShippingAndPickupOptionsActivity() {
    /**
     * viewModels() keeps one instance for this activity across configuration changes, so a store
     * chosen in the locator is still held when the content is redrawn.
     */
    private val viewModel: ShippingAndPickupOptionViewModel by viewModels()
    private val nuDetectListener = NuDetectListener ()

    // Opens the store locator; the chosen store comes back through onActivityResult with request code 7
    private fun launchStoreLocator() {
        val storeIntent = Intent(this@ShippingAndPickupOptionsActivity, StoreLocatorActivity::class.java)
        storeIntent.putExtra("storelocator_origin", 6)
        startActivityForResult(storeIntent, 7)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 7 is handled, matching launchStoreLocator. Result codes other than OK
        // and canceled pass through without any action.
        if (requestCode == 7) {
            when (resultCode) {
                RESULT_OK -> {
                    if (data != null) {
                        val bundle = data.getBundleExtra("store_detail_bundle")
                        // The bundle and its store_detail entry are both checked for null, and
                        // nothing happens if either is missing. The cast then assumes the entry is
                        // a StoreLocatorVO.Payload.Store.
                        if (bundle != null && bundle.getSerializable("store_detail") != null) {
                            val storeDetails = bundle.getSerializable("store_detail") as StoreLocatorVO.Payload.Store
                            // The store name is set for display first, then the cart is reloaded
                            // using the store number.
                            viewModel.setSelectedStore(storeDetails.storeName)
                            viewModel.loadCartDataByStoreId(storeDetails.storeNum)
                        }
                    }

                }
                RESULT_CANCELED -> {
                    ToastHelper.showBottomToast("Error while getting store")
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        confirmSelection()
    }

    private fun confirmSelection() {
        viewModel.resetSelection()
        finish()
    }

    @ExperimentalLayoutApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ShippingAndPickupOptions(
                viewModel = viewModel,
                onBackPressed = { confirmSelection() },
                onChangeStoreClick = { launchStoreLocator() }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        nuDetectListener.unregister()
    }
}
