/*
 * Declares one suspend call that sends a PIQConfirmationRequest, with no callbacks and no result.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PIQConfirmationRequest

interface IPromoteIQRepository{

    suspend fun sendPIQConfirmation(
        pIQConfirmationRequest: PIQConfirmationRequest
    )
}
