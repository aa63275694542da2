/*
 * Converts a single UI-layer cart or saved item into an AddItemRequest, SFLRequest or CartRequest.
 * Each method builds a one-element item list and wraps it in its request type. Null identifiers
 * become empty strings, and null quantities become 0, so these request fields never carry null.
 * The object holds no state. Only toAddItemRequest reads outside data: the store number from
 * Utils.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.FullFillmentType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddCartRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequestItem

object CartRequestBuilder {

    /**
     * Quantity is sent as its string form. A null productId or skuId is sent as "". storeId is
     * read from Utils.getStoreNum() at call time, so it follows whatever store is current then.
     */
    fun toAddItemRequest(sflUIItem: SFLUIItem): AddItemRequest {
        val addCartRequestItem = ArrayList<AddCartRequestItem>()
        val addCartRequestItemOne = AddCartRequestItem(
            sflUIItem.productId ?: "",
            sflUIItem.quantity.toString(), skuId = sflUIItem.skuId ?: "", storeId = Utils.getStoreNum()
        )
        addCartRequestItem.add(addCartRequestItemOne)
        return AddItemRequest(addCartRequestItem)
    }

    /**
     * The first item argument is always the fixed code "SHP", whatever the item's own delivery
     * method is. Quantity goes as text, as in toAddItemRequest.
     */
    fun toSflRequest(itemUIData: CartItemUiData): SFLRequest {
        val sflRequestItem = ArrayList<SFLRequestItem>()
        sflRequestItem.add(
            SFLRequestItem(
                "SHP",
                itemUIData.productId ?: "",
                itemUIData.quantity.toString(),
                skuId = itemUIData.skuId ?: ""
            )
        )
        return SFLRequest(sflRequestItem)
    }


    /**
     * No quantity is set on the item here. forceNonEpoUser is the inverse of the item's gift
     * check, so a gift item sends false. Example: a null cid gives cartId "".
     */
    fun toCartRequest(itemUIData: CartItemUiData, deliveryMethod: String?, cid: String?): CartRequest {
        val requestItemList = ArrayList<CartRequestItem>()
        val requestItem = CartRequestItem(
            productId = itemUIData.productId ?: "",
            skuId = itemUIData.skuId ?: "",
            shipMethod = deliveryMethod ?: ""
        )
        requestItemList.add(requestItem)
        return CartRequest(
            cartId = cid ?: "",
            cartItemId = itemUIData.cartItemId ?: "",
            cartItems = requestItemList,
            forceNonEpoUser = !itemUIData.isSephoraGift()
        )
    }

    fun toCartRequestForFulfillment(
        itemUIData: CartItemUiData,
        deliveryMethod: String?,
        orderId: String?,
        quantity: Int?
    ): CartRequest {
        val requestItemList = ArrayList<CartRequestItem>()
        // Only BOSS and PICKUP items get fulfillmentType, taken from the item's own
        // deliveryMethod. shipMethod always comes from the deliveryMethod argument. Example: a
        // null quantity is sent as 0 on both branches.
        if (itemUIData.fulfillmentType == FullFillmentType.BOSS ||
            itemUIData.fulfillmentType == FullFillmentType.PICKUP
        ) {
            val requestItem = CartRequestItem(
                productId = itemUIData.productId ?: "",
                quantity = quantity ?: 0,
                skuId = itemUIData.skuId ?: "",
                shipMethod = deliveryMethod ?: "",
                fulfillmentType = itemUIData.deliveryMethod ?: ""
            )
            requestItemList.add(requestItem)
        } else {
            val requestItem = CartRequestItem(
                productId = itemUIData.productId ?: "",
                quantity = quantity ?: 0,
                skuId = itemUIData.skuId ?: "",
                shipMethod = deliveryMethod ?: ""
            )
            requestItemList.add(requestItem)
        }
        // orderId is used as the cartId. Unlike toCartRequest, forceNonEpoUser is always false
        // here.
        return CartRequest(
            cartId = orderId ?: "",
            cartItemId = itemUIData.cartItemId ?: "",
            cartItems = requestItemList,
            forceNonEpoUser = false
        )
    }
}
