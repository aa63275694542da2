/*
 * Declares the cart and SFL operations as suspend calls that report through onLoading, onSuccess
 * and onError callbacks instead of returning values. Most cart changes answer with a full
 * CartJSONResponse, so a caller can redraw the cart from one payload. Adding an item answers with
 * CartJsonData instead. The SFL add and list calls answer with SFLResponse, and card savings have
 * their own response type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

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
import com.melvivex.network.error.ErrorEntity
import pickup.PickupPerkRequest

interface ICartRepository {

    suspend fun getCartItems(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun updateCartItem(
        cartRequest: CartRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun deleteOutOfStock(
        deleteOutOfStockRequest: DeleteOutOfStockRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Only removeCartItem takes a pageName with its request, even though it shares the CartRequest
     * type with updateCartItem.
     */
    suspend fun removeCartItem(
        pageName: String,
        cartRequest: CartRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * The success payload is CartJsonData, not the CartJSONResponse of its siblings, so handlers
     * written for the other cart calls do not fit here.
     */
    suspend fun addCartItem(
        cartRequest: AddItemRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJsonData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun addItemToSFL(
        sflRequest: SFLRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (SFLResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * limit is a plain Int, and this declaration sets no bounds on it, so handling of zero or
     * negative values rests with the implementation.
     */
    suspend fun getSFLItems(
        limit: Int,
        onLoading: (Boolean) -> Unit,
        onSuccess: (SFLResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * This SFL removal takes only the item id and answers with the cart payload, not the
     * SFLResponse that the other two SFL calls return.
     */
    suspend fun deleteItemFromSFL(
        itemId: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * PickupPerkRequest comes from the top-level pickup package rather than this module's data
     * package.
     */
    suspend fun switchPickupPerkToggle(
        pickupPerkRequest: PickupPerkRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun shipItFaster(
        shipItFasterRequest: ShipItFasterRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun sendAsGiftInfo(
        sendAsGiftRequest: SendAsGiftRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getCardSavings(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CardSavingsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
