/*
 * Exposes a static check, isEnabled, that returns true on every call.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel;

public abstract class FeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
