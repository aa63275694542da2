/*
 * Gson-mapped key-value pair whose two strings are nullable and default to null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Params(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null
)
