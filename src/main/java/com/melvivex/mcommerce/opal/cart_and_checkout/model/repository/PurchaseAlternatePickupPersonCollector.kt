/*
 * Turns the RenderState stream of a purchase alternate pickup person update into loading, error
 * and success callbacks. A success body that isAlternatePickupFailed flags becomes an error. The
 * message for that error is read from the nested manageOrderOptions rather than from the top-level
 * response.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonResponse
import com.melvivex.network.RenderState
import com.melvivex.network.RenderState.LoadingState
import com.melvivex.network.RenderState.RenderFailure
import com.melvivex.network.RenderState.RenderSuccess
import com.melvivex.network.error.ErrorEntity
import app.ext.isAlternatePickupFailed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for purchase alternate pickup person API calls.
 */
internal class PurchaseAlternatePickupPersonCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (PurchaseAlternatePickupPersonResponse) -> Unit,
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private suspend fun handleResult(processState: RenderState) {
        // Loading flags and network failures pass straight through, and any other RenderState
        // produces no callback.
        when (processState) {
            is LoadingState -> onLoading(processState.loading)
            is RenderFailure -> onError(processState.errorEntity)
            is RenderSuccess -> {
                (processState.output as PurchaseAlternatePickupPersonResponse?)?.let { response ->
                    if (response.isAlternatePickupFailed()) {
                        // The message comes from manageOrderOptions?.statusMessage, so when
                        // manageOrderOptions is null the ErrorEntity gets a null message, with -1
                        // as its last argument.
                        onError(
                            ErrorEntity(
                                null,
                                null,
                                response.manageOrderOptions?.statusMessage,
                                -1,
                            ),
                        )
                    } else {
                        // Reached only when isAlternatePickupFailed returns false for this
                        // response.
                        onSuccess(response)
                    }
                }
            }
            else -> {}
        }
    }
}
