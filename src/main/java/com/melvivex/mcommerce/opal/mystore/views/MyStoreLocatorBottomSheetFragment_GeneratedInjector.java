/*
 * Declares the single injection entry that inject() calls after casting the component.
 */
package com.melvivex.mcommerce.opal.mystore.views;

public interface MyStoreLocatorBottomSheetFragment_GeneratedInjector {
   void injectMyStoreLocatorBottomSheetFragment(MyStoreLocatorBottomSheetFragment fragment);
}
