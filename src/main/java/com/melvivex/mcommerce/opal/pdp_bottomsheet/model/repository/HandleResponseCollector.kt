/*
 * Collects the RenderState flow built by handleNetworkResponse. Loading flags reach onLoading and
 * non-null success output reaches onSuccess. On failure, the ErrorEntity is first passed through
 * the repository's parseErrorEntity, and the result is sent to onError.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class HandleResponseCollector(
    private val onLoading: (Boolean)-> Unit,
    private val onError: (ErrorEntity)-> Unit,
    private val repository: PdpBottomSheetRepository,
    private val onSuccess: (Any?)-> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(state: RenderState) {
        when (state) {
            is RenderState.LoadingState -> {
                onLoading(state.loading)
            }

            is RenderState.RenderSuccess -> {
                // When output is null, neither callback runs, so the caller gets no signal for
                // that success.
                state.output?.let {
                    onSuccess(it)
                }
            }

            is RenderState.RenderFailure -> {
                onError(repository.parseErrorEntity(state.errorEntity))
            }
            else -> Unit
        }
    }

}
