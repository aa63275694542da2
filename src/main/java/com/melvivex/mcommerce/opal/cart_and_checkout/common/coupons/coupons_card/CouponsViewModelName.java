/*
 * Public non-final static string holding the coupons card view model's fully qualified class name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card;

public abstract class CouponsViewModelName {
    public static String CouponsViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel";
}
