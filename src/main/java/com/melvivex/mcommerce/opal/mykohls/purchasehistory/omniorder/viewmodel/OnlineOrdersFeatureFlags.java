package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel;

/**
 * Always returns true, so any disabled branch in callers never runs.
 */
public abstract class OnlineOrdersFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
