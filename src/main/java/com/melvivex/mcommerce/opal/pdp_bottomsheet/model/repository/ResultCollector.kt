/*
 * Dispatches flow states to callbacks. Loading goes to onLoading and a non-null success output
 * goes to onSuccess. Null output and failures reach onError with an ErrorEntity of nulls and -1.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (Any) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(state: RenderState) {
        // The failure branch ignores state.errorEntity, and any RenderState not matched here is
        // dropped.
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> state.output?.let(onSuccess) ?: onError(ErrorEntity(null, null, null, -1))
            is RenderState.RenderFailure -> onError(ErrorEntity(null, null, null, -1))
            else -> Unit
        }
    }

}
