/*
 * Sends an order-confirm request through the repository's checkoutService and returns the raw
 * Retrofit response without checking its status.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import retrofit2.Response

suspend fun CheckoutRepository.orderConfirmCall(
    orderConfirmRequest: OrderConfirmRequest
): Response<OrderConfirmResponse> {
    return checkoutService.getOrderConfirmResponse(orderConfirmRequest)
}
