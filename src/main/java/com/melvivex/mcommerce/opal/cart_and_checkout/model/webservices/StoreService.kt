/*
 * Searches store availability, passing every entry of the caller's map as a query parameter, and
 * fetches pickup cart data for one storeId.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AvailableStoreResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface StoreService {

    /**
     * Retrofit rejects a null key or value in this map with IllegalArgumentException.
     */
    @GET("/snb/storesAvailabilitySearch")
    suspend fun getAvailableStores(
        @QueryMap requestParam: @JvmSuppressWildcards MutableMap<String, String>
    ): Response<AvailableStoreResponseData>

    @GET("/cnc/v1/carts/pickup/search")
    suspend fun getCartDataByStoreId(@Query("storeId") storeId: String): Response<StoreCartResponseData>

}
