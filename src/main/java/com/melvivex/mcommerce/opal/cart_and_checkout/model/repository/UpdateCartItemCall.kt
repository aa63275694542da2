/*
 * Forwards a CartRequest to CartItemService.updateItem and returns the untouched Retrofit
 * Response, so HTTP status and body handling happen wherever this call is wrapped.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import retrofit2.Response

internal suspend fun updateCartItemCall(
    cartItemService: CartItemService,
    cartRequest: CartRequest
): Response<CartJSONResponse> {
    return cartItemService.updateItem(cartRequest)
}
