/*
 * Declares two suspend store lookups, one by location and one by store id. Each reports through
 * the callbacks it is given rather than a return value.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AvailableStoreResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.network.error.ErrorEntity

interface IStoreRepository {
    /**
     * Takes the location as three separate strings and delivers an AvailableStoreResponseData on
     * success.
     */
    suspend fun getAvailableStores(
        zipcode: String,
        city: String,
        state: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AvailableStoreResponseData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Delivers the cart for a single store, as StoreCartResponseData.
     */
    suspend fun getCartDataByStoreId(
        storeId: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (StoreCartResponseData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
