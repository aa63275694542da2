/*
 * Sends a cancel-purchase request through the repository's checkoutService and returns the raw
 * Retrofit response, so the caller checks the status and body.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseResponse
import retrofit2.Response

suspend fun CheckoutRepository.cancelOrderCall(
    cancelPurchaseRequest: CancelPurchaseRequest
): Response<CancelPurchaseResponse> {
    return checkoutService.cancelOrder(cancelPurchaseRequest)
}
