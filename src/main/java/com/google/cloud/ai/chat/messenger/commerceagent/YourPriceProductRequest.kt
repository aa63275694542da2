/*
 * Request naming a product, its SKU ids and optional string extensions, with a Moshi adapter
 * requested through JsonClass.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class YourPriceProductRequest(
    val productId: String, val skuIds: List<String>, val extensions: Map<String, String>? = null
)
