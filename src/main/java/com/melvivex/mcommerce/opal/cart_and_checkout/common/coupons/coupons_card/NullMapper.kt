/*
 * Shared function object that ignores its argument and always returns null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

object NullMapper : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
