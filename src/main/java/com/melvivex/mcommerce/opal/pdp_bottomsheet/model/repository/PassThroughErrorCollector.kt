/*
 * Relays flow states to callbacks: loading flags to onLoading, a non-null success output to
 * onSuccess, and a failure's ErrorEntity, as received, to onError.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class PassThroughErrorCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (Any) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(state: RenderState) {
        // A null success output is reported through onError with an ErrorEntity of nulls and -1.
        // States outside these three cases do nothing.
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> state.output?.let(onSuccess) ?: onError(ErrorEntity(null, null, null, -1))
            is RenderState.RenderFailure -> onError(state.errorEntity)
            else -> Unit
        }
    }

}
