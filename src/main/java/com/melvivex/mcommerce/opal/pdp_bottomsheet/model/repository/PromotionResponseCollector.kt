/*
 * Delivers promotion results from a RenderState flow. Loading flags go to onLoading, and a
 * non-null success output is cast to PromotionMultiResponseV2 for onSuccess. A null output and
 * every failure send onError the same ErrorEntity of nulls and -1, so the failure's own error
 * details are lost.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class PromotionResponseCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (PromotionMultiResponseV2) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(state: RenderState) {
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> state.output?.let {
                // If output is some other type, this cast throws ClassCastException, and onError
                // is not reached.
                onSuccess.invoke(it as PromotionMultiResponseV2)
            } ?: onError.invoke(ErrorEntity(null, null, null, -1))

            is RenderState.RenderFailure -> onError.invoke(ErrorEntity(null, null, null, -1))
            else -> Unit
        }
    }
}
