/*
 * Four offer states: the same three values as KCState, plus LOCKED.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.datamodel

enum class OfferState {
    APPLIED,
    QUALIFIED,
    IRRELEVANT,
    LOCKED
}
