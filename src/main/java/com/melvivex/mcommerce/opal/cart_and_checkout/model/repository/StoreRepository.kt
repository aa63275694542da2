/*
 * Fetches store data for cart and checkout by running each store service request inside
 * refreshCnCSession, which receives the session repository and the caller's onError. Inside that
 * block, performNetworkApiCall wraps the service call, and its result flow is collected by a
 * collector built from the caller's onLoading, onError and onSuccess callbacks. Both methods
 * follow this same sequence and hold no state beyond the two injected dependencies.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AvailableStoreResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.StoreService
import com.melvivex.network.performNetworkApiCall
import com.melvivex.network.error.ErrorEntity

class StoreRepository(
    private val storeService: StoreService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : IStoreRepository {
    override suspend fun getAvailableStores(
        latitude: String,
        longitude: String,
        region: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AvailableStoreResponseData) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // Latitude, longitude and region go to the service unchanged as strings, in one map
            // keyed "latitude", "longitude" and "region".
            performNetworkApiCall(
                networkApiCall = {
                    storeService.getAvailableStores(mutableMapOf("latitude" to latitude, "longitude" to longitude, "region" to region))
                }
            ).collect(
                AvailableStoresCollector(
                    onLoading,
                    onError,
                    onSuccess
                )
            )
        }
    }

    override suspend fun getCartDataByStoreId(
        storeId: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (StoreCartResponseData) -> Unit,
        onError: (errorEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // The method returns Unit, so the cart data reaches the caller through the callbacks
            // handed to CartDataCollector.
            performNetworkApiCall(
                networkApiCall = {
                    storeService.getCartDataByStoreId(storeId)
                }
            ).collect(
                CartDataCollector(
                    onLoading,
                    onError,
                    onSuccess
                )
            )
        }
    }
}
