/*
 * Mutable holder of price strings plus a PriceColor, defaulting to PriceColor.BLACK and empty
 * strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

data class ItemPriceUIInfo(
    var priceColor: PriceColor = PriceColor.BLACK,
    var priceLabel: String = "",
    var priceValue: String = "",
    var strikeThroughPrice: String = "",
    var salePriceValue: String = ""
)
