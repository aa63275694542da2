/*
 * Gson-mapped package warning with an optional code and message, both nullable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PackageWarning(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("message")
    var message: String? = null
)
