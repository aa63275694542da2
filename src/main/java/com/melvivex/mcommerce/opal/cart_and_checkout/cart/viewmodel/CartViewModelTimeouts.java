/*
 * Supplies a fixed 3000 ms timeout through a static getter; the field itself stays private.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel;

public abstract class CartViewModelTimeouts {
    private static final long timeoutMillis = 3000L;

    public static final long getTimeoutMillis() {
        return timeoutMillis;
    }
}
