/*
 * Lifecycle states of one add-gift-card request, from INITIAL to its outcome.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

enum class GiftCardAddStatus {
    INITIAL,
    LOADING,
    SUCCESS,
    ERROR
}
