/*
 * Groups two uninstantiable modules: one binds the chat view model as a ViewModel, and the other's
 * provide() returns true on every call.
 */
package com.melvivex.mcommerce.opal.ai_chat.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChatViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
