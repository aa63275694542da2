package com.google.cloud.ai.chat.messenger.internal

import com.google.cloud.ai.chat.messenger.ChatUserInputEnteredEvent
import com.google.cloud.ai.chat.messenger.CommerceAgentClosedEvent
import com.google.cloud.ai.chat.messenger.CommerceAgentLoadedEvent
import com.google.cloud.ai.chat.messenger.ProductTileClickedEvent
import com.google.cloud.ai.chat.messenger.UriClickedEvent
import org.json.JSONObject

/**
 * Turns an event the chat page posts (its type and JSON data) into the chat event the app
 * receives. A type with no app event, or data that cannot be read, gives null.
 */
internal object ButtonActions {

  fun createEvent(type: String, data: String): UiEvent? =
    try {
      when (type) {
        "commerce_agent_loaded" -> CommerceAgentLoadedEvent
        "commerce_agent_closed" -> CommerceAgentClosedEvent
        "product_tile_clicked" ->
          JSONObject(data).let {
            ProductTileClickedEvent(it.getString("productId"), it.optString("skuId").ifEmpty { null })
          }
        "uri_clicked" -> UriClickedEvent(JSONObject(data).getString("uri"))
        "chat_user_input_entered" ->
          JSONObject(data).let {
            ChatUserInputEnteredEvent(it.optString("input").ifEmpty { null }, it.optString("fileName").ifEmpty { null })
          }
        else -> null
      }
    } catch (e: Exception) {
      null
    }
}
