/*
 * Holds the fully qualified CartViewModel class name in a public, non-final static field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel;

public abstract class CartViewModelNameAlias {
    public static String cartViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel";
}
