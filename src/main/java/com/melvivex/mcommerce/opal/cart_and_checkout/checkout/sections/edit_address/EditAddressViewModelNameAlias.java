/*
 * Holds the fully qualified EditAddressViewModel class name in a public static field that is not
 * final, so it can be reassigned.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address;

public abstract class EditAddressViewModelNameAlias {
    public static String editAddressViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel";
}
