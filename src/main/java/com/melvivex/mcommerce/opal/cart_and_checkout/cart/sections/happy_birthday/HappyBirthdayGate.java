/*
 * Gate whose isEnabled check unconditionally returns true to all callers.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday;

public abstract class HappyBirthdayGate {

    public static boolean isEnabled() {
        return true;
    }
}
