/*
 * Maps order-confirm RenderStates to callbacks. A success output is cast to OrderConfirmResponse
 * and checked with isOrderConfirmFailed, then passed to onSuccess or to onError. Loading changes
 * go to onLoading, failure states to onError, and other states are ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isOrderConfirmFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class OrderConfirmResultCollector(
    private val onLoading: (isLoading: Boolean) -> Unit,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (cartJsonData: OrderConfirmResponse) -> Unit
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
            val response = (renderState.output as OrderConfirmResponse?)
            // A null output fires no callback for this emission.
            if (response != null) {
                if(response.isOrderConfirmFailed()){
                    // The failure is reported with the response's statusMessage as the only
                    // message.
                    val msg = response.statusMessage
                    onError.invoke(ErrorEntity(null, null, msg, -1))
                }else{
                    onSuccess.invoke(response)
                }
            }
            Unit
        }
        else -> {
        }
    }
}
