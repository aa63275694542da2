/*
 * Single shared function that returns null for any input, including null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

object NullResultMapper : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
