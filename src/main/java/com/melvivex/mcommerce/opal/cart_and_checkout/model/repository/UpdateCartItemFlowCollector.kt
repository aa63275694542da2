/*
 * Handles the RenderState flow of a cart-item update. Loading and failures go to callbacks, and an
 * encrypted-cart emission is cached through CartRepository. A cart response is either passed on
 * and written to the bag, or turned into an error.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import app.ext.isCartDataFailed
import kotlinx.coroutines.flow.FlowCollector

class UpdateCartItemFlowCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onError: (ErrorEntity) -> Unit,
    private val repository: CartRepository,
    private val onSuccess: (CartJSONResponse) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(value: RenderState) {
        when (value) {
            is RenderState.LoadingState -> {
                onLoading(value.loading)
            }
            is RenderState.RenderFailure -> {
                onError(value.errorEntity)
            }
            is RenderState.RenderSuccessEncryptedCart -> {
                repository.saveEncryptedCart(value.encryptedCachedCart)
            }
            is RenderState.RenderSuccess -> {
                val response = (value.output as CartJSONResponse?)
                // A null output triggers no callback at all, unlike the other collectors.
                if (response != null) {
                    // Null cartJsonData counts as a failure: null is not equal to false, so it
                    // takes the error branch with a null message.
                    if (response.cartJsonData?.isCartDataFailed() == false) {
                        onSuccess(response)
                        // The caller receives the response before updateBag runs.
                        repository.updateBag(response.cartJsonData)
                    } else {
                        onError(
                            ErrorEntity(null, null, response.cartJsonData?.statusMessage, -1)
                        )
                    }
                }
            }
            else -> {
                //Ignore for non network call states
            }
        }
    }

}
