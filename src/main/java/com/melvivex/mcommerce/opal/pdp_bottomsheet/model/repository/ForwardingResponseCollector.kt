/*
 * Hands each emitted RenderState to one callback. Loading toggles onLoading, a non-null success
 * output goes to onSuccess, and failures forward their own ErrorEntity to onError.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ForwardingResponseCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (Any) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(state: RenderState) {
        // A success without output is not dropped but becomes an onError call with nulls and -1.
        // Other states are ignored.
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> state.output?.let(onSuccess) ?: onError(ErrorEntity(null, null, null, -1))
            is RenderState.RenderFailure -> onError(state.errorEntity)
            else -> Unit
        }
    }
}
