/*
 * Carries a customer's first, middle and last name, mapped by Gson from the matching JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Each part defaults to null, so any missing part must be handled as null, not empty.
 */
@StabilityInferred(parameters = 0)
data class CustomerName(
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("middleName")
    var middleName: String? = null
)
