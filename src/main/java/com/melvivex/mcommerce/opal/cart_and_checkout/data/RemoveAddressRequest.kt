/*
 * Names one address by its type and id, serialized by Gson under the same keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Both fields are required, non-null and immutable.
 */
@StabilityInferred(parameters = 1)
data class RemoveAddressRequest(
    @SerializedName("addressType")
    val addressType: String,
    @SerializedName("addressId")
    val addressId: String
)
