/*
 * Mutable holder for one cart item's product, cart and SKU identifiers plus four MethodObject
 * slots, each defaulting to a fresh instance rather than null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

/**
 * Every property has a constructor default; only isBabyRegistryItem is non-nullable, and it
 * defaults to false.
 */
data class FulfillmentItem (
    var expeditedShipData: MethodObject? = MethodObject(),
    var methodPickup: MethodObject? = MethodObject(),
    var methodSearchData: MethodObject? = MethodObject(),
    var methodShip: MethodObject? = MethodObject(),
    var productId: String? = "",
    var productImage: String? = "",
    var productQuantity: Int? = 0,
    var productSeoURL: String? = "",
    var cartItemId: String? = "",
    var skuId: String? = "",
    var productTitle: String? = "",
    var cartId: String? = "",
    var isBabyRegistryItem: Boolean = false
)
