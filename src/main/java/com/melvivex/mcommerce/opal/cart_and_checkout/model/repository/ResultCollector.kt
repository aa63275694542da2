/*
 * Adapts a RenderState flow to three callbacks, dispatching each value by its subtype. A success
 * whose output is null becomes an ErrorEntity with code -1, so onSuccess never actually gets null
 * despite its nullable type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PayloadWrapper
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (PayloadWrapper?) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private fun handleResult(result: RenderState) {
        // RenderSuccessSessionId and any unlisted subtype are dropped, so no callback fires for
        // them, and a non-null output of another type makes the cast throw.
        when (result) {
            is RenderState.LoadingState -> onLoading.invoke(result.loading)
            is RenderState.RenderFailure -> onError.invoke(result.errorEntity)
            is RenderState.RenderSuccessSessionId -> {
                // No callback for this state
            }
            is RenderState.RenderSuccess -> (result.output as PayloadWrapper?)?.let { onSuccess.invoke(it) } ?: onError.invoke(
                ErrorEntity(null, null, null, -1)
            )
            else -> {}
        }
    }
}
