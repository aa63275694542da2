/*
 * Collects the remove-coupons flow the same way the apply collector does, and also produces an
 * ApplyCouponsResponse. Each emitted RenderState is forwarded to at most one callback.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * To collect remove coupons
 */
class RemoveCouponsCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (ApplyCouponsResponse) -> Unit,
    private val onError: (ErrorEntity) -> Unit): FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    private fun handleResult(state: RenderState) {
        when (state) {
            is RenderState.LoadingState -> onLoading(state.loading)
            is RenderState.RenderSuccess -> {
                (state.output as ApplyCouponsResponse?)?.let {
                    onSuccess(it)
                }?:run{
                    // A null success output becomes an error rather than being dropped silently.
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            is RenderState.RenderFailure -> {
                // Failure states pass their own errorEntity unchanged, unlike the null-output
                // case, which builds a new ErrorEntity.
                onError(state.errorEntity)
            }
            else -> {}
        }
    }
}
