/*
 * Extension on AuthRepositoryBase that runs the sign-in-and-profile request through
 * performNetworkApiCall and hands each emitted RenderState to a ResultCollector. The three maps go
 * unchanged to signInAndProfile, and results reach the caller only through the callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PayloadWrapper
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

/**
 * Make the network call and collect the results
 */
suspend fun AuthRepositoryBase.signInAndCollect(
    headerParams: Map<String, String>,
    param: Map<String, String>,
    params: Map<String, String>,
    onLoading: (Boolean) -> Unit,
    onError: (ErrorEntity) -> Unit,
    onSuccess: (PayloadWrapper?) -> Unit
) {
    // The service lookup sits inside the lambda, so it runs when performNetworkApiCall invokes the
    // call rather than up front; collect suspends until the flow completes.
    performNetworkApiCall(
        networkApiCall = {
            AuthRepositoryBase.getAuthService(this).signInAndProfile(headerParams, param, params)
        }
    ).collect(
        ResultCollector(
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    )
}
