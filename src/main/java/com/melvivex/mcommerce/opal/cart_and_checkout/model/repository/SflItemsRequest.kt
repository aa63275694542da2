/*
 * Fetches saved-for-later items through the repository's cart item service, returning the raw
 * Retrofit response.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import retrofit2.Response

class SflItemsRequest (
    private val repository: CartRepository,
    private val limit: Int
) {
    suspend fun getSflItems(): Response<SFLResponse> {
        val service = repository.cartItemService
        // The start argument is always 0, so only limit varies between calls.
        return service.getSFLItems(repository.buildIndexQuery(0, limit))
    }
}
