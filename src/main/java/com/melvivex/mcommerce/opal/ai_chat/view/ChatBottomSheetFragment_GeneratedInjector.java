/*
 * One-method contract a component implements to fill the chat fragment's dependencies.
 */
package com.melvivex.mcommerce.opal.ai_chat.view;

// Injector for ChatBottomSheetFragment
public interface ChatBottomSheetFragment_GeneratedInjector {
  void injectChatBottomSheetFragment(ChatBottomSheetFragment chatBottomSheetFragment);
}
