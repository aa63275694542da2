/*
 * Enum with two vertical orderings: top toward bottom, or bottom toward top.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

enum class VerticalAlignment {
    TopToBottom,
    BottomToTop
}
