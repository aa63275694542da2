/*
 * Holds a tax amount and a tax rate, both null until parsed, plus a flag for whether the tax is
 * estimated.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Tax(
    @SerializedName("estimated") var estimated: Boolean = false,
    @SerializedName("taxRate") var taxRate: Float? = null,
    @SerializedName("tax") var tax: Float? = null
)
