/*
 * Requests account deletion through DeleteMelvivexAccountService and forwards each render state
 * from performNetworkApiCall to the caller's callbacks. Loading is passed through from the state's
 * own flag, and neither the success branch nor the failure branch calls onLoading.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.network.error.ApiError
import app.network.error.DeleteMelvivexAccountRequest
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.DeleteMelvivexAccountService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

class DeleteMelvivexAccountRepository(private val deleteMelvivexAccountService: DeleteMelvivexAccountService) :
    IDeleteMelvivexAccountRepository {
    override suspend fun deleteMelvivexAccount(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApiError) -> Unit,
        onError: (ErrorEntity) -> Unit,
        deleteMelvivexAccountRequest: DeleteMelvivexAccountRequest
    ) {
        performNetworkApiCall(
            networkApiCall = {
                deleteMelvivexAccountService.deleteMelvivexAccount(deleteMelvivexAccountRequest = deleteMelvivexAccountRequest)
            }).collect {
            // A success whose output is null calls no callback at all, and any unmatched state is
            // ignored.
            when (it) {
                is RenderState.LoadingState -> onLoading(it.loading)
                is RenderState.RenderSuccess -> {
                    (it.output as ApiError?)?.let { apiError ->
                        onSuccess(apiError)
                    }
                }
                is RenderState.RenderFailure -> onError(it.errorEntity)
                else -> {}
            }
        }
    }

}
