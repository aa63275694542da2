/*
 * Result of a cart update: a success flag plus optional error and data strings.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartUpdateResult(
    val success: Boolean,
    val error: String? = null,
    val data: String? = null
)
