/*
 * Holds one delivery date, kept as the raw string from the deliveryDate key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * It defaults to an empty string but is nullable, so callers must handle both.
 */
@StabilityInferred(parameters = 0)
data class DeliveryDate(
    @SerializedName("deliveryDate")
    var deliveryDate: String? = ""
)
