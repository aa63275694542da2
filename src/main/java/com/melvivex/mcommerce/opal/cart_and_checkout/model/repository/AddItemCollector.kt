/*
 * Turns each RenderState from the add-item network flow into one caller callback: the loading flag
 * goes to onLoading, a failure's ErrorEntity goes to onError, and a success's output goes to
 * onSuccess as a SephoraGiftResponse. A success with null output goes to onError instead.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AddItemCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (SephoraGiftResponse) -> Unit,
) : FlowCollector<RenderState> {
    override suspend fun emit(renderState: RenderState) {
        // Any other RenderState subtype falls to the else branch and is ignored, so no callback
        // fires for it.
        when (renderState) {
            is RenderState.LoadingState -> onLoading.invoke(renderState.loading)
            is RenderState.RenderFailure -> onError.invoke(renderState.errorEntity)
            is RenderState.RenderSuccess -> ((renderState.output as SephoraGiftResponse?)?.let { output ->
                onSuccess.invoke(output)
            }) ?: run { onError.invoke(ErrorEntity(null, null, null, -1)) }
            else -> {}
        }
    }
}
