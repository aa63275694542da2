package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isCartJsonWithErrorFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONDataWithErrorResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps checkout RenderStates to callbacks in the same way as CheckoutResultCollector. The one
 * difference is that a failed response is reported with its statusMessage alone, and any errors
 * list is ignored. Loading changes go to onLoading, failure states go to onError, and a passing
 * response goes to onSuccess.
 */
class CheckoutSimpleResultCollector(
    private val onLoading: (isLoading: Boolean) -> Unit,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (cartJsonData: CartJSONDataWithErrorResponse) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(renderState: RenderState) {
        handleResult(renderState)
    }

    private suspend fun handleResult(renderState: RenderState) = when (renderState) {
        is RenderState.LoadingState -> {
            onLoading.invoke(renderState.loading)
        }
        is RenderState.RenderFailure -> {
            onError.invoke(renderState.errorEntity)
        }
        is RenderState.RenderSuccess -> {
            val response = (renderState.output as CartJSONDataWithErrorResponse?)
            // A null output fires no callback for this emission.
            if (response != null) {
                if (response.isCartJsonWithErrorFailed()) {
                    // Only statusMessage is read here, so detailed entries in errors never reach
                    // onError.
                    val msg = response.statusMessage
                    onError.invoke(ErrorEntity(null, null, msg, -1))
                } else {
                    onSuccess.invoke(response)
                }
            }
            Unit
        }
        else -> {
        }
    }
}
