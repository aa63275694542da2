/*
 * Turns RenderState values from the get-coupons flow into callbacks. Each state is handled as it
 * is emitted, and nothing is stored between emissions.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponsResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * To handle get coupon result
 */
class GetCouponsCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (CouponsResponse) -> Unit,
    private val onError: (ErrorEntity) -> Unit ): FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private fun handleResult(state: RenderState) {
        // States other than loading, success and failure fall to the empty else branch and produce
        // no callback.
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> {
                (state.output as CouponsResponse?)?.let {
                    onSuccess(it)
                }?:run{
                    // A success with null output is reported through onError with an ErrorEntity
                    // built from three nulls and -1.
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            is RenderState.RenderFailure -> {
                onError(state.errorEntity)
            }
            else -> {}
        }
    }
}
