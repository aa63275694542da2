/*
 * Turns the RenderState stream of an alternate pickup person request into callbacks: loading flags
 * go to onLoading, failures to onError, and a CartJSONResponse to onSuccess. The flow calls emit
 * once per state, and no state is kept between calls.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.network.RenderState
import com.melvivex.network.RenderState.LoadingState
import com.melvivex.network.RenderState.RenderFailure
import com.melvivex.network.RenderState.RenderSuccess
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class AlternatePickupPersonCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (CartJSONResponse) -> Unit,
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private suspend fun handleResult(processState: RenderState) {
        // A success with null output still reports an error, through a new ErrorEntity whose last
        // argument is -1. Output of any other non-null type makes the cast throw. Any other
        // RenderState is ignored.
        when (processState) {
            is LoadingState -> onLoading(processState.loading)
            is RenderFailure -> onError(processState.errorEntity)
            is RenderSuccess -> {
                (processState.output as CartJSONResponse?)?.let { response ->
                    onSuccess(response)
                } ?: onError(ErrorEntity(null, null, null, -1))
            }
            else -> {}
        }
    }
}
