/*
 * Request body for saving a Venmo payment, with the same shape as the PayPal save request but
 * Venmo type values.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * nonce and details are non-null with no default, so both must be given at construction; type and
 * paymentType default to Venmo values.
 */
data class SaveVenmoRequest (

    @SerializedName("nonce") var nonce: String,
    @SerializedName("type") var type: String = "VenmoAccount",
    @SerializedName("details") var details: VenmoDetails,
    @SerializedName("deviceData") var deviceData : String? = null,
    @SerializedName("correlation_id") var correlationId: String? = null,
    @SerializedName("paymentType") var paymentType: String = "venmo",
)
