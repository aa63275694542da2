/*
 * Runs the given Retrofit call through performNetworkApiCall and collects the resulting flow with
 * a HandleResponseCollector, which turns each state into a call on onLoading, onSuccess or
 * onError, with errors first converted by the repository.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response

suspend fun handleNetworkResponse(
    repository: PdpBottomSheetRepository,
    networkApiCall: suspend () -> Response<Any?>, onLoading: (Boolean) -> Unit,
    onError: (ErrorEntity) -> Unit, onSuccess: (Any?) -> Unit
) {
    // The collector's constructor takes onError before onSuccess, so the argument order here
    // differs from this function's.
    performNetworkApiCall(networkApiCall = networkApiCall).collect(
        HandleResponseCollector(
            onLoading,
            onError,
            repository,
            onSuccess
        )
    )
}
