package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** The body that saves a guest's contact details on the cart. */
data class GuestUserInfoRequest(
    @SerializedName("userData") var userData: GuestUserData? = null
)
