/*
 * Declares the checkout address operations as suspend calls that return nothing. Each reports
 * through three callbacks: a Boolean loading flag, a typed success payload and an ErrorEntity on
 * failure. Guest and registered-user variants sit side by side and differ by request type. Every
 * mutating call answers with the same AddressResponse type, while listing answers with
 * AllAddressListResponse.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddressResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AllAddressListResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestBillingAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemoveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SaveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SetSelectedAddressRequest
import com.melvivex.network.error.ErrorEntity

interface IAddressRepository{

    /**
     * Unlike every other request here, this one is nullable, so callers may pass no address and
     * the implementation decides what that means.
     */
    suspend fun setSelectedAddressForGuest(
        saveAddressRequest: SaveAddressRequest?,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun setSelectedAddress(
        setSelectedAddressRequest: SetSelectedAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getAllAddresses(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AllAddressListResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun removeAddress(
        addressRequest: RemoveAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun saveShippingAddressGuest(
        addressRequest: SaveAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Guest billing takes its own GuestBillingAddressRequest, while guest shipping reuses
     * SaveAddressRequest.
     */
    suspend fun saveBillingAddressGuest(
        addressRequest: GuestBillingAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Only this save takes an addressKey String beside the request; the guest saves take the
     * request alone.
     */
    suspend fun saveAddressRegisteredUser(
        addressRequest: SaveAddressRequest,
        addressKey: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
