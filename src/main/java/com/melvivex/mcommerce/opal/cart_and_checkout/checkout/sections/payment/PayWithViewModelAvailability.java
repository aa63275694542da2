package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

/**
 * Availability is fixed: isAvailable takes no input and always returns true.
 */
public abstract class PayWithViewModelAvailability {
    public static boolean isAvailable(){
        return true;
    }
}
