/*
 * Sends a get-checkout request through the repository's checkoutService and returns the raw
 * Retrofit response without checking it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GetCheckoutRequest
import retrofit2.Response

suspend fun CheckoutRepository.getCheckoutCall(
    getCheckoutRequest: GetCheckoutRequest
): Response<CartJSONResponse> {
    return checkoutService.getCheckout(getCheckoutRequest)
}
