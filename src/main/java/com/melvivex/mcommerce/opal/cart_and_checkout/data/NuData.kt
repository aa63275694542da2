/*
 * Wraps a single ndpdData string that Gson reads from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class NuData(
    @SerializedName("ndpdData")
    var ndpdData: String? = ""
)
