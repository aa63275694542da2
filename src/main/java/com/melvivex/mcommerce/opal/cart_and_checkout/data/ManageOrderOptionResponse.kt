/*
 * Gson-mapped reply with a status, an optional message and an error list.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson can build it when keys are absent.
 */
data class ManageOrderOptionResponse(
    @SerializedName("status")
    var status: String = "",

    @SerializedName("statusMessage")
    var statusMessage:String? = "",

    @SerializedName("errors")
    val errors: MutableList<ErrorJson>? = emptyList<ErrorJson>().toMutableList()
)
