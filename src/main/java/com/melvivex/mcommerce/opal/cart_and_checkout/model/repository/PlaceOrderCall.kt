/*
 * Sends a place-order request through checkoutService together with the caller's header map and
 * returns the raw Retrofit response.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderResponse
import retrofit2.Response

suspend fun CheckoutRepository.placeOrderCall(
    placeOrderRequest: PlaceOrderRequest,
    headerMap: Map<String, String>
): Response<PlaceOrderResponse> {
    return checkoutService.placeOrder(placeOrderRequest, headerMap)
}
