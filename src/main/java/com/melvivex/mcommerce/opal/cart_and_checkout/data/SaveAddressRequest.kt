package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * An address to save on the cart (cnc/v3/saveAddress, cnc/v3/registeredSaveAddress); addressType
 * says whether it is the "shipping" or the "billing" address, source names the lookup service the
 * address came through.
 */
data class SaveAddressRequest(
    @SerializedName("isShippingAddressSameAsBillingAddress") var isShippingAddressSameAsBillingAddress: Boolean = false,
    @SerializedName("firstName") var firstName: String = "",
    @SerializedName("lastName") var lastName: String = "",
    @SerializedName("addr1") var addr1: String = "",
    @SerializedName("addr2") var addr2: String = "",
    @SerializedName("postalCode") var postalCode: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("state") var state: String = "",
    @SerializedName("phoneNumber") var phoneNumber: String = "",
    @SerializedName("postalCodeExt") var postalCodeExt: String = "",
    @SerializedName("addressType") var addressType: String = "",
    @SerializedName("isDefaultShippingAddress") var isDefaultShippingAddress: Boolean = false,
    @SerializedName("source") var source: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("isMilitary") var isMilitary: Boolean = false
)
