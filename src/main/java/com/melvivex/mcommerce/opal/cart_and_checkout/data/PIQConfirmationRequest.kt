/*
 * Carries the fields of a confirmation request, which Gson writes out under short or snake_case
 * keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * pid and sourceType are non-null with fixed defaults, so they always hold a value; the other
 * fields stay null until set.
 */
data class PIQConfirmationRequest(
    @SerializedName("pid")
    var pid: String = "7",
    @SerializedName("txnid")
    var txnid: String? = null,
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("customer")
    var customer: String? = null,
    @SerializedName("source_type")
    var sourceType: String = "ONLINE",
    @SerializedName("items")
    var items: List<Items>? = null
)
