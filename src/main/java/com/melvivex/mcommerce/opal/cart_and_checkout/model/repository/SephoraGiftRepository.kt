/*
 * Fetches gifts and adds a gift item over the network. Each method hands its network step to
 * refreshCnCSession together with the session repository and the caller's onError. Inside that
 * step, the service call is wrapped by performNetworkApiCall. The resulting RenderState flow is
 * collected by a collector that routes each state to the caller's callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.SephoraGiftService
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

class SephoraGiftRepository(
    private val sephoraGiftService: SephoraGiftService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : ISephoraGiftRepository {

    override suspend fun getSephoraGifts(
        onLoading: (Boolean) -> Unit,
        onSuccess: (SephoraGiftResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The block runs inside refreshCnCSession, which also receives onError, so session errors
        // can use the same callback as request errors.
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // collect suspends until the flow completes, so getSephoraGifts returns only after
            // every state has reached a callback.
            performNetworkApiCall(networkApiCall = { sephoraGiftService.getSephoraGifts() })
                .collect(GetSephoraGiftsCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun addItem(
        addRequest: SephoraGiftRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (SephoraGiftResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // addRequest is captured by the lambda and passed to the service unchanged.
            performNetworkApiCall(networkApiCall = { sephoraGiftService.addItem(addRequest) })
                .collect(AddItemCollector(onLoading, onError, onSuccess))
        }
    }
}
