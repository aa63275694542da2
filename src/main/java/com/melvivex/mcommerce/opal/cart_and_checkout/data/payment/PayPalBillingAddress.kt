package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Billing address of a PayPal payer (PayPalDetails.billingAddress), in PayPal's postal address terms.
 */
data class PayPalBillingAddress(
    @SerializedName("streetAddress") var streetAddress: String? = null,
    @SerializedName("locality") var locality: String? = null,
    @SerializedName("region") var region: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("countryCodeAlpha2") var countryCodeAlpha2: String? = null
)
