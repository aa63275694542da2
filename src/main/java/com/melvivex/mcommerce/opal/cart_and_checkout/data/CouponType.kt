/*
 * Pairs each coupon kind with the lowercase string held in type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

enum class CouponType(val type: String) {
    PROMO("promo"),
    KOHLSCASH("kohlscash")
}
