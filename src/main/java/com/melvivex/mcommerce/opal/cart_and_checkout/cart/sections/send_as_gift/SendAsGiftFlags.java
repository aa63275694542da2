/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift;

public abstract class SendAsGiftFlags {

    public static boolean isEnabled() {
        return true;
    }
}
