/*
 * Maps each RenderState from a session-check request onto the three callbacks given at
 * construction. It keeps no state of its own, so values are handled one by one in the order they
 * are emitted. Other RenderState kinds are dropped without any callback.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CheckUserSessionResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class CheckUserSessionFlowCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (CheckUserSessionResponse) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        when (value) {
            is RenderState.LoadingState -> {
                onLoading(value.loading)
            }
            is RenderState.RenderSuccess -> {
                // A null output goes to onError with an entity holding only -1. A non-null output
                // of another type makes this cast throw.
                val checkUserSessionResponse = (value.output as CheckUserSessionResponse?)
                if (checkUserSessionResponse != null) {
                    onSuccess(checkUserSessionResponse)
                } else {
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            is RenderState.RenderFailure -> {
                onError(value.errorEntity)
            }
            else -> {
                //Ignore for non network call states
            }
        }
    }

}
