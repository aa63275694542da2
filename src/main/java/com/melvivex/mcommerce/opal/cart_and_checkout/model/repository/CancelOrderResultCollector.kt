/*
 * Sends each RenderState from a cancel-order flow to one of three callbacks. Loading changes go to
 * onLoading and failure states go to onError. A success output is cast to CancelPurchaseResponse
 * and checked with isCancelPurchaseFailed, then passed to onSuccess or to onError. Any other state
 * is ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.ext.isCancelPurchaseFailed

class CancelOrderResultCollector(
    private val onLoading: (isLoading: Boolean) -> Unit,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (cartJsonData: CancelPurchaseResponse) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(renderState: RenderState) {
        handleResult(renderState)
    }

    private suspend fun handleResult(renderState: RenderState) = when (renderState) {
        is RenderState.LoadingState -> {
            onLoading.invoke(renderState.loading)
        }
        is RenderState.RenderFailure -> {
            onError.invoke(renderState.errorEntity)
        }
        is RenderState.RenderSuccess -> {
            val response = (renderState.output as CancelPurchaseResponse?)
            // A null output fires no callback, so neither onSuccess nor onError runs for that
            // emission.
            if (response != null) {
                if (response.isCancelPurchaseFailed()) {
                    val msg = response.statusMessage
                    // The server-side failure becomes an ErrorEntity that carries only the
                    // response's statusMessage.
                    onError.invoke(ErrorEntity(null, null, msg, -1))
                } else {
                    onSuccess.invoke(response)
                }
            }
            Unit
        }
        else -> {
        }
    }
}
