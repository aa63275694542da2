/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock;

public abstract class OutOfStockFlags {

    public static boolean isEnabled() {
        return true;
    }
}
