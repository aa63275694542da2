/*
 * Carries the same class name as CartAndCheckoutViewModelName, in a separate non-final static
 * field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation;

public abstract class CartAndCheckoutViewModelRef {

    public static String CartAndCheckoutViewModelClassRef = "com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationViewModel";


}
