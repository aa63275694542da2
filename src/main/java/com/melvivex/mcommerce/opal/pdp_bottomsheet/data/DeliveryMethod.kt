/*
 * One delivery option read from JSON: a numeric amount, text fields, and promise bounds kept as
 * strings.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class DeliveryMethod(
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("promiseId")
    var promiseId: String? = "",
    @SerializedName("promiseMax")
    var promiseMax: String? = "",
    @SerializedName("promiseMin")
    var promiseMin: String? = ""
)
