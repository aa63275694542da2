/*
 * Loads shipping and billing addresses through AddressRepository and holds them as Compose state
 * that the screen reads. getAddresses runs the repository call on the IO dispatcher, and its
 * callbacks write the loading flag, the shipping list, the billing address and the error text. The
 * bottom bar methods pass visibility to a callback that the screen assigns.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel

import address.AccountShippingAddress
import address.AddressListResponse
import address.BillingAddressResponse
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AddressRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressViewModel(
    private val addressRepository: AddressRepository
) : ViewModel() {

    private val addressList = mutableStateListOf<AccountShippingAddress>()

    /**
     * Same list object as addressList, so UI reads follow every clear and addAll.
     */
    val addressItems: SnapshotStateList<AccountShippingAddress> = addressList


    private val addressDetailsState = mutableStateOf<BillingAddressResponse>(BillingAddressResponse())

    val addressDetails: MutableState<BillingAddressResponse> = addressDetailsState

    private val loading = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = loading

    /** Store error as a simple local state. */
    private var errorMessageState = mutableStateOf("")
    private val errorMessage: MutableState<String> = errorMessageState

    fun getAddresses() {
        viewModelScope.launch(Dispatchers.IO) {
            addressRepository.getAddresses(
                onLoading = { loading.value = it },
                onSuccess = { data: AddressListResponse? ->
                    data?.let {
                        // A null response skips this block; otherwise the list is emptied at once,
                        // while the new items are added later by a child coroutine on the main
                        // dispatcher.
                        addressList.clear()
                        it.shippingAddresses?.let {
                            launch {
                                withContext(Dispatchers.Main) {
                                    addressList.addAll(it)
                                }
                            }

                        }

                        // Reset first so that a response without a billing address clears the
                        // previous one instead of keeping it.
                        addressDetailsState.value= BillingAddressResponse()
                        it.billingAddress?.let{
                            addressDetailsState.value= it
                        }
                    }
                },
                onError = {
                    errorMessageState.value = it.message.toString()

                }
            )
        }
    }

    /**
     * Must be assigned before hide or show runs, or the launched coroutine throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onBottomNavBarVisibilityChanged: ((Boolean) -> Unit)

    fun hideBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(false)
        }
    }

    fun showBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(true)
        }
    }
}
