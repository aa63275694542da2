/*
 * Routes each RenderState from a saved-for-later fetch to the loading, error or success callback.
 * It takes no repository, so the callbacks are its only effects. Every state type other than
 * loading, failure and success is ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SflItemsCollector (
    private val onLoading:(Boolean) ->Unit,
    private val onError:(ErrorEntity)->Unit,
    private val onSuccess: (SFLResponse) -> Unit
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
            is RenderState.RenderSuccess -> {
                // A non-null output counts as success and is cast to SFLResponse. A null output is
                // reported as an ErrorEntity with no message and -1 as its last argument.
                state.output?.let {
                    onSuccess(it as SFLResponse)
                }?: onError(ErrorEntity(null, null, null, -1))
            }
            else -> {}
        }
    }

}
