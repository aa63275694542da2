/*
 * Enum with two horizontal orderings: start toward end, or end toward start.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

enum class HorizontalAlignment {
    StartToEnd,
    EndToStart
}
