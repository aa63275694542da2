package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import retrofit2.Response

/**
 * Update alternate pickup person call.
 *
 * @see CartJSONResponse
 * @see AlternatePickupPersonRequest
 * @see updateAlternatePickupPerson
 */
suspend fun CheckoutRepository.updateAlternatePickupPersonCall(
    request: AlternatePickupPersonRequest,
): Response<CartJSONResponse> = checkoutService.updateAlternatePickupPerson(request)
