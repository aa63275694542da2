package com.melvivex.mcommerce.opal.ai_chat.viewmodel;

// Holds the view model's class name as a string map key.
public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatViewModel keepFieldType;

  /**
   * Must equal ChatViewModel's fully qualified name if the class is moved or renamed.
   */
  public static String lazyClassKeyName = "com.melvivex.mcommerce.opal.ai_chat.viewmodel.ChatViewModel";
}
