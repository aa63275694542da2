package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** A guest's contact details; isSubscribed asks for sales alerts by email. */
data class GuestUserData(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("emailAddress") var emailAddress: String? = null,
    @SerializedName("isSubscribed") var isSubscribed: Boolean = false
)
