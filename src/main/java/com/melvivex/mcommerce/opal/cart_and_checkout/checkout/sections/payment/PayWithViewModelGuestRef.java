package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

/**
 * Holds the same class name as PayWithViewModelGuestName; change both together.
 */
public abstract class PayWithViewModelGuestRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModelGuest";
}
