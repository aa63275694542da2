package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/** The answer of /cnc/v3/paypalGetToken; the Braintree client token is in payload.clientToken. */
data class PayPalVenmoClientTokenResponse(
    @SerializedName("payload") var payload: PayPalVenmoClientTokenResponsePayload? = null
)
