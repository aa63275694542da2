/*
 * Offers a static isEnabled check that returns true on every call.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddressEnabledCheck {
    public static boolean isEnabled() {
        return true;
    }

}
