/*
 * One cart line: product id, quantity and optional metadata, with a generated Moshi adapter.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartItem(
    val productId: String,
    val quantity: Int,
    val metadata: Map<String, Any>? = null
)
