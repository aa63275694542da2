/*
 * Holds tax figures read from JSON by Gson, with each value kept as a string.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class TaxResponse(
    @SerializedName("estimated")
    var estimated: String? = "",
    @SerializedName("taxRate")
    var taxRate: String = "",
    @SerializedName("tax")
    var tax: String = ""
)
