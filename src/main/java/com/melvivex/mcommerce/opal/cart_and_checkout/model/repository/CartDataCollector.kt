/*
 * Turns each RenderState emitted by a cart request flow into a call on one of three callbacks,
 * yielding StoreCartResponseData on success.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class CartDataCollector(private val onLoading: (Boolean) -> Unit,
                        private val onError: (errorEntity: ErrorEntity) -> Unit,
                        private val onSuccess: (StoreCartResponseData) -> Unit) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        // Any other RenderState subtype reaches the empty else branch and is ignored.
        when(value) {
            is RenderState.LoadingState -> {
                onLoading(value.loading)
            }
            is RenderState.RenderFailure -> {
                onError(value.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                (value.output as StoreCartResponseData?)?.let {
                    onSuccess(it)
                } ?: kotlin.run {
                    // A null success output is sent to onError as an error built from three nulls
                    // and -1, rather than being lost.
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            else -> {}
        }
    }
}
