/*
 * Wraps one cart fetch, returning the cart item service's raw Retrofit response unchanged to the
 * caller.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import retrofit2.Response

class CartItemsRequest (
    private val repository: CartRepository
) {
    suspend fun getCartItems(): Response<CartJSONResponse> {
        return repository.cartItemService.getCartItems()
    }
}
