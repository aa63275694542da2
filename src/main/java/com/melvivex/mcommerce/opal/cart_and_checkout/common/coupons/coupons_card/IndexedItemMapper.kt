/*
 * Maps an index to the result of the given function for the item at that index; out-of-range
 * indexes throw.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

class IndexedItemMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
