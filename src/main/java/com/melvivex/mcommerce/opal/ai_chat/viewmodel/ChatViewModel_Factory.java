/*
 * Creates chat view models for the injection graph. create() stores two raw providers; each get()
 * asks both providers for values, casts them to Application and ChatManager, and passes them to
 * newInstance, which builds a new view model on every call.
 */
package com.melvivex.mcommerce.opal.ai_chat.viewmodel;

import android.app.Application;

import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatViewModel_Factory implements Factory {
  private final Provider applicationProvider;

  private final Provider chatManagerProvider;

  private ChatViewModel_Factory(Provider applicationProvider,
      Provider chatManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  /**
   * A cast fails at runtime if a provider yields the wrong type.
   */
  @Override
  public ChatViewModel get() {
    return newInstance((Application) applicationProvider.get(), (ChatManager) chatManagerProvider.get());
  }

  public static ChatViewModel_Factory create(Provider applicationProvider,
      Provider chatManagerProvider) {
    return new ChatViewModel_Factory(applicationProvider, chatManagerProvider);
  }

  public static ChatViewModel newInstance(Application application, ChatManager chatManager) {
    return new ChatViewModel(application, chatManager);
  }
}
