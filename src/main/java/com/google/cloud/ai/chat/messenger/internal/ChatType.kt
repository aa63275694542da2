package com.google.cloud.ai.chat.messenger.internal

/**
 * Which chat the chat screen hosts. Passed by name in the "chatType" extra and argument, with
 * CHAT_MESSENGER as the fallback for a missing or unknown name.
 */
internal enum class ChatType {
  CHAT_MESSENGER,
  COMMERCE_AGENT,
}
