/*
 * Holds the same CartViewModel class name string as the alias class, also non-final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel;

public abstract class CartViewModelNameKey {
    public static String cartViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel";
}
