package com.google.cloud.ai.chat.messenger.internal

/**
 * Which chat the chat screen hosts. Passed by name in the "chatType" extra and argument, with
 * CHAT_MESSENGER as the fallback for a missing or unknown name.
 */
internal enum class ChatType(val url: String) {
  // The page each chat loads; it ships with the app (assets), the app names no chat host.
  CHAT_MESSENGER("file:///android_asset/chat_messenger/index.html"),
  COMMERCE_AGENT("file:///android_asset/commerce_agent/index.html"),
}
