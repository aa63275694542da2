/*
 * Gson turns this into a JSON body that holds only the cartId key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * cartId has no default, so every instance needs one.
 */
@StabilityInferred(parameters = 1)
data class DeleteOutOfStockRequest(
    @SerializedName("cartId")
    val cartId: String
)
