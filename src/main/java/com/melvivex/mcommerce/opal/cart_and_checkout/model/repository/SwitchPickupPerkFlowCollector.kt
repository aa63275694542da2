/*
 * Converts the RenderState flow of a pickup-perk switch request into callbacks, matching
 * ShipItFasterFlowCollector case for case. Loading flags pass straight through, failures forward
 * their ErrorEntity, and successes must carry a CartJSONResponse. The constructor order is
 * onLoading, onError, onSuccess.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SwitchPickupPerkFlowCollector(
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
                // An empty success is reported through onError rather than dropped, so a
                // RenderSuccess with null output still reaches the caller as an error.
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
