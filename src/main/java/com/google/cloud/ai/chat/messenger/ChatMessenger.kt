package com.google.cloud.ai.chat.messenger

import kotlinx.coroutines.flow.Flow as w_2

/**
 * Controls the chat: its sessions, its screen and its events.
 * */
public interface ChatMessenger {
  /**
   * Function for starting the new chat session.
   * */
  public fun startNewSession()

  /**
   * Function for launching the chat activity.
   * */
  public fun launchChatActivity()

  /**
   * A flow of chat events.
   * */
  public val events: w_2<*>

  /**
   * An empty companion lets extension functions be declared on ChatMessenger.Companion.
   */
  public companion object
}
