package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** A guest's billing address, sent inside GuestBillingAddressRequest. */
data class GuestBillingAddress(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("addr1") var addr1: String? = null,
    @SerializedName("addr2") var addr2: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("postalCodeExt") var postalCodeExt: String? = null,
    @SerializedName("isMilitary") var isMilitary: Boolean = false,
    @SerializedName("country") var country: String? = null,
    @SerializedName("addressType") var addressType: String? = null
)
