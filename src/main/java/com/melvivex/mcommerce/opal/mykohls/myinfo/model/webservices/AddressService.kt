/*
 * Declares Retrofit endpoints for account addresses. Each suspend call sends its argument as the
 * request body and returns the raw Response, so HTTP error codes come back as unsuccessful
 * responses for callers to check rather than as exceptions.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import address.AddAddressRequest
import address.AddEditAddressResponse
import address.AddressListResponse
import address.DeleteAddressRequest
import address.DeleteAddressResponse
import address.EditAddressRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface AddressService {

    @PUT("/v1/account/address/add")
    suspend fun addAddress(@Body addAddressRequest: AddAddressRequest): Response<AddEditAddressResponse>

    @PUT("/v1/account/address/delete")
    suspend fun deleteAddress(@Body deleteAddressRequest: DeleteAddressRequest): Response<DeleteAddressResponse>

    @PUT("/v1/account/address/edit")
    suspend fun editAddress(@Body editAddressRequest: EditAddressRequest): Response<AddEditAddressResponse>

    /**
     * Listing uses POST with a default Any() body, so callers can invoke it with no argument.
     */
    @POST("/v1/account/addresses")
    suspend fun getAddresses(@Body request: Any = Any()): Response<AddressListResponse>


}
