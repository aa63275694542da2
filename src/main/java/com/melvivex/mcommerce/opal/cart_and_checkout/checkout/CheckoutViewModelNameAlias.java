/*
 * Holds the fully qualified CheckoutViewModel class name in a public, non-final static field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout;

public abstract class CheckoutViewModelNameAlias {
    public static String checkoutViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel";
}
