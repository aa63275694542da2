/*
 * Adapts the RenderState values from the available-stores request flow into three callbacks. A
 * loading change goes to onLoading and a failure goes to onError. A success output is cast to
 * AvailableStoreResponseData and passed to onSuccess.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AvailableStoreResponseData
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class AvailableStoresCollector(private val onLoading: (Boolean) -> Unit,
                               private val onError: (errorEntity: ErrorEntity) -> Unit,
                               private val onSuccess: (AvailableStoreResponseData) -> Unit) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        when(value) {
            is RenderState.LoadingState -> {
                onLoading(value.loading)
            }
            is RenderState.RenderFailure -> {
                onError(value.errorEntity)
            }
            is RenderState.RenderSuccess -> {
                (value.output as AvailableStoreResponseData?)?.let {
                    onSuccess(it)
                } ?: kotlin.run {
                    // A success with a null output is reported through onError as an ErrorEntity
                    // of three nulls and -1, so it is not silently dropped. A non-null output of
                    // another type makes the cast throw ClassCastException instead.
                    onError(ErrorEntity(null, null, null, -1))
                }
            }
            else -> {}
        }
    }
}
