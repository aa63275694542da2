/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry;

public abstract class BabyRegistryFlags {

    public static boolean isEnabled() {
        return true;
    }
}
