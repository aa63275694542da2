/*
 * Checkout feature check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout;

public abstract class CheckoutViewModelFlags {

    public static boolean isCheckoutFeatureEnabled() {
        return true;
    }
}
