/*
 * Declares the Retrofit calls for checkout addresses: listing shipping addresses, saving shipping
 * or billing addresses for guests and registered users, selecting an address and removing one.
 * Each is a suspend function returning a Response, so an HTTP error status comes back as an
 * unsuccessful Response, while a network failure throws. No path here has a leading slash, so each
 * resolves under the base URL's path.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddressResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AllAddressListResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestBillingAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemoveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SaveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SetSelectedAddressRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressService {

    /**
     * addressType is fixed in the path, so this call only ever fetches shipping addresses.
     */
    @GET("cnc/GetAllAddress?addressType=shipping")
    suspend fun getAllShippingAddresses(): Response<AllAddressListResponse>

    @POST("cnc/v3/saveAddress")
    suspend fun saveShippingAddressGuest(@Body addressRequest: SaveAddressRequest): Response<AddressResponse>

    /**
     * addressKey is sent as a query parameter, alongside the request body.
     */
    @POST("cnc/v3/registeredSaveAddress")
    suspend fun saveAddressRegisteredUser(@Body addressRequest: SaveAddressRequest,
                                          @Query("addressKey") addressKey: String): Response<AddressResponse>

    @POST("cnc/v3/saveAddress?type=billing")
    suspend fun saveBillingAddressGuest(@Body addressRequest: GuestBillingAddressRequest): Response<AddressResponse>

    /**
     * Uses the same path as saveShippingAddressGuest; only the body type differs.
     */
    @POST("cnc/v3/saveAddress")
    suspend fun setSelectedAddress(@Body setSelectedAddressRequest: SetSelectedAddressRequest): Response<AddressResponse>

    /**
     * Retrofit throws IllegalArgumentException for a null body, so a non-null request is required
     * even though the type allows null.
     */
    @POST("cnc/v3/saveAddress")
    suspend fun setSelectedAddressForGuest(@Body saveAddressRequest: SaveAddressRequest?): Response<AddressResponse>

    @POST("cnc/v3/removeShippingAddress")
    suspend fun removeAddress(@Body addressRequest: RemoveAddressRequest): Response<AddressResponse>
}
