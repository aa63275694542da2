/*
 * Declares the operations for listing, adding, editing and deleting saved addresses. Each is a
 * suspend function that returns nothing and reports only through three callbacks: a Boolean
 * loading flag, a typed success response and an error value.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import address.AddAddressRequest
import address.AddEditAddressResponse
import address.AddressErrorResponse
import address.AddressListResponse
import address.DeleteAddressRequest
import address.DeleteAddressResponse
import address.EditAddressRequest
import com.melvivex.network.error.ErrorEntity

/**
 * Listing reports failure as a general ErrorEntity, while add, edit and delete report an
 * AddressErrorResponse. Add and edit share AddEditAddressResponse on success.
 */
interface IAddressRepository {
    /**
     * Get Saved Addresses
     */
    suspend fun getAddresses(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddressListResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Add a Saved Address
     */
    suspend fun addAddress(
        addAddressRequest: AddAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddEditAddressResponse) -> Unit,
        onError: (AddressErrorResponse) -> Unit
    )

    /**
     * Edit a Saved Address
     */
    suspend fun editAddress(
        editAddressRequest: EditAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddEditAddressResponse) -> Unit,
        onError: (AddressErrorResponse) -> Unit
    )

    /**
     * Delete a Saved Address
     */
    suspend fun deleteAddress(
        deleteAddressRequest: DeleteAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (DeleteAddressResponse) -> Unit,
        onError: (AddressErrorResponse) -> Unit
    )

}
