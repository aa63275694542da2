package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import android.text.TextUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.DeleteOutOfStockRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SendAsGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings.CardSavingsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pickup.PickupPerkRequest

/**
 * Results reach callers only through the onLoading, onSuccess and onError callbacks, which the
 * collector for each call drives. Every call except sendAsGiftInfo runs inside refreshCnCSession,
 * which gets the same onError, so a session failure and a failed request both reach one error
 * callback.
 */
class CartRepository(
    private val cartItemService: CartItemService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : ICartRepository {

    override suspend fun addCartItem(
        cartRequest: AddItemRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJsonData: CartJsonData) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.addCartItem(cartRequest) }
            ).collect(AddCartItemCollector(onLoading, onError, this, onSuccess))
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
                networkCall = { cartItemService.addItemToSFL(sflRequest) }
            ).collect(AddItemToSflCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun deleteItemFromSFL(
        itemId: String,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.deleteItemFromSFL(itemId) }
            ).collect(DeleteItemFromSflCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun deleteOutOfStock(
        deleteOutOfStockRequest: DeleteOutOfStockRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.deleteOutOfStock(deleteOutOfStockRequest) }
            ).collect(DeleteOutOfStockCollector(onLoading, onError, onSuccess, this))
        }
    }

    override suspend fun getCardSavings(
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cardSavingsResponse: CardSavingsResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.getCardSavings() }
            ).collect(CardSavingsCollector(onLoading, onError, onSuccess))
        }
    }

    override suspend fun getCartItems(
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        // Unlike the other calls, this one passes false as the second argument of
        // refreshCnCSession. Keep that argument if this method is rewritten to match the others.
        refreshCnCSession(checkUserSessionRepository, false, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.getCartItems() }
            ).collect(GetCartItemsCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun getSFLItems(
        limit: Int,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (sflResponse: SFLResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // The limit becomes the end index of a range starting at 0. For example, a limit of 10
            // sends "startIndex=0&endIndex=10".
            performNetworkApiCall(
                networkCall = { cartItemService.getSFLItems(buildIndexQuery(0, limit)) }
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
                networkCall = { cartItemService.removeCartItem(cartRequest, pageName) }
            ).collect(RemoveCartItemCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun sendAsGiftInfo(
        sendAsGiftRequest: SendAsGiftRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        // This call is not wrapped in refreshCnCSession, so it runs with whatever session is
        // current and onError only hears from the collector.
        performNetworkApiCall(
            networkCall = { cartItemService.sendAsGift(sendAsGiftRequest) }
        ).collect(CartJsonCollector(onLoading, onError, onSuccess, this))
    }

    override suspend fun shipItFaster(
        shipItFasterRequest: ShipItFasterRequest,
        onLoading: (isLoading: Boolean) -> Unit,
        onSuccess: (cartJSONResponse: CartJSONResponse) -> Unit,
        onError: (erroEntity: ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(
                networkCall = { cartItemService.shipItFaster(shipItFasterRequest) }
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
                networkCall = { cartItemService.switchPickupPerkToggle(pickupPerkRequest) }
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
                networkCall = { cartItemService.updateCartItem(cartRequest) }
            ).collect(UpdateCartItemFlowCollector(onLoading, onError, this, onSuccess))
        }
    }

    /**
     * Builds a query string, not a URL. The values go in as given, with no range or order check.
     */
    private fun buildIndexQuery(startIndex: Int, endIndex: Int): String =
        "startIndex=$startIndex&endIndex=$endIndex"

    /**
     * Null or empty cart text is dropped and nothing is written.
     */
    private fun saveEncryptedCachedCart(cart: String?) {
        if (!TextUtils.isEmpty(cart)) {
            // A new scope is created on each call and is not tied to the caller. The save runs in
            // the background on the IO dispatcher, and this method returns before it finishes.
            // SupervisorJob keeps one failed save from cancelling other work launched in the same
            // scope.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            cart?.let {
                scope.launch {
                    saveCachedCartCall(cart)
                }
            }
        }
    }

    /**
     * With null data or no items the count is 0, and that 0 is still broadcast and passed to
     * updateAll.
     */
    private fun updateShoppingBag(data: CartJsonData?) {
        var quantityCartItem = 0
        data?.cartItems?.forEach {
            // Items with a null quantity add 0. For example, quantities 2, null and 3 give a count
            // of 5.
            quantityCartItem += it.quantity ?: 0
        }
        // The count is broadcast before the shopping-bag table is updated.
        Utils.broadcastCartCount(quantityCartItem)
        DBShoppingBagHelper().updateAll(data)
    }
}
