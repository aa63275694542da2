/*
 * Holds the same class name string as KCAndCouponsViewModelName, in a separate non-final static
 * field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons;

public abstract class KCAndCouponsViewModelRef {
    public static String KCAndCouponsViewModelClassRef = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel";
}
