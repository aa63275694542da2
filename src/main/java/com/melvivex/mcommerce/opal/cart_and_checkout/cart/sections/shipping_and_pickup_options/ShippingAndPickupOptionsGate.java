/*
 * Gate whose isEnabled check unconditionally returns true to all callers.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options;

public abstract class ShippingAndPickupOptionsGate {

    public static boolean isEnabled() {
        return true;
    }
}
