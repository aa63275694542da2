/*
 * Maps the RenderState stream of a guest user info update onto three callbacks. It checks each
 * success body with isGuestInfoUpdateFailed before treating it as a success. So a response that
 * arrives fine over the network can still end in onError, carrying the response's own
 * statusMessage. Each state is handled on its own as it is emitted.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.UpdateUserGuestInfoResponse
import com.melvivex.network.RenderState
import com.melvivex.network.RenderState.LoadingState
import com.melvivex.network.RenderState.RenderFailure
import com.melvivex.network.RenderState.RenderSuccess
import com.melvivex.network.error.ErrorEntity
import app.ext.isGuestInfoUpdateFailed
import kotlinx.coroutines.flow.FlowCollector

class GuestUserInfoCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (UpdateUserGuestInfoResponse) -> Unit,
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private suspend fun handleResult(processState: RenderState) {
        // Loading and failure states are forwarded as they are, and any other RenderState is
        // ignored.
        when (processState) {
            is LoadingState -> onLoading(processState.loading)
            is RenderFailure -> onError(processState.errorEntity)
            is RenderSuccess -> {
                (processState.output as UpdateUserGuestInfoResponse?)?.let { response ->
                    if (response.isGuestInfoUpdateFailed()) {
                        // The new ErrorEntity takes its message from the response, so callers show
                        // the server's statusMessage rather than a network error.
                        onError(
                            ErrorEntity(
                                null,
                                null,
                                response.statusMessage,
                                -1,
                            ),
                        )
                    } else {
                        // Reached only when isGuestInfoUpdateFailed returns false.
                        onSuccess(response)
                    }
                }
            }
            else -> {}
        }
    }
}
