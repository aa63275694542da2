package com.melvivex.mcommerce.opal.common.app;

import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager;

import chat.ChatManagerEntryPoint;

public abstract class ChatManagerInjector implements ChatManagerEntryPoint {

  /**
   * Assigns the chat manager directly to the application's field, replacing any earlier value.
   */
  public static void setChatManager(MelvivexPhoneApplication application, ChatManager chatManager) {
    application.chatManager = chatManager;
  }
}
