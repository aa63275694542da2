/*
 * Declares four fulfillment kinds as plain constants carrying no data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

enum class FullFillmentType {
        BOSS,
        PICKUP,
        HARDGOOD,
        EMAIL
}
