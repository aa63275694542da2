package com.google.cloud.ai.chat.messenger.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.cloud.ai.chat.messenger.activities.ChatActivity
import com.google.cloud.ai.chat.messenger.commerceagent.CartItem
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgent
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The commerce agent of one instance id: its chat screen is a [ChatFragment] (or [ChatActivity])
 * of type COMMERCE_AGENT for that id, its events come from the registries' flows, and what the app hands
 * it (cart, metadata, a new session) goes to the page as function messages.
 */
internal class CommerceAgentImpl(
  private val context: Context,
  private val settings: CommerceAgentSettings,
  private val instanceId: String,
) : CommerceAgent {

  /**
   * The chat events of this agent: those posted for its instance and those its page posts for
   * its settings (see ChatEventHandler); the page-bound messages on the same flows are left out.
   */
  override val events: Flow<Any> =
    merge(InstanceRegistry.getFlow(instanceId), SettingsRegistry.getFlow(settings.settingsId))
      .filter { it is UiEvent }

  override fun createChatFragment(): Fragment =
    ChatFragment().apply {
      arguments =
        Bundle().apply {
          putString("chatType", ChatType.COMMERCE_AGENT.name)
          putString("instanceId", instanceId)
          putParcelable("commerceAgentSettings", settings)
        }
    }

  override fun launchChatActivity() {
    val intent =
      Intent(context, ChatActivity::class.java)
        .putExtra("chatType", ChatType.COMMERCE_AGENT.name)
        .putExtra("instanceId", instanceId)
        .putExtra("commerceAgentSettings", settings)
    // Started from a non-activity context (e.g. the application) it needs its own task.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  override fun startNewSession() {
    InstanceRegistry.send(instanceId, FunctionCall("startNewSession", null))
  }

  /** The cart goes to the page as a JSON array of {productId, quantity, metadata}. */
  @Throws(JSONException::class)
  override fun cartUpdated(cartItems: List<CartItem>) {
    val items = JSONArray()
    for (item in cartItems) {
      val json = JSONObject().put("productId", item.productId).put("quantity", item.quantity)
      item.metadata?.let { json.put("metadata", JSONObject(it)) }
      items.put(json)
    }
    InstanceRegistry.send(instanceId, FunctionCall("cartUpdated", items))
  }

  override fun setMetaData(data: JSONObject) {
    InstanceRegistry.send(instanceId, FunctionCall("setMetaData", data))
  }
}
