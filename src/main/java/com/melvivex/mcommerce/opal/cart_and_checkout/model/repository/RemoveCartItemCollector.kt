/*
 * Maps each RenderState from a remove-item flow onto the loading, error and success callbacks.
 * Encrypted cart payloads are forwarded to the repository for saving. emit hands every state to
 * handleResult, and states of other types are dropped.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class RemoveCartItemCollector (
    private val onLoading:(Boolean) ->Unit,
    private val onError:(ErrorEntity)->Unit,
    private val repository: CartRepository,
    private val onSuccess: (CartJSONResponse) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }
    private suspend fun handleResult(state: RenderState) {
        when(state) {
            is RenderState.LoadingState -> {
                onLoading(state.loading)
            }
            is RenderState.RenderFailure -> {
                onError(state.errorEntity)
            }
            is RenderState.RenderSuccessEncryptedCart -> {
                repository.saveEncryptedCart(state.encryptedCachedCart)
            }
            is RenderState.RenderSuccess -> {
                // Any non-null output is treated as success, with no check of its cart data, and
                // its cart data then updates the bag. A null output is reported as an ErrorEntity
                // holding only -1.
                state.output?.let {
                    onSuccess(it as CartJSONResponse)
                    repository.updateBag((state.output as CartJSONResponse?)?.cartJsonData)
                } ?: onError(ErrorEntity(null, null, null, -1))
            }
            else -> {}
        }
    }

}
