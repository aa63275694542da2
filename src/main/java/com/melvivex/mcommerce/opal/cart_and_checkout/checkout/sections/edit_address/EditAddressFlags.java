/*
 * Edit-address feature check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address;

public abstract class EditAddressFlags {

    public static boolean isEditAddressFeatureEnabled() {
        return true;
    }
}
