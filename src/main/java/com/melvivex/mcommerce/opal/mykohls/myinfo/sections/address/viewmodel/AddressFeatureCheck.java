/*
 * Offers a static isEnabled check that always returns true and takes no input.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddressFeatureCheck {
    public static boolean isEnabled() {
        return true;
    }

}
