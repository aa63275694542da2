/*
 * Static helper that stores the given ChatManager in the application's chatManager field, in the
 * member-injection style of MembersInjector.
 */
package com.melvivex.mcommerce.opal.common.app;

import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager;

import dagger.MembersInjector;

public abstract class ChatManagerInjector implements MembersInjector {

  public static void setChatManager(MelvivexPhoneApplication application, ChatManager chatManager) {
    application.chatManager = chatManager;
  }
}
