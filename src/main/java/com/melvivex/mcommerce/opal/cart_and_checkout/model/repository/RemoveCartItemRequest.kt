/*
 * Holds one delete call's inputs. deleteItem sends the stored CartRequest and page name and
 * returns the raw Retrofit response, so repeated calls resend the same request.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import retrofit2.Response

class RemoveCartItemRequest(
    private val repository: CartRepository,
    private val cartRequest: CartRequest,
    private val pageName: String
) {
    suspend fun deleteItem(): Response<CartJSONResponse> {
        return repository.cartItemService.deleteItem(cartRequest, pageName)
    }
}
