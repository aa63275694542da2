/*
 * Routes the RenderState stream of a place order call to loading, error and success callbacks. A
 * body that isPlaceOrderFailed flags is turned into an error whose message comes from the response
 * itself. Unlike the other collectors, onError also receives the PlaceOrderResponse, so callers
 * can inspect the failed order. For network failures that second argument is null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderResponse
import com.melvivex.network.RenderState
import com.melvivex.network.RenderState.LoadingState
import com.melvivex.network.RenderState.RenderFailure
import com.melvivex.network.RenderState.RenderSuccess
import com.melvivex.network.error.ErrorEntity
import app.ext.isPlaceOrderFailed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for place order API calls.
 */
internal class PlaceOrderCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (errorEntity: ErrorEntity, placeOrderResponse: PlaceOrderResponse?) -> Unit,
    private val onSuccess: (PlaceOrderResponse) -> Unit,
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private suspend fun handleResult(processState: RenderState) {
        // Only LoadingState, RenderFailure and RenderSuccess cause a callback, and other states
        // are dropped.
        when (processState) {
            is LoadingState -> onLoading(processState.loading)
            is RenderFailure -> onError(processState.errorEntity, null)
            is RenderSuccess -> {
                (processState.output as PlaceOrderResponse?)?.let { placeOrderResponse ->
                    if (placeOrderResponse.isPlaceOrderFailed()) {
                        // Prefer the first item error's message over the generic status message
                        val errorMessage =
                            if (placeOrderResponse.errors?.isNotEmpty() == true) {
                                // For example, errors holding two entries yields the first entry's
                                // message. Errors that are null or empty fall through to
                                // statusMessage.
                                placeOrderResponse.errors[0].message
                            } else {
                                placeOrderResponse.statusMessage
                            }
                        // Passing the response alongside the ErrorEntity lets a caller tell a
                        // rejected order, which has a response, from a network failure, which
                        // passes null.
                        onError(
                            ErrorEntity(null, null, errorMessage, -1),
                            placeOrderResponse,
                        )
                    } else {
                        onSuccess(placeOrderResponse)
                    }
                }
            }
            else -> {}
        }
    }
}
