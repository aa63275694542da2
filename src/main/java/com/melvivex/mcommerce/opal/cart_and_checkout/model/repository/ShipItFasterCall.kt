/*
 * Sends the stored ShipItFasterRequest to the cart item service and returns the raw Retrofit
 * response, leaving success checks and state mapping to the caller.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import retrofit2.Response

class ShipItFasterCall(
    private val repository: CartRepository,
    private val shipItFasterRequest: ShipItFasterRequest
) {
    suspend fun shipItFaster(): Response<CartJSONResponse> {
        return repository.cartItemService.shipItFaster(shipItFasterRequest)
    }
}
