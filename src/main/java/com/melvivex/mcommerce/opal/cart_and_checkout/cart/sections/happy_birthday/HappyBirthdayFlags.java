/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday;

public abstract class HappyBirthdayFlags {

    public static boolean isEnabled() {
        return true;
    }
}
