/*
 * Moves a cart item or a saved-for-later item into a baby registry, and can undo a move from the
 * cart. Every operation launches a coroutine in viewModelScope and passes callbacks to
 * MySavedListsRepository. Results go into one BabyRegistryUiState flow that the UI observes. A
 * cart move first adds the item to the registry and only then removes it from the cart. An undo
 * first deletes the item from the registry and then adds it back to the cart. clearState resets
 * the result fields between operations.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddCartRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mylists.model.repository.MySavedListsRepository

import evvenex.AddItemToListRequest

import app.checkout.ui.CartRequestBuilder

import babyregistryui.BabyRegistryUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BabyRegistryViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val mySavedListsRepository: MySavedListsRepository
) : ViewModel() {
    /**
     * This is the only writable copy of the state; it is exposed read-only through uiStateFlow,
     * and every update goes through update { copy(...) }.
     */
    private val uiState = MutableStateFlow(BabyRegistryUiState())
    val uiStateFlow: StateFlow<BabyRegistryUiState> = uiState.asStateFlow()
    /**
     * Resets the item, the confirmation, the error fields and isLoaded so that a later result is
     * not mixed with an earlier one; fields not named here keep their values.
     */
    fun clearState() {
        uiState.update {
            it.copy(
                item = CartItemUiData(),
                confirmationId = "",
                isError = false,
                errorMessage = "",
                isLoaded = false
            )
        }
    }

    /**
     * Success stores the moved item, the confirmation id and isLoaded = true; error stores "code:
     * message" with isError. Either outcome sets isLoaded, so the UI can stop waiting.
     */
    fun moveItemToBabyRegistry(
        registryId: String,
        addItemToListRequest: AddItemToListRequest,
        item: CartItemUiData,
        storeId: String,
        cartId: String
    ) {
        viewModelScope.launch {
            mySavedListsRepository.addItemToList({
            }, { addItemToListResponse ->
                val confirmationId = addItemToListResponse?.confirmationId ?: ""
                // A null response gives an empty confirmationId, but the move still counts as
                // loaded.
                uiState.update {
                    it.copy(
                        item = item,
                        confirmationId = confirmationId,
                        isLoaded = true
                    )
                }
                // Once the item is in the registry, remove it from the cart
                viewModelScope.launch {
                    // The cart removal starts only inside the registry success callback, so a
                    // failed registry add leaves the cart unchanged. A removal failure is not
                    // written to uiState, and analytics fire only when the removal succeeds.
                    val request = CartRequestBuilder.toCartRequest(item, storeId, cartId)
                    cartAndCheckoutUseCase.removeCartItem(
                        cartResourceName = "cart",
                        request = request,
                        sflItem = item,
                        onSuccess = {
                            AnalyticsHelper.sendAnalyticsOnAddToBabyRegistryFromCnC(oid = registryId)
                        }
                    )
                }

            }, { error ->
                uiState.update {
                    it.copy(
                        isError = true,
                        errorMessage = "${error.code}: ${error.message}",
                        isLoaded = true
                    )
                }
            }, registryId, item.productId.toString(), item.skuId.toString(), addItemToListRequest)
        }
    }

    /**
     * Unlike the cart move, this records no item and makes no cart call; only the registry add is
     * reported.
     */
    fun moveItemToBabyRegistryFromSFL(
        registryId: String,
        productId: String?,
        skuId: String?,
        addItemToListRequest: AddItemToListRequest
    ) {
        viewModelScope.launch {
            mySavedListsRepository.addItemToList(
                onLoading = {},
                onSuccess = { response ->
                    val confirmationId = response?.confirmationId ?: ""
                    uiState.update {
                        // The item field is left as it was, so clearState before this call keeps a
                        // stale item from showing.
                        it.copy(
                            confirmationId = confirmationId,
                            isLoaded = true
                        )
                    }
                },
                onError = { error ->
                    uiState.update {
                        it.copy(
                            isError = true,
                            errorMessage = "${error.code}: ${error.message}",
                            isLoaded = true
                        )
                    }
                },
                listId = registryId,
                productId = productId ?: "",
                skuId = skuId ?: "",
                addItemToListRequest = addItemToListRequest
            )
        }
    }

    /**
     * Reverses a cart move in the opposite order: registry delete first, then cart add.
     */
    fun undoMoveItemToBabyRegistry(
        registryId: String,
        id: String,
        item: CartItemUiData
    ) {
        viewModelScope.launch {
            // First reverse the action done to Registry , here remove item from Registry
            mySavedListsRepository.deleteItemFromList({
            }, {
                viewModelScope.launch {
                    // Rebuilds the cart line from the item; a null productId or skuId becomes "",
                    // and quantity becomes text, so 2 is sent as "2".
                    val list = mutableListOf<AddCartRequestItem>()
                    list.add(
                        AddCartRequestItem(
                            productId = item.productId ?: "",
                            quantity = item.quantity.toString(),
                            skuId = item.skuId ?: "",
                            storeId = Utils.getStoreNum(),
                        )
                    )

                    // The store comes from Utils.getStoreNum(), not from a caller argument as in
                    // moveItemToBabyRegistry.
                    val request = AddItemRequest(cartItems = list)

                    cartAndCheckoutUseCase.addCartItem(
                        addItemRequest = request,
                        showSuccessSnackBar = { },
                        onSuccess = {
                            viewModelScope.launch {
                                // Reloads the cart only after the re-add succeeds, so the cart
                                // shows the restored line.
                                cartAndCheckoutUseCase.fetchCartItems {
                                }
                            }
                        }
                    )
                }
            }, { error ->
                uiState.update {
                    // Only a failed registry delete reaches uiState; a failed cart re-add is not
                    // reported here.
                    it.copy(
                        isError = true,
                        errorMessage = "${error.code}: ${error.message}",
                        isLoaded = true
                    )
                }
            }, registryId, item.productId.toString(), item.skuId.toString())
        }
    }
}
