/*
 * Stateless feature switch whose isEnabled method returns true unconditionally.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card;

public abstract class CouponsCardFeatures {

    public static boolean isEnabled(){
        return true;
    }
}
