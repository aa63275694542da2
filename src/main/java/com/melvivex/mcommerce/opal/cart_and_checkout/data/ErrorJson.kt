/*
 * Holds an error code and message pair. With no defaults, constructing it requires both arguments.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ErrorJson(
    @SerializedName("code")
    var code: String?,
    @SerializedName("message")
    var message: String?
)
