/*
 * Translates RenderState values from a ship-it-faster cart request into the onLoading, onError and
 * onSuccess callbacks, and holds no other state. Its constructor takes onError before onSuccess,
 * the reverse of CheckUserSessionFlowCollector, so callers passing lambdas by position must follow
 * this order.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ShipItFasterFlowCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (CartJSONResponse) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(value: RenderState) {
        when (value) {
            is RenderState.LoadingState -> {
                onLoading(value.loading)
            }
            is RenderState.RenderFailure -> {
                onError(value.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                // A null output becomes an onError call with only -1 set. A non-null output of
                // another type throws at this cast.
                val response = (value.output as CartJSONResponse?)
                if (response != null) {
                    onSuccess(response)
                } else {
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            else -> {
                //Ignore for non network call states
            }
        }
    }

}
