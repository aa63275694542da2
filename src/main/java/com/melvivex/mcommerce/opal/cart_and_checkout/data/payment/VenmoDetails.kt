package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Details of a vaulted Venmo account, sent as SaveVenmoRequest.details.
 */
data class VenmoDetails(
    @SerializedName("externalId") var externalId: String? = null,
    @SerializedName("creationDate") var creationDate: String? = null,
    @SerializedName("venmoUserInfo") var venmoUserInfo: VenmoPayerInfo? = null
)
