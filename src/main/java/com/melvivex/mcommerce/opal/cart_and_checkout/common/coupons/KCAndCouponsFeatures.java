/*
 * Stateless feature switch; isEnabled returns true on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons;

public abstract class KCAndCouponsFeatures {
    public static boolean isEnabled(){
        return true;
    }
}
