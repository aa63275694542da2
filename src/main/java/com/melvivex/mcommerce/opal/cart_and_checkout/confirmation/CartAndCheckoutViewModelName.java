/*
 * Public non-final static string naming the confirmation view model by its fully qualified class
 * name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation;

public abstract class CartAndCheckoutViewModelName {

    public static String CartAndCheckoutViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationViewModel";

}
