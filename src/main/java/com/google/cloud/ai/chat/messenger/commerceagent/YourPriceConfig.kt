/*
 * Price display settings for one product and SKU: both ids are required, while the text, the
 * suffix and the section list default to null.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class YourPriceConfig(
    val productId: String,
    val skuId: String,
    val personalizedPriceText: String? = null,
    val personalizedPriceSuffix: String? = null,
    val sections: List<YourPriceSection>? = null
)
