package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

/**
 * Fully qualified view model class name; PayWithViewModelRef must hold the same string.
 */
public abstract class PayWithViewModelName {
    public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel";
}
