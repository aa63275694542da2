package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import extensions.isCartDataFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.DeleteOutOfStockRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings.CardSavingsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the cart service and one FlowCollector per cart operation. Each collector turns
 * RenderState emissions into loading, error and success callbacks.
 */
class CartRepository(private val cartItemService: CartItemService) {

    private suspend fun addItemCall(cartRequest: AddItemRequest) = cartItemService.addItem(cartRequest)

    private suspend fun addItemToSflCall(sflRequest: SFLRequest) = cartItemService.addItemToSFL(sflRequest)

    private suspend fun deleteItemFromSflCall(itemId: String) = cartItemService.deleteItemFromSFL(itemId)

    private suspend fun deleteOutOfStockCall(deleteOutOfStockRequest: DeleteOutOfStockRequest) = cartItemService.deleteOutOfStock(deleteOutOfStockRequest)

    private suspend fun getCardSavingsCall() = cartItemService.getCardSavings()

    inner class CartJsonCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CartJSONResponse) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess<*> -> {
                    // A null output is reported through onError with a placeholder ErrorEntity
                    // whose code is -1. An output of some other type fails the cast and throws
                    // instead of reaching onError.
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                        // onSuccess runs before the bag is updated, so the callback sees the
                        // response before updateBag applies its cart data.
                        updateBag(it.cartJsonData)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }

    inner class AddCartItemCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CartJsonData) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccessEncryptedCart -> {
                    // Only saves the encrypted cart. None of the loading, error or success
                    // callbacks runs for this state.
                    saveEncryptedCart(state.encryptedCachedCart)
                }
                is RenderState.RenderSuccess<*> -> {
                    // Unlike the other collectors, a null output here calls neither onSuccess nor
                    // onError.
                    val data = state.output as CartJsonData?
                    data?.let {
                        // A response that arrives as a success can still carry add-to-cart errors.
                        // In that case those errors go to onError, and the bag is left unchanged.
                        if (isCartDataFailed(it)) onError(ErrorEntity(it.addToCartErrors))
                        else {
                            onSuccess(it)
                            // The bag is updated only after onSuccess, and only when
                            // isCartDataFailed returns false.
                            updateBag(it)
                        }
                    }
                }
            }
        }
    }

    inner class AddItemToSflCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (SFLResponse) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess<*> -> {
                    // Saving to the saved-for-later list leaves the bag untouched. Only the
                    // callbacks run.
                    val data = state.output as SFLResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }

    inner class DeleteItemFromSflCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CartJSONResponse) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess<*> -> {
                    // Unlike DeleteOutOfStockCollector, a successful saved-for-later delete does
                    // not call updateBag. The caller gets the response through onSuccess only.
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }

    inner class DeleteOutOfStockCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CartJSONResponse) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess<*> -> {
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                        // Removing out-of-stock items changes the cart, so the bag is refreshed
                        // from the returned cartJsonData after onSuccess.
                        updateBag(it.cartJsonData)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }

    inner class CardSavingsCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CardSavingsResponse) -> Unit
    ) : FlowCollector<RenderState> {

        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess<*> -> {
                    // Card savings are passed to the caller only and never touch the bag.
                    val data = state.output as CardSavingsResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
            }
        }
    }
}
