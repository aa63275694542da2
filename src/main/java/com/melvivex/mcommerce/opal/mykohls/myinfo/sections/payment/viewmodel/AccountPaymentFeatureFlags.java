/*
 * Static switch whose isEnabled() always returns true, so every gate on it passes.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel;

public abstract class AccountPaymentFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
