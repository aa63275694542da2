/*
 * Public, non-final static string holding the fully qualified AddCardViewModel class name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

public abstract class AddCardViewModelName {
    public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardViewModel";
}
