/*
 * Gives the repository one internal entry point for the pickup-perk toggle request and returns the
 * raw Retrofit Response, leaving status and body checks to the code that wraps it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import pickup.PickupPerkRequest
import retrofit2.Response

internal suspend fun switchPickupPerkToggleCall(
    cartItemService: CartItemService,
    pickupPerkRequest: PickupPerkRequest
): Response<CartJSONResponse> {
    return cartItemService.switchPickupPerkToggle(pickupPerkRequest)
}
