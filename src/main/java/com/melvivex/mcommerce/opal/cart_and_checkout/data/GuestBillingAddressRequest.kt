package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** The body that saves a guest's billing address on the cart. */
data class GuestBillingAddressRequest(
    @SerializedName("address") var address: GuestBillingAddress? = null
)
