/*
 * Public, non-final static string holding one view model's fully qualified class name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons;

public abstract class KCAndCouponsViewModelName {
    public static String KCAndCouponsViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel";
}
