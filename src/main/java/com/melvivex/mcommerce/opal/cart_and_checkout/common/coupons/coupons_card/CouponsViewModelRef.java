/*
 * Repeats the CouponsViewModelName class name string in its own non-final static field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card;

public abstract class CouponsViewModelRef {
    public static String CouponsViewModelClassRef = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel";
}
