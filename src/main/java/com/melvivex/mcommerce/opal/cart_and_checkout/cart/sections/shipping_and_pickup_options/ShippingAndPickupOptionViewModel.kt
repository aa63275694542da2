/*
 * Backs the shipping and pickup options screen. It exposes the use case's more-options and
 * store-cart state flows, plus a busy flag that mirrors the use case's loading flow, and it turns
 * user choices into use case calls. Store lookups, ship-faster requests and cart item updates each
 * launch on the IO dispatcher. The last two clear the selected store and the store cart through
 * resetSelection when the use case calls their callback. mergeSearchResults returns a new options
 * object built on a copied item list, with each matching item's store-search method attached.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.CartUiMapper
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.FulfillmentItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MethodObject
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MoreOptionData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShippingAndPickupOptionViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase
) : ViewModel() {
    /**
     * Private backing state for busyFlow; only the collector in init writes it.
     */
    private val busyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val cartFlow = cartAndCheckoutUseCase.moreOptionsState.asStateFlow()
    val busyFlow = busyState.asStateFlow()
    val optionsFlow = cartAndCheckoutUseCase.storeCartState.asStateFlow()
    /**
     * Starts from Utils.getStoreName() and is separate from storeIdState, which starts empty and
     * is the only state that setSelectedStore and resetSelection write.
     */
    val selectedItemState: MutableState<String?> = mutableStateOf(Utils.getStoreName())
    val storeIdState: MutableState<String> = mutableStateOf("")
    /**
     * Always builds a request with exactly one item and customerSignedIn set to false; null fields
     * fall back to "" or 0.
     */
    private fun buildCartRequest(fulfillmentItem: FulfillmentItem, methodObject: MethodObject): CartRequest {
        val cartRequests = mutableListOf<CartRequestItem>()
        val isBopUS = methodObject.methodCode == "BOPUS"
        // Only BOPUS and BOSS carry a store id, taken from storeDetails; for example, "BOSS" with
        // null storeDetails gets storeId "". Other method codes leave storeId out.
        val requestItem = if (isBopUS || methodObject.methodCode == "BOSS") {
            CartRequestItem(
                productId = fulfillmentItem.productId ?: "",
                quantity = fulfillmentItem.productQuantity ?: 0,
                skuId = fulfillmentItem.skuId ?: "",
                storeId = methodObject.storeDetails?.storeId ?: "",
                shipMethod = methodObject.methodCode ?: "",
            )
        } else {
            CartRequestItem(
                productId = fulfillmentItem.productId ?: "",
                quantity = fulfillmentItem.productQuantity ?: 0,
                skuId = fulfillmentItem.skuId ?: "",
                shipMethod = methodObject.methodCode ?: "",
            )
        }
        cartRequests.add(requestItem)
        return CartRequest(
            cartId = fulfillmentItem.cartId ?: "",
            cartItemId = fulfillmentItem.cartItemId ?: "",
            cartItems = cartRequests,
            customerSignedIn = false
        )
    }

    fun loadCartDataByStoreId(storeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchCartByStore(storeId = storeId)
        }
    }

    fun resetSelection() {
        // Clears the store id before clearing the use case's store cart.
        setSelectedStore("")
        cartAndCheckoutUseCase.clearStoreCart()
    }

    fun shipItFaster(methodCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val shipFasterRequest = ShipItFasterRequest(
                shipMethod = methodCode
            )
            // The use case calls this callback, which resets the store selection.
            cartAndCheckoutUseCase.shipItFaster(shipFasterRequest) {
                resetSelection()
            }
        }
    }

    fun mergeSearchResults(
        moreOptionData: MoreOptionData,
        newSearchData: StoreCartResponseData
    ): MoreOptionData {
        val mergedData = moreOptionData.copy(
            itemList = moreOptionData.itemList.mapTo(ArrayList()) { it.copy() }
        )
        val newItemList = newSearchData.cartItems
        if (!newItemList.isNullOrEmpty()) {
            // Pairs items with the response by position and acts only when both have the same
            // non-null cartItemId.
            mergedData.itemList.forEachIndexed { index, fulfillmentItem ->
                if (fulfillmentItem.cartItemId != null && fulfillmentItem.cartItemId == newItemList[index].cartItemId) {
                    val keptItem = newItemList[index]
                    val availableMethods = keptItem.inventoryInfo.availableShippingMethods
                    // Proceeds only if at least one method code is not "undefined", but then walks
                    // every method, including "undefined" ones.
                    if (availableMethods.any{ it.methodCode != "undefined" }) {
                        keptItem.inventoryInfo.availableShippingMethods.forEach { availableMethodItem ->
                            // Skip methods whose stock can't cover the requested quantity
                            if (keptItem.inventoryInfo.invOnHandQtyShip!! < fulfillmentItem.productQuantity!! &&
                                !(availableMethodItem.methodCode == "BOPUS" && keptItem.inventoryInfo.invOnHandQtyBopus!! >= fulfillmentItem.productQuantity!!) &&
                                !(availableMethodItem.methodCode == "BOSS" && keptItem.inventoryInfo.invOnHandQtyBoss!! >= fulfillmentItem.productQuantity!!)
                            ) {
                                // Example: a quantity of 3 with ship stock 1 keeps BOPUS when
                                // BOPUS stock is 5 but skips BOSS when BOSS stock is 2. If ship
                                // stock covers the quantity, no method is skipped.
                                return@forEach
                            }
                            val label = CartUiMapper.getShippingDeliveryLabel(availableMethodItem)
                            // The store details come from the first store address of the matched
                            // response item.
                            val methodObject = MethodObject(
                                dateText = label,
                                isSelected = false,
                                methodCode = availableMethodItem.methodCode,
                                showAvailability = true,
                                storeDetails = newItemList[index].storeAddress[0]
                            )
                            // Each passing method overwrites this field, so the last passing
                            // method in list order is the one kept.
                            fulfillmentItem.methodSearchData = methodObject
                        }
                    }
                }
            }
        }
        return mergedData
    }

    init {
        viewModelScope.launch {
            // collectLatest copies every loading value into busyState for as long as
            // viewModelScope is active.
            cartAndCheckoutUseCase.loadingFlow.asSharedFlow().collectLatest { isBusy ->
                busyState.value = isBusy
            }
        }
    }

    fun updateCartItem(item: FulfillmentItem, methodObject: MethodObject) {
        viewModelScope.launch(Dispatchers.IO) {
            val cartRequest = buildCartRequest(item, methodObject)
            // The request is built inside the coroutine, and the selection resets through the use
            // case's callback.
            cartAndCheckoutUseCase.updateCartItem(cartRequest) { resetSelection() }
        }
    }

    fun setSelectedStore(store: String) {
        // Writes only storeIdState; selectedItemState keeps its value.
        storeIdState.value = store
    }
}
