/*
 * Three price colours, whose ordinals follow declared order from RED at 0.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

enum class PriceColor {
    RED,
    PURPLE,
    BLACK
}
