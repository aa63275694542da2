/*
 * UI event reporting a clicked product tile by a required product id and an optional SKU id.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonClass
import com.google.cloud.ai.chat.messenger.internal.UiEvent

@JsonClass(generateAdapter = true)
public data class ProductTileClickedEvent(
    val productId: String,
    val skuId: String? = null,
):
  UiEvent
