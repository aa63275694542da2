/*
 * Fixed set of twelve keys naming cart, SFL, gift card and pickup-perk operations.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.datamodel

enum class ApiKey {
    GET_CART,
    GET_CART_BY_STORE,
    ADD_TO_CART,
    DELETE_FROM_CART,
    ADD_TO_SFL,
    DELETE_FROM_SFL,
    APPLY_GIFT_CARD,
    UNAPPLY_GIFT_CARD,
    UPDATE_CART,
    SHIP_IT_FASTER,
    GET_SFL,
    TOGGLE_PICKUP_PERK
}
