/*
 * Sends each flow state to a callback. Loading flags go to onLoading and a non-null success output
 * goes to onSuccess. A missing output and every failure both reach onError with an ErrorEntity
 * built from nulls and -1.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class StateResultCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (Any) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(state: RenderState) {
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)

            is RenderState.RenderSuccess -> {
                // The elvis fires only when output is null, since let(onSuccess) yields Unit.
                // Failures below likewise drop their own ErrorEntity.
                state.output?.let(onSuccess)
                    ?: onError(ErrorEntity(null, null, null, -1))
            }

            is RenderState.RenderFailure -> onError(ErrorEntity(null, null, null, -1))
            else -> Unit
        }
    }
}
