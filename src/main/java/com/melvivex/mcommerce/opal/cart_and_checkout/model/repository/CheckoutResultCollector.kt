/*
 * Maps checkout RenderStates to callbacks. A success output is cast to
 * CartJSONDataWithErrorResponse and checked with isCartJsonWithErrorFailed, then passed to
 * onSuccess or to onError. A failed response is reported with the most specific message it
 * carries. Other states are ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isCartJsonWithErrorFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONDataWithErrorResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class CheckoutResultCollector(
    private val onLoading: (isLoading: Boolean) -> Unit,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (cartJsonData:CartJSONDataWithErrorResponse) -> Unit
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
                    // Prefers the first entry of errors. If errors is null or empty, or its first
                    // message is null, statusMessage is used instead. For example, errors = []
                    // with statusMessage "X" yields "X".
                    val msg = response.errors?.firstOrNull()?.message
                        ?: response.statusMessage // checkout failure response...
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
