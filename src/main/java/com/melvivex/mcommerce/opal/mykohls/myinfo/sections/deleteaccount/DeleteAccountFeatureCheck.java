/*
 * Exposes a static isEnabled check whose only result is true.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

public abstract class DeleteAccountFeatureCheck {

    public static boolean isEnabled() {
        return true;
    }
}
