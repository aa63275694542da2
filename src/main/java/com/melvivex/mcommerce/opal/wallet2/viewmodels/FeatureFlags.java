/*
 * Exposes a feature switch whose check unconditionally returns true.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
