package com.melvivex.mcommerce.opal.framework.view.viewmodel;

/**
 * Abstract so it cannot be instantiated; its members are static.
 */
public abstract class FeatureFlags {

    // Always reports the feature as enabled
    public static boolean isEnabled() { return true; }
}
