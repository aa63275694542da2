/*
 * Hilt_DebugCustomizationFragment casts its generated component to this to inject the fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.debugcustomization;

public interface DebugCustomizationFragment_GeneratedInjector {
  void injectDebugCustomizationFragment(DebugCustomizationFragment debugCustomizationFragment);
}
