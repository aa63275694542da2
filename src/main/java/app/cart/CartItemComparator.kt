/*
 * Orders cart items by smart-cart eligibility alone.
 */
package app.cart

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import comparisons.compareValues
import java.util.Comparator

class CartItemComparator : Comparator<CartItemUiData> {
    override fun compare(cartItem1: CartItemUiData, cartItem2: CartItemUiData): Int {
        // The second item's flag is passed first, so the order is the reverse of comparing item
        // one to item two.
        return compareValues(
            cartItem2.isSmartCartEligible,
            cartItem1.isSmartCartEligible
        )
    }
}
