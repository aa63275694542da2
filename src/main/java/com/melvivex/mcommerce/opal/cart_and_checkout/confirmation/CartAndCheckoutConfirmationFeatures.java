/*
 * Stateless feature switch; isEnabled returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation;

public abstract class CartAndCheckoutConfirmationFeatures {

    public static boolean isEnabled(){
        return true;
    }

}
