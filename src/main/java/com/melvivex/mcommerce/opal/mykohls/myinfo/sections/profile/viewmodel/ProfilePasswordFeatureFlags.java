package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel;

/**
 * Static switch whose isEnabled() always returns true, so callers never see it off.
 */
public abstract class ProfilePasswordFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
