/*
 * Sealed alignment choice; its Vertical variant defaults the alignment to TopToBottom.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

sealed class AlignmentOption {
    data class Vertical(val alignment: VerticalAlignment = VerticalAlignment.TopToBottom) :
        AlignmentOption()
}
