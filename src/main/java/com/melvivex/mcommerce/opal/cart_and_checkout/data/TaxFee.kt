/*
 * Holds one fee's description and amount from JSON; both stay null when the key is absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class TaxFee(
    @SerializedName("feeDescription") var feeDescription: String? = null,
    @SerializedName("feeAmount") var feeAmount: Double? = null
)
