package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonResponse
import retrofit2.Response

/**
 * Update purchase alternate pickup person call.
 *
 * @see PurchaseAlternatePickupPersonRequest
 * @see PurchaseAlternatePickupPersonResponse
 * @see updatePurchaseAlternatePickupPerson
 */
suspend fun CheckoutRepository.updatePurchaseAlternatePickupPersonCall(
    request: PurchaseAlternatePickupPersonRequest,
): Response<PurchaseAlternatePickupPersonResponse> =
    checkoutService.updatePurchaseAlternatePickupPerson(request)
