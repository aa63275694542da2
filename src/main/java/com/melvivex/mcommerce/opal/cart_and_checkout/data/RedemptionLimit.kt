/*
 * Carries one usage-limit record mapped to and from JSON by Gson, with each key matching its
 * property name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * No check links canStillBeUsed to usageCount and usageLimit; each value is stored as given.
 */
@StabilityInferred(parameters = 0)
data class RedemptionLimit(
    @SerializedName("canStillBeUsed")
    var canStillBeUsed: Boolean = false,
    @SerializedName("mupcType")
    var mupcType: String? = null,
    @SerializedName("usageCount")
    var usageCount: Int = 0,
    @SerializedName("usageLimit")
    var usageLimit: Int = 0
)
