/*
 * Groups a store address with package cart items and hour strings.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreAddress

/**
 * Only storeAddress is non-null, and both lists accept null.
 */
data class PickupStoreWithAlternativeContactInformationUIData(
        val packageCartItems: List<CartItemUiData>?,
        val storeAddress: StoreAddress,
        val todayAndTomorrowStoreHoursList: List<String>?
)
