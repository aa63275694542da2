/*
 * Turns a flow of RenderState values from an apply-coupons call into three callbacks. Each emitted
 * state goes through emit to handleResult, which sends loading flags to onLoading, an
 * ApplyCouponsResponse output to onSuccess, and failures to onError.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * To collect apply coupons
 */
class ApplyCouponsCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (ApplyCouponsResponse) -> Unit,
    private val onError: (ErrorEntity) -> Unit ): FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private fun handleResult(state: RenderState) {
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> {
                (state.output as ApplyCouponsResponse?)?.let {
                    // onSuccess returns Unit, so let yields a non-null value and the run fallback
                    // is not also triggered.
                    onSuccess(it)
                }?:run{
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
