/*
 * Holds the same CheckoutViewModel class name string as the alias class, also non-final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout;

public abstract class CheckoutViewModelNameKey {
    public static String checkoutViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel";
}
