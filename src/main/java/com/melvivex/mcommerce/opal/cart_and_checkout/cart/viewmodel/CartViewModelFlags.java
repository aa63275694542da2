/*
 * Cart feature check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel;

public abstract class CartViewModelFlags {

    public static boolean isCartFeatureEnabled() {
        return true;
    }
}
