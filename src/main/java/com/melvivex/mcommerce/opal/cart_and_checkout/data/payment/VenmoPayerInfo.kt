package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * The Venmo user behind a vaulted account (VenmoDetails.venmoUserInfo).
 */
data class VenmoPayerInfo(
    @SerializedName("email") var email: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("externalId") var externalId: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null
)
