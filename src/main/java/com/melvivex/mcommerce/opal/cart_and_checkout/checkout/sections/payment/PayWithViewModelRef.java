package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

/**
 * Holds the same class name as PayWithViewModelName; change both together.
 */
public abstract class PayWithViewModelRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel";
}
