/*
 * Holds the same EditAddressViewModel class name string as the alias class, in a public static
 * field that is not final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address;

public abstract class EditAddressViewModelNameKey {
    public static String editAddressViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel";
}
