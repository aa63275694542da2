/*
 * Implements IPromoteIQRepository by passing the confirmation request unchanged to
 * PromoteIQService. It adds no loading, error or result handling, so an exception from the service
 * call propagates to the caller.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PIQConfirmationRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService

class PromoteIQRepositoryImpl(private val promoteIQService: PromoteIQService) : IPromoteIQRepository {
    override suspend fun sendPIQConfirmation(promoteIQConfirmationRequest: PIQConfirmationRequest) {
        promoteIQService.sendPIQConfirmation(promoteIQConfirmationRequest)
    }
}
