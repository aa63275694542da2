/*
 * Pairs a remedy type with its ndpdData string as Gson-mapped JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Only ndpdData can be reassigned, and both default to null.
 */
@StabilityInferred(parameters = 0)
data class RemedyChallenge(
    @SerializedName("ndpdData")
    var ndpdData: String? = null,
    @SerializedName("remedyType")
    val remedyType: String? = null
)
