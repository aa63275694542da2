/*
 * Runs the session-check web call through performNetworkApiCall and feeds the resulting
 * RenderState flow into a CheckUserSessionFlowCollector, so callers deal only with three
 * callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CheckUserSessionResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckUserSessionService
import com.melvivex.network.performNetworkApiCall
import com.melvivex.network.error.ErrorEntity

class CheckUserSessionRepository(
    private val checkUserSessionService: CheckUserSessionService
) : ICheckUserSessionRepository {
    /**
     * This fun performs Check User Session Handler Call
     */
    override suspend fun getUserSession(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CheckUserSessionResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // getUserSession suspends until collection of this flow ends, and every callback fires
        // from inside that collection, before the function returns.
        performNetworkApiCall {
            checkUserSessionService.checkUserSession()
        }.collect(
            CheckUserSessionFlowCollector(
                onLoading,
                onSuccess,
                onError
            )
        )

    }

}
