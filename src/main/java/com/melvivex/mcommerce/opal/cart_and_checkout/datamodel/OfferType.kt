/*
 * Five offer kinds: SHIP_OFFER and TLD/LID variants in percent or dollar.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.datamodel

enum class OfferType {
    SHIP_OFFER,
    TLD_PERCENT,
    TLD_DOLLAR,
    LID_PERCENT,
    LID_DOLLAR
}
