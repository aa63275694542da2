/*
 * Connects the items-to-ship checkout section to CartAndCheckoutUseCase, exposing its cart and
 * shipping-info flows read-only and changing the selected shipping address through
 * AddressRepository. An address update runs only for logged-in users, on the IO dispatcher. The
 * repository's loading callback drives updatingFlow and clears any earlier error. On success, the
 * returned cart JSON is pushed into the use case's cart state; on failure, a fixed message is
 * published on errorMessageFlow.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SetSelectedAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.AddressRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ItemsToShipViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val addressRepository: AddressRepository
) : ViewModel() {

    /**
     * asStateFlow hands out a read-only view, so collectors cannot write the use case's items
     * flow.
     */
    private val cartFlow = cartAndCheckoutUseCase.sflItemsStateFlow.asStateFlow()
    private val shippingInfoFlow = cartAndCheckoutUseCase.shippingInfoStateFlow.asStateFlow()
    private val checkoutSummaryFlow = cartAndCheckoutUseCase.busyStateFlow.asStateFlow()

    private var updatingMutableState: MutableState<Boolean> = mutableStateOf(false)
    val updatingState: MutableState<Boolean> = updatingMutableState
    /**
     * Mirrors the repository's loading callback and starts false before any update.
     */
    private val updatingFlow = MutableStateFlow(false)
    /**
     * An empty string means no error; a fixed message replaces it when a request fails.
     */
    private val errorMessageFlow = MutableStateFlow("")

    fun getCartUseCase() = cartAndCheckoutUseCase
    fun getCartFlow() = cartFlow
    fun getUpdatingFlow(): StateFlow<Boolean> = updatingFlow
    fun getErrorMessageFlow(): StateFlow<String> = errorMessageFlow
    fun getShippingInfoFlow() = shippingInfoFlow


    /**
     * Changes only the use case's busy flag, not this model's updating or error flows.
     */
    fun setItemsToShip(value: Boolean) {
        cartAndCheckoutUseCase.setBusy(value)
    }

    fun updateSelectedShippingAddress(addressId: String, addressType: String) {
        // Guests return here silently, so no loading or error state changes for them.
        if (!MelvivexPhoneApplication.getInstance().authComponent.isUserLoggedIn()) return

        // The callbacks write StateFlow values from the IO thread, which StateFlow allows.
        viewModelScope.launch(Dispatchers.IO) {
            // On success the response's cart JSON, possibly null, goes to updateCartState, and
            // giftCardStateFlow is then set to true.
            addressRepository.setSelectedAddress(
                setSelectedAddressRequest = SetSelectedAddressRequest(addressId, addressType, true),
                onLoading = { updating ->
                    updatingFlow.value = updating
                    if (updating) {
                        // Clearing on each new attempt stops a previous failure message from
                        // lingering during a retry.
                        errorMessageFlow.value = ""
                    }
                },
                onSuccess = {
                    cartAndCheckoutUseCase.updateCartState(it?.cartJsonData)
                    cartAndCheckoutUseCase.giftCardStateFlow.value = true
                },
                onError = {
                    errorMessageFlow.value = "Unable to update selected shipping address. Please try again."
                }
            )
        }
    }
}
