/*
 * Runs cart and save-for-later requests against CartItemService, reports each result through
 * callbacks, and keeps the local shopping bag in step. Each public method wraps its service call
 * in performNetworkApiCall and collects the RenderState flow with one of the inner collector
 * classes, which map loading, failure and success onto the callbacks. On success, the collectors
 * for adding items, deleting out-of-stock items and send-as-gift also call updateBag, which
 * broadcasts the summed item count and rewrites the stored bag. The add-item collector also hands
 * any encrypted cart payload to saveEncryptedCart for a background save. The collectors are inner
 * classes so they can reach these repository methods directly.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isCartDataFailed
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
import android.text.TextUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SendAsGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper
import com.melvivex.network.performNetworkApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pickup.PickupPerkRequest

/**
 * Holds the cart service and one FlowCollector per cart operation. Each collector turns
 * RenderState emissions into loading, error and success callbacks.
 *
 * Results reach callers only through the onLoading, onSuccess and onError callbacks, which the
 * collector for each call drives. Every call except sendAsGiftInfo runs inside refreshCnCSession,
 * which gets the same onError, so a session failure and a failed request both reach one error
 * callback.
 */
class CartRepository(
    val cartItemService: CartItemService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : ICartRepository {

    private suspend fun addItemCall(cartRequest: AddItemRequest) = cartItemService.addItem(cartRequest)

    private suspend fun addItemToSflCall(sflRequest: SFLRequest) = cartItemService.addItemToSFL(sflRequest)

    private suspend fun deleteItemFromSflCall(itemId: String) = cartItemService.deleteItemFromSFL(itemId)

    private suspend fun deleteOutOfStockCall(deleteOutOfStockRequest: DeleteOutOfStockRequest) = cartItemService.deleteOutOfStock(deleteOutOfStockRequest)

    private suspend fun getCardSavingsCall() = cartItemService.getCardSavings()

    /**
     * Suspend wrapper around the encrypted-cart save, so saveEncryptedCart can run it inside a
     * coroutine it launches.
     */
    private suspend fun saveCachedCartCall(cart: String) = SaveEncryptedCachedCartAction(cart).save()

    /**
     * Unlike the other calls, success delivers CartJsonData rather than a CartJSONResponse. A
     * response that isCartDataFailed flags goes to onError with its addToCartErrors instead of
     * reaching onSuccess.
     */
    override suspend fun addCartItem(
        cartRequest: AddItemRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJsonData: CartJsonData) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.addItem(cartRequest) }
            ).collect(AddCartItemCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun addItemToSFL(
        sflRequest: SFLRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (sflResponse: SFLResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.addItemToSFL(sflRequest) }
            ).collect(AddItemToSflCollector(onLoading, onError, onSuccess))
        }
    }

    /**
     * The collector for this call never calls updateBag, so the broadcast count and the stored bag
     * stay as they were even after a successful delete.
     */
    override suspend fun deleteItemFromSFL(
        itemId: String,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.deleteItemFromSFL(itemId) }
            ).collect(DeleteItemFromSflCollector(onLoading, onError, onSuccess))
        }
    }

    /**
     * On success the collector calls onSuccess first and then refreshes the broadcast count and
     * the stored bag from the response's cartJsonData.
     */
    override suspend fun deleteOutOfStock(
        deleteOutOfStockRequest: DeleteOutOfStockRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.deleteOutOfStock(deleteOutOfStockRequest) }
            ).collect(DeleteOutOfStockCollector(onLoading, onError, onSuccess))
        }
    }

    /**
     * Takes no request input; the collector passes the CardSavingsResponse to onSuccess and leaves
     * the bag untouched.
     */
    override suspend fun getCardSavings(
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cardSavingsResponse: CardSavingsResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.getCardSavings() }
            ).collect(CardSavingsCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun getCartItems(
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        // This is the only call that passes an explicit false as the second argument to
        // refreshCnCSession; every other call here leaves that parameter at its default.
        refreshCnCSession(checkUserSessionRepository, false, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.getCartItems() }
            ).collect(CartItemsCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun getSFLItems(
        limit: Int,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (sflResponse: SFLResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // The range always starts at 0, so a limit of 20 sends the query
            // startIndex=0&endIndex=20.
            performNetworkApiCall(
                networkApiCall = { cartItemService.getSFLItems(buildIndexQuery(0, limit)) }
            ).collect(SflItemsCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun removeCartItem(
        pageName: String,
        cartRequest: CartRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.deleteItem(cartRequest, pageName) }
            ).collect(RemoveCartItemCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun sendAsGiftInfo(
        sendAsGiftRequest: SendAsGiftRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        // No session refresh wraps this call. Its result goes through CartJsonCollector, which
        // updates the bag after a successful response.
        performNetworkApiCall(
            networkApiCall = { cartItemService.sendAsGift(sendAsGiftRequest) }
        ).collect(CartJsonCollector(onLoading, onError, onSuccess))
    }

    override suspend fun shipItFaster(
        shipItFasterRequest: ShipItFasterRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.shipItFaster(shipItFasterRequest) }
            ).collect(ShipItFasterFlowCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun switchPickupPerkToggle(
        pickupPerkRequest: PickupPerkRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.switchPickupPerkToggle(pickupPerkRequest) }
            ).collect(SwitchPickupPerkFlowCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun updateCartItem(
        cartRequest: CartRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkApiCall = { cartItemService.updateItem(cartRequest) }
            ).collect(UpdateCartItemFlowCollector(onLoading, onError, this, onSuccess))
        }
    }

    /**
     * Concatenates the two numbers unchanged, with no range check or encoding, so
     * buildIndexQuery(0, -1) yields startIndex=0&endIndex=-1.
     */
    fun buildIndexQuery(startIndex: Int, endIndex: Int): String =
        "startIndex=$startIndex&endIndex=$endIndex"

    /**
     * Fire-and-forget: the method returns before the save finishes, and callers get no result or
     * error from it.
     */
    fun saveEncryptedCart(cart: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither case starts a save.
        if (!TextUtils.isEmpty(cart)) {
            // A new scope is built on each call. The SupervisorJob keeps this launch apart from
            // any caller's job, and Dispatchers.IO moves the save off the calling thread.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            cart?.let {
                // The save runs inside the launched coroutine because saveCachedCartCall is a
                // suspend function.
                scope.launch {
                    saveCachedCartCall(cart)
                }
            }
        }
    }

    /**
     * Null data, a null item list or a null item quantity each count as zero. For example, items
     * with quantities 2, null and 3 broadcast 5.
     */
    fun updateBag(data: CartJsonData?) {
        var quantityCartItem = 0
        data?.cartItems?.forEach {
            quantityCartItem += it.quantity ?: 0
        }
        // The count is broadcast before the database write, so listeners may see the new count
        // while the stored bag still holds the old contents.
        Utils.broadcastCartCount(quantityCartItem)
        // Runs even when data is null; this method does not check what updateAll does with a null
        // cart.
        DBShoppingBagHelper().updateAll(data)
    }

    /**
     * Collector for sendAsGiftInfo. A success with a CartJSONResponse calls onSuccess and then
     * updateBag.
     */
    inner class CartJsonCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (CartJSONResponse) -> Unit
    ) : FlowCollector<RenderState> {

        /**
         * Every emission goes to handleResult in the order the flow produces it, so a single call
         * can produce several onLoading calls before its final success or failure.
         */
        override suspend fun emit(value: RenderState) {
            handleResult(value)
        }

        private suspend fun handleResult(state: RenderState) {
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                is RenderState.RenderSuccess -> {
                    // A null output falls through to the ErrorEntity with code -1 below. A
                    // non-null output of a different type makes the cast throw ClassCastException
                    // instead of reaching either callback.
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                        // Runs after onSuccess returns, so the caller's success handler sees the
                        // bag and broadcast count from before this response.
                        updateBag(it.cartJsonData)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
                else -> {}
            }
        }
    }

    /**
     * Collector for addCartItem. Besides the usual states, it handles an encrypted-cart emission
     * and checks the payload for add-to-cart failures before treating it as success.
     */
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
                    // This branch only starts a background save; it does not call onLoading,
                    // onSuccess or onError.
                    saveEncryptedCart(state.encryptedCachedCart)
                }
                is RenderState.RenderSuccess -> {
                    // A null output calls neither onSuccess nor onError here, unlike the other
                    // collectors, which report a -1 ErrorEntity in that case.
                    val data = state.output as CartJsonData?
                    data?.let {
                        // When the payload reports failure, the bag is not updated, and the
                        // addToCartErrors are wrapped into the ErrorEntity passed to onError.
                        if (it.isCartDataFailed()) onError(ErrorEntity(it.addToCartErrors))
                        else {
                            onSuccess(it)
                            updateBag(it)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Collector for addItemToSFL. It passes the SFLResponse through to onSuccess and reports a
     * null output as an ErrorEntity with code -1, without touching the bag.
     */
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
                is RenderState.RenderSuccess -> {
                    val data = state.output as SFLResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
                else -> {}
            }
        }
    }

    /**
     * Collector for deleteItemFromSFL. It has the same null handling as the others but makes no
     * bag or count update.
     */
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
                is RenderState.RenderSuccess -> {
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
                else -> {}
            }
        }
    }

    /**
     * Collector for deleteOutOfStock. It behaves like CartJsonCollector, calling onSuccess and
     * then updateBag on the response's cartJsonData.
     */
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
                is RenderState.RenderSuccess -> {
                    val data = state.output as CartJSONResponse?
                    data?.let {
                        onSuccess(it)
                        updateBag(it.cartJsonData)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
                else -> {}
            }
        }
    }

    /**
     * Collector for getCardSavings. It passes the CardSavingsResponse to onSuccess, reports a null
     * output as an ErrorEntity with code -1, and leaves the bag and count alone.
     */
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
                is RenderState.RenderSuccess -> {
                    val data = state.output as CardSavingsResponse?
                    data?.let {
                        onSuccess(it)
                    } ?: onError(ErrorEntity(null, null, null, -1))
                }
                else -> {}
            }
        }
    }
}
